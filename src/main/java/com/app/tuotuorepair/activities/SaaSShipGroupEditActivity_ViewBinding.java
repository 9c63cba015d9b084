/*
 * Connects SaaSShipGroupEditActivity to its layout. The constructor finds each required view in
 * source and assigns it to the matching activity field. Clicks on expressCompanyLl and okBtn are
 * routed to onViewClicked through DebouncingOnClickListener. unbind reverses this by clearing the
 * fields and listeners, and may succeed only once.
 */
package com.app.tuotuorepair.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.views.SingleCheckBoxView;
import com.app.tuotuorepair.components.views.SuperView;

public class SaaSShipGroupEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private SaaSShipGroupEditActivity target;

  /**
   * Held only so unbind can detach its click listener; okBtn has no field in the activity, so
   * okBtnView is its only reference here.
   */
  private View expressCompanyLlView;

  private View okBtnView;

  public SaaSShipGroupEditActivity_ViewBinding(SaaSShipGroupEditActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be inside the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public SaaSShipGroupEditActivity_ViewBinding(final SaaSShipGroupEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.listV = Utils.findRequiredViewAsType(source, R.id.listV, "field 'listV'", SuperView.class);
    target.expressCompanyTv = Utils.findRequiredViewAsType(source, R.id.expressCompanyTv, "field 'expressCompanyTv'", TextView.class);
    target.expressCodeLl = Utils.findRequiredView(source, R.id.expressCodeLl, "field 'expressCodeLl'");
    view = Utils.findRequiredView(source, R.id.expressCompanyLl, "field 'expressCompanyLl' and method 'onViewClicked'");
    target.expressCompanyLl = view;
    expressCompanyLlView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap on OK does not
    // reach onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.expressCodeEt = Utils.findRequiredViewAsType(source, R.id.expressCodeEt, "field 'expressCodeEt'", EditText.class);
    target.sendTypeView = Utils.findRequiredViewAsType(source, R.id.sendTypeView, "field 'sendTypeView'", SingleCheckBoxView.class);
    view = Utils.findRequiredView(source, R.id.okBtn, "method 'onViewClicked'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaaSShipGroupEditActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
    target.expressCompanyTv = null;
    target.expressCodeLl = null;
    target.expressCompanyLl = null;
    target.expressCodeEt = null;
    target.sendTypeView = null;

    expressCompanyLlView.setOnClickListener(null);
    expressCompanyLlView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
