/*
 * Connects NavPopup to its layout: it finds the three map buttons and the divider in the source
 * view, assigns them to the popup's fields, and sends clicks on those buttons and on cancelBtn to
 * onViewClicked through DebouncingOnClickListener. Each listened view is kept in its own field so
 * that unbind can detach its listener. After unbind has run once, a second call throws.
 */
package com.app.tuotuorepair.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class NavPopup_ViewBinding implements Unbinder {
  private NavPopup target;

  private View bdBtnView;

  private View gdBtnView;

  private View webBtnView;

  private View cancelBtnView;

  @UiThread
  public NavPopup_ViewBinding(NavPopup target) {
    // The popup itself serves as the root view that the ids are looked up in.
    this(target, target);
  }

  @UiThread
  public NavPopup_ViewBinding(final NavPopup target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error that is raised when the
    // layout lacks this id.
    view = Utils.findRequiredView(source, R.id.bdBtn, "field 'bdBtn' and method 'onViewClicked'");
    target.bdBtn = Utils.castView(view, R.id.bdBtn, "field 'bdBtn'", Button.class);
    bdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gdBtn, "field 'gdBtn' and method 'onViewClicked'");
    target.gdBtn = Utils.castView(view, R.id.gdBtn, "field 'gdBtn'", Button.class);
    gdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider is only assigned and gets no listener, so it needs no saved view field.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.webBtn, "field 'webBtn' and method 'onViewClicked'");
    target.webBtn = Utils.castView(view, R.id.webBtn, "field 'webBtn'", Button.class);
    webBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cancelBtn has no field in NavPopup; only its listener is set, and later cleared.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'onViewClicked'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavPopup target = this.target;
    // Clearing target first marks the binding as released, which is how a repeated unbind is
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bdBtn = null;
    target.gdBtn = null;
    target.line = null;
    target.webBtn = null;

    bdBtnView.setOnClickListener(null);
    bdBtnView = null;
    gdBtnView.setOnClickListener(null);
    gdBtnView = null;
    webBtnView.setOnClickListener(null);
    webBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
