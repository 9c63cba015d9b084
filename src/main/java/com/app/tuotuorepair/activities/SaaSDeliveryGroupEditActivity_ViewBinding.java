/*
 * Connects SaaSDeliveryGroupEditActivity's codeTv, listV and sapCodeEt fields and its OK-button
 * click handler to views in the layout, and clears them again in unbind.
 */
package com.app.tuotuorepair.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.views.SuperView;

public class SaaSDeliveryGroupEditActivity_ViewBinding implements Unbinder {
  private SaaSDeliveryGroupEditActivity target;

  private View view7f0a02f3;

  public SaaSDeliveryGroupEditActivity_ViewBinding(SaaSDeliveryGroupEditActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SaaSDeliveryGroupEditActivity_ViewBinding(final SaaSDeliveryGroupEditActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.codeTv, "field 'codeTv'", TextView.class);
    target.listV = Utils.findRequiredViewAsType(source, R.id.listV, "field 'listV'", SuperView.class);
    target.sapCodeEt = Utils.findRequiredViewAsType(source, R.id.sapCodeEt, "field 'sapCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.okBtn, "method 'onViewClicked'");
    view7f0a02f3 = view;
    // The debouncing listener ignores taps that follow too closely, so one quick double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaaSDeliveryGroupEditActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeTv = null;
    target.listV = null;
    target.sapCodeEt = null;

    // The listener is removed so the button no longer refers to the activity after unbind.
    view7f0a02f3.setOnClickListener(null);
    view7f0a02f3 = null;
  }
}
