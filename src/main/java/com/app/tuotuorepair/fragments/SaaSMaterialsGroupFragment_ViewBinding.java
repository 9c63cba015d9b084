/*
 * Binds the fragment's recyclerView field to the view with id recyclerView, and Utils fails when
 * it is absent or of another type. unbind clears target before the field, so a second call throws.
 */
package com.app.tuotuorepair.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class SaaSMaterialsGroupFragment_ViewBinding implements Unbinder {
  private SaaSMaterialsGroupFragment target;

  public SaaSMaterialsGroupFragment_ViewBinding(SaaSMaterialsGroupFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SaaSMaterialsGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
