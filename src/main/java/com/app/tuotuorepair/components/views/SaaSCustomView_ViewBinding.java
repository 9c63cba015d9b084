/*
 * Connects a SaaSCustomView to its layout. The constructor looks up each required view by id,
 * stores it in the target's fields and attaches listeners that forward long clicks and clicks to
 * the target's handlers. unbind reverses this by nulling those fields and detaching the listeners,
 * and it may be called only once per binding.
 */
package com.app.tuotuorepair.components.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class SaaSCustomView_ViewBinding implements Unbinder {
  private SaaSCustomView target;

  private View addressClickView;
  private View mapClickView;
  private View phoneClickView;

  /**
   * Uses the target itself as the view to search for ids.
   */
  public SaaSCustomView_ViewBinding(SaaSCustomView target) {
    this(target, target);
  }

  public SaaSCustomView_ViewBinding(final SaaSCustomView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type. A layout that drops
    // one of these ids therefore fails here instead of leaving a null field.
    target.orderStateTv = Utils.findRequiredViewAsType(source, R.id.orderStateTv, "field 'orderStateTv'", TextView.class);
    target.labelTimeTv = Utils.findRequiredViewAsType(source, R.id.labelTimeTv, "field 'labelTimeTv'", TextView.class);
    target.planTimeTv = Utils.findRequiredViewAsType(source, R.id.planTimeTv, "field 'planTimeTv'", TextView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.companyTv, "field 'companyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addressTv, "field 'addressTv' and method 'onViewLongClicked'");
    target.addressTv = Utils.castView(view, R.id.addressTv, "field 'addressTv'", TextView.class);
    // Views that have listeners are kept separately, so unbind can still detach their listeners
    // after the target's fields are cleared.
    addressClickView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onViewLongClicked(p0);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.icAddTv = Utils.findRequiredViewAsType(source, R.id.icAddTv, "field 'icAddTv'", TextView.class);
    target.icRoleTv = Utils.findRequiredViewAsType(source, R.id.icRoleTv, "field 'icRoleTv'", TextView.class);
    target.optionsLl = Utils.findRequiredView(source, R.id.optionsLl, "field 'optionsLl'");
    view = Utils.findRequiredView(source, R.id.mapLl, "field 'mapLl' and method 'onViewClicked'");
    target.mapLl = view;
    mapClickView = view;
    // The debouncing listener ignores a further click until the first has been handled, so a quick
    // double tap on the map row opens a single popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneLl, "field 'phoneLl' and method 'onViewClicked'");
    target.phoneLl = view;
    phoneClickView = view;
    // Same debounced forwarding for the phone row, guarding against duplicate call dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.errV = Utils.findRequiredViewAsType(source, R.id.errV, "field 'errV'", LinearLayout.class);
    target.customTagsV = Utils.findRequiredViewAsType(source, R.id.customTagsV, "field 'customTagsV'", com.app.tuotuorepair.components.views.CustomTagsView.class);
  }

  @Override
  public void unbind() {
    SaaSCustomView target = this.target;
    // A second call finds target already null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderStateTv = null;
    target.labelTimeTv = null;
    target.planTimeTv = null;
    target.companyTv = null;
    target.addressTv = null;
    target.nameTv = null;
    target.icAddTv = null;
    target.icRoleTv = null;
    target.optionsLl = null;
    target.mapLl = null;
    target.phoneLl = null;
    target.errV = null;
    target.customTagsV = null;

    // Detaching the listeners removes the views' references to the anonymous listeners that call
    // into the target, so later taps no longer reach it.
    addressClickView.setOnLongClickListener(null);
    addressClickView = null;
    mapClickView.setOnClickListener(null);
    mapClickView = null;
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
  }
}
