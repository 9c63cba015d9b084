/*
 * Fills the fragment's three RecyclerView fields from the given root view by id, failing when a
 * view is missing or has another type; unbind nulls those fields and throws if it runs a second
 * time.
 */
package com.app.tuotuorepair.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class MemberGroupListFragment_ViewBinding implements Unbinder {
  private MemberGroupListFragment target;

  public MemberGroupListFragment_ViewBinding(MemberGroupListFragment target, View source) {
    this.target = target;

    target.pathRecycler = Utils.findRequiredViewAsType(source, R.id.pathRecycler, "field 'pathRecycler'", RecyclerView.class);
    target.groupListRecycler = Utils.findRequiredViewAsType(source, R.id.groupListRecycler, "field 'groupListRecycler'", RecyclerView.class);
    target.memberListRecycler = Utils.findRequiredViewAsType(source, R.id.memberListRecycler, "field 'memberListRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Local copy lets the fields be cleared after this.target is reset, so a repeated unbind hits
    // the check.
    MemberGroupListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pathRecycler = null;
    target.groupListRecycler = null;
    target.memberListRecycler = null;
  }
}
