/*
 * Connects SaaSOfferGroupEditActivity's annotated fields and click handler to its layout. The
 * constructor looks up each required view by id, stores it in the activity, and sets up debouncing
 * listeners on both buttons, which send their clicks to onViewClicked. unbind reverses this by
 * clearing the fields and listeners.
 */
package com.app.tuotuorepair.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.views.SuperView;

public class SaaSOfferGroupEditActivity_ViewBinding implements Unbinder {
  private SaaSOfferGroupEditActivity target;

  private View view7f0a0059;

  private View view7f0a02f3;

  public SaaSOfferGroupEditActivity_ViewBinding(SaaSOfferGroupEditActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SaaSOfferGroupEditActivity_ViewBinding(final SaaSOfferGroupEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.listV = Utils.findRequiredViewAsType(source, R.id.listV, "field 'listV'", SuperView.class);
    target.totalNumTv = Utils.findRequiredViewAsType(source, R.id.totalNumTv, "field 'totalNumTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.totalPriceTv, "field 'totalPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addBtn, "method 'onViewClicked'");
    view7f0a0059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.okBtn, "method 'onViewClicked'");
    view7f0a02f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaaSOfferGroupEditActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
    target.totalNumTv = null;
    target.totalPriceTv = null;

    // Detaching the listeners drops their references to the activity held through target.
    view7f0a0059.setOnClickListener(null);
    view7f0a0059 = null;
    view7f0a02f3.setOnClickListener(null);
    view7f0a02f3 = null;
  }
}
