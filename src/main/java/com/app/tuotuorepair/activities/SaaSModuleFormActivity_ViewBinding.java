/*
 * Binds SaaSModuleFormActivity's saaSV field and sends taps on saveBtn to its onViewClicked;
 * unbind clears the field and removes the listener.
 */
package com.app.tuotuorepair.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;

public class SaaSModuleFormActivity_ViewBinding implements Unbinder {
  private SaaSModuleFormActivity target;

  private View view7f0a03ca;

  public SaaSModuleFormActivity_ViewBinding(SaaSModuleFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaaSModuleFormActivity_ViewBinding(final SaaSModuleFormActivity target, View source) {
    this.target = target;

    View view;
    target.saaSV = Utils.findRequiredViewAsType(source, R.id.saaSV, "field 'saaSV'", SaaSView.class);
    // saveBtn is looked up only to attach the click handler; no activity field receives it, so it
    // is held here just so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'onViewClicked'");
    view7f0a03ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaaSModuleFormActivity target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saaSV = null;

    view7f0a03ca.setOnClickListener(null);
    view7f0a03ca = null;
  }
}
