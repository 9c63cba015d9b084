/*
 * Connects MaterialGroupEditActivity's annotated fields and its click handler to views found by id
 * under a source view, using ButterKnife's helpers. The constructor assigns every bound field and
 * fails on any missing required view. It also sends clicks on the company row, the send-type row
 * and the save button to onViewClicked through debouncing listeners. unbind nulls those fields and
 * detaches the listeners, and it can run only once.
 */
package com.app.tuotuorepair.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.views.DelEditText;

public class MaterialGroupEditActivity_ViewBinding implements Unbinder {
  private MaterialGroupEditActivity target;

  private View expressCompanyLlView;

  private View sendTypeLlView;

  private View saveBtnView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set before
   * this is called.
   */
  public MaterialGroupEditActivity_ViewBinding(MaterialGroupEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaterialGroupEditActivity_ViewBinding(final MaterialGroupEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.materialCodeEt = Utils.findRequiredViewAsType(source, R.id.materialCodeEt, "field 'materialCodeEt'", DelEditText.class);
    target.materialInfoEt = Utils.findRequiredViewAsType(source, R.id.materialInfoEt, "field 'materialInfoEt'", DelEditText.class);
    target.qlInfoEt = Utils.findRequiredViewAsType(source, R.id.qlInfoEt, "field 'qlInfoEt'", DelEditText.class);
    // The company row is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.expressCompanyLl, "field 'expressCompanyLl' and method 'onViewClicked'");
    target.expressCompanyLl = view;
    expressCompanyLlView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.expressCodeLl = Utils.findRequiredView(source, R.id.expressCodeLl, "field 'expressCodeLl'");
    target.wlLl = Utils.findRequiredView(source, R.id.wlLl, "field 'wlLl'");
    target.personLl = Utils.findRequiredView(source, R.id.personLl, "field 'personLl'");
    target.expressCodeEt = Utils.findRequiredViewAsType(source, R.id.expressCodeEt, "field 'expressCodeEt'", DelEditText.class);
    target.expressCompanyTv = Utils.findRequiredViewAsType(source, R.id.expressCompanyTv, "field 'expressCompanyTv'", TextView.class);
    target.markEt = Utils.findRequiredViewAsType(source, R.id.markEt, "field 'markEt'", DelEditText.class);
    target.personEt = Utils.findRequiredViewAsType(source, R.id.personEt, "field 'personEt'", DelEditText.class);
    target.wlEt = Utils.findRequiredViewAsType(source, R.id.wlEt, "field 'wlEt'", DelEditText.class);
    target.sendTypeTv = Utils.findRequiredViewAsType(source, R.id.sendTypeTv, "field 'sendTypeTv'", TextView.class);
    target.remarkLl = Utils.findRequiredView(source, R.id.remarkLl, "field 'remarkLl'");
    // The send-type row and the save button are only click targets and are not stored on the
    // activity; they are kept here so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.sendTypeLl, "method 'onViewClicked'");
    sendTypeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'onViewClicked'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MaterialGroupEditActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.materialCodeEt = null;
    target.materialInfoEt = null;
    target.qlInfoEt = null;
    target.expressCompanyLl = null;
    target.expressCodeLl = null;
    target.wlLl = null;
    target.personLl = null;
    target.expressCodeEt = null;
    target.expressCompanyTv = null;
    target.markEt = null;
    target.personEt = null;
    target.wlEt = null;
    target.sendTypeTv = null;
    target.remarkLl = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the anonymous listeners.
    expressCompanyLlView.setOnClickListener(null);
    expressCompanyLlView = null;
    sendTypeLlView.setOnClickListener(null);
    sendTypeLlView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
