/*
 * Binds WorkTimerRecordListActivity's filter label, refresh layout, three counters, list and
 * distance row from the given root view. It also forwards clicks on the filter row to
 * onViewClicked, which opens the user picker. unbind clears those fields and the listener. The ids
 * here match the activity's annotations, so changes to either side must stay in step.
 */
package com.app.tuotuorepair.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class WorkTimerRecordListActivity_ViewBinding implements Unbinder {
  private WorkTimerRecordListActivity target;

  private View view7f09015e;

  public WorkTimerRecordListActivity_ViewBinding(WorkTimerRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkTimerRecordListActivity_ViewBinding(final WorkTimerRecordListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view has another type,
    // so a layout without any of these views stops the activity from starting.
    target.filterTv = Utils.findRequiredViewAsType(source, R.id.filterTv, "field 'filterTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.timeCountTv = Utils.findRequiredViewAsType(source, R.id.timeCountTv, "field 'timeCountTv'", TextView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.discountTv, "field 'discountTv'", TextView.class);
    target.recyclerV = Utils.findRequiredViewAsType(source, R.id.recyclerV, "field 'recyclerV'", RecyclerView.class);
    // Bound as a plain View because the activity only changes its visibility.
    target.hasDistanceLl = Utils.findRequiredView(source, R.id.hasDistanceLl, "field 'hasDistanceLl'");
    view = Utils.findRequiredView(source, R.id.filterLl, "method 'onViewClicked'");
    view7f09015e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkTimerRecordListActivity target = this.target;
    // A second unbind call throws here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTv = null;
    target.refreshLayout = null;
    target.countTv = null;
    target.timeCountTv = null;
    target.discountTv = null;
    target.recyclerV = null;
    target.hasDistanceLl = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    view7f09015e.setOnClickListener(null);
    view7f09015e = null;
  }
}
