/*
 * Wires AttachmentPopup's annotated fields and its click handler to views found under a source
 * view, and undoes this in unbind. All three buttons call one handler, onViewClicked, which
 * switches on the clicked id. The button views are kept so that unbind can clear their listeners.
 */
package com.app.tuotuorepair.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class AttachmentPopup_ViewBinding implements Unbinder {
  private AttachmentPopup target;

  private View lookBtnView;

  private View downBtnView;

  private View cancelBtnView;

  public AttachmentPopup_ViewBinding(AttachmentPopup target) {
    // The single-argument form searches the popup itself for the views.
    this(target, target);
  }

  public AttachmentPopup_ViewBinding(final AttachmentPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.lookBtn, "field 'lookBtn' and method 'onViewClicked'");
    target.lookBtn = Utils.castView(view, R.id.lookBtn, "field 'lookBtn'", Button.class);
    lookBtnView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so rapid taps
    // don't run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.downBtn, "method 'onViewClicked'");
    downBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  public void unbind() {
    AttachmentPopup target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lookBtn = null;
    target.line = null;

    lookBtnView.setOnClickListener(null);
    lookBtnView = null;
    downBtnView.setOnClickListener(null);
    downBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
