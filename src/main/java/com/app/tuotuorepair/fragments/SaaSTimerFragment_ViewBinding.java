/*
 * Binds SaaSTimerFragment's views for ButterKnife. The constructor looks up historyLl,
 * timerFooterV and recyclerV in the inflated layout and assigns them to the fragment's fields. It
 * sends historyLl clicks to onViewClicked through a debouncing listener. unbind clears these
 * references and may run only once.
 */
package com.app.tuotuorepair.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.views.TimerFooterView;

public class SaaSTimerFragment_ViewBinding implements Unbinder {
  private SaaSTimerFragment target;

  private View historyLlView;

  public SaaSTimerFragment_ViewBinding(final SaaSTimerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks historyLl, so the layout must contain all three
    // ids.
    view = Utils.findRequiredView(source, R.id.historyLl, "field 'historyLl' and method 'onViewClicked'");
    target.historyLl = view;
    historyLlView = view;
    // DebouncingOnClickListener ignores clicks that come in rapid succession, so one tap cannot
    // open the record list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timerFooterV = Utils.findRequiredViewAsType(source, R.id.timerFooterV, "field 'timerFooterV'", TimerFooterView.class);
    target.recyclerV = Utils.findRequiredViewAsType(source, R.id.recyclerV, "field 'recyclerV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SaaSTimerFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyLl = null;
    target.timerFooterV = null;
    target.recyclerV = null;

    // Removing the listener drops the view's reference to the fragment through the click callback.
    historyLlView.setOnClickListener(null);
    historyLlView = null;
  }
}
