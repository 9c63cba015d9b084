/*
 * Connects `SaaSModuleFragment`'s `saaSV` and `recyclerView` fields to the views with those ids
 * under the source view. It clears both fields on unbind.
 */
package com.app.tuotuorepair.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;

public class SaaSModuleFragment_ViewBinding implements Unbinder {
  private SaaSModuleFragment target;

  public SaaSModuleFragment_ViewBinding(SaaSModuleFragment target, View source) {
    this.target = target;

    target.saaSV = Utils.findRequiredViewAsType(source, R.id.saaSV, "field 'saaSV'", SaaSView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SaaSModuleFragment target = this.target;
    // Unbinding works once; the target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saaSV = null;
    target.recyclerView = null;
  }
}
