/*
 * Connects WorkOrderProgressActivity's refresh layout, list and remark view to its fields, and
 * sends clicks on the remark button to its onViewClicked method. unbind undoes both. The
 * one-argument constructor searches under the window's decor view, so it works only after the
 * activity's content view has been set.
 */
package com.app.tuotuorepair.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class WorkOrderProgressActivity_ViewBinding implements Unbinder {
  private WorkOrderProgressActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view7f09006f;

  public WorkOrderProgressActivity_ViewBinding(WorkOrderProgressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkOrderProgressActivity_ViewBinding(final WorkOrderProgressActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.remarkV = Utils.findRequiredView(source, R.id.remarkV, "field 'remarkV'");
    view = Utils.findRequiredView(source, R.id.remarkBtn, "method 'onViewClicked'");
    view7f09006f = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkOrderProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw at the check above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.remarkV = null;

    view7f09006f.setOnClickListener(null);
    view7f09006f = null;
  }
}
