/*
 * Assigns PartInfoActivity's SaaSView and SwipeRefreshLayout fields from its layout and clears
 * them on unbind. It attaches no listeners, since the activity sets its own refresh listener.
 */
package com.app.tuotuorepair.activities;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;

public class PartInfoActivity_ViewBinding implements Unbinder {
  private PartInfoActivity target;

  public PartInfoActivity_ViewBinding(PartInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PartInfoActivity_ViewBinding(PartInfoActivity target, View source) {
    this.target = target;

    target.saaSV = Utils.findRequiredViewAsType(source, R.id.saaSV, "field 'saaSV'", SaaSView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PartInfoActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saaSV = null;
    target.refreshLayout = null;
  }
}
