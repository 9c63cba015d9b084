/*
 * ButterKnife binding that fills CustomTagsView.recyclerView from the child view with id
 * recyclerView and sets it back to null on unbind.
 */
package com.app.tuotuorepair.components.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class CustomTagsView_ViewBinding implements Unbinder {
  private CustomTagsView target;

  public CustomTagsView_ViewBinding(CustomTagsView target) {
    // The target view itself serves as the source in which the child is looked up.
    this(target, target);
  }

  public CustomTagsView_ViewBinding(CustomTagsView target, View source) {
    this.target = target;

    // Fails if no view with that id is found as a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomTagsView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
