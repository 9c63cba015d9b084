/*
 * Wires the saaSV field of a SaaSCustomFragment to its view by id when constructed and clears it
 * in unbind. Unbinding a second time throws IllegalStateException.
 */
package com.app.tuotuorepair.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;

public class SaaSCustomFragment_ViewBinding implements Unbinder {
  private SaaSCustomFragment target;

  public SaaSCustomFragment_ViewBinding(SaaSCustomFragment target, View source) {
    this.target = target;

    // Binding fails at this point if the layout has no view with id saaSV or that view is not a
    // SaaSView.
    target.saaSV = Utils.findRequiredViewAsType(source, R.id.saaSV, "field 'saaSV'", SaaSView.class);
  }

  @Override
  public void unbind() {
    SaaSCustomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saaSV = null;
  }
}
