/*
 * Connects SaaSSearchActivity's annotated fields and click handler to its layout in ButterKnife's
 * binding style. The constructor looks up each required view, assigns it to the activity's field,
 * and gives five views debouncing click listeners that all forward to onViewClicked. unbind
 * reverses this by nulling the fields and detaching the listeners. The layout must already be set
 * when it is built, or the required lookups fail.
 */
package com.app.tuotuorepair.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;

public class SaaSSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SaaSSearchActivity target;

  /**
   * Keeps the clickable views so that unbind can remove their listeners.
   */
  private View errorViewView;
  private View backBtnView;
  private View startBtnView;
  private View typeLlView;
  private View statusLlView;

  public SaaSSearchActivity_ViewBinding(SaaSSearchActivity target) {
    // Uses the window's decor view as the root to search for every bound id.
    this(target, target.getWindow().getDecorView());
  }

  public SaaSSearchActivity_ViewBinding(final SaaSSearchActivity target, View source) {
    this.target = target;

    View view;
    target.saaSV = Utils.findRequiredViewAsType(source, R.id.saaSV, "field 'saaSV'", SaaSView.class);
    target.searchV = Utils.findRequiredView(source, R.id.searchV, "field 'searchV'");
    target.listFl = Utils.findRequiredView(source, R.id.listFl, "field 'listFl'");
    target.bottomBar = Utils.findRequiredView(source, R.id.bottomBar, "field 'bottomBar'");
    target.lineTv1 = Utils.findRequiredViewAsType(source, R.id.lineTv1, "field 'lineTv1'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.typeNameTv = Utils.findRequiredViewAsType(source, R.id.typeNameTv, "field 'typeNameTv'", TextView.class);
    target.statusNameTv = Utils.findRequiredViewAsType(source, R.id.statusNameTv, "field 'statusNameTv'", TextView.class);
    target.typeContentTv = Utils.findRequiredViewAsType(source, R.id.typeContentTv, "field 'typeContentTv'", TextView.class);
    target.statusContentTv = Utils.findRequiredViewAsType(source, R.id.statusContentTv, "field 'statusContentTv'", TextView.class);
    // errorView is both a bound field and a click target, so it is stored twice.
    view = Utils.findRequiredView(source, R.id.errorView, "field 'errorView' and method 'onViewClicked'");
    target.errorView = view;
    errorViewView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.errorTv, "field 'errorTv'", TextView.class);
    // backBtn, startBtn, typeLl and statusLl get only listeners, not fields, so only this class
    // holds references to them.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.startBtn, "method 'onViewClicked'");
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.typeLl, "method 'onViewClicked'");
    typeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.statusLl, "method 'onViewClicked'");
    statusLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaaSSearchActivity target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saaSV = null;
    target.searchV = null;
    target.listFl = null;
    target.bottomBar = null;
    target.lineTv1 = null;
    target.searchEt = null;
    target.typeNameTv = null;
    target.statusNameTv = null;
    target.typeContentTv = null;
    target.statusContentTv = null;
    target.errorView = null;
    target.errorTv = null;

    // The listeners capture target, so they are removed so the views no longer point back to the
    // activity.
    errorViewView.setOnClickListener(null);
    errorViewView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    startBtnView.setOnClickListener(null);
    startBtnView = null;
    typeLlView.setOnClickListener(null);
    typeLlView = null;
    statusLlView.setOnClickListener(null);
    statusLlView = null;
  }
}
