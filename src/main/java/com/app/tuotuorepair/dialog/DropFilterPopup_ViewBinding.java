/*
 * Finds recyclerV under a source view, checks that it is a RecyclerView, and clears it on unbind.
 */
package com.app.tuotuorepair.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class DropFilterPopup_ViewBinding implements Unbinder {
  private DropFilterPopup target;

  public DropFilterPopup_ViewBinding(DropFilterPopup target) {
    this(target, target);
  }

  public DropFilterPopup_ViewBinding(DropFilterPopup target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.recyclerV = Utils.findRequiredViewAsType(source, R.id.recyclerV, "field 'recyclerV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DropFilterPopup target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerV = null;
  }
}
