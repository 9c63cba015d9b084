package com.app.tuotuorepair.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds WorkMessageFragment's view fields and the two clickable views routed to onViewClicked.
 */
public class WorkMessageFragment_ViewBinding implements Unbinder {
  private WorkMessageFragment target;

  private View filterDropVView;

  private View readAllTvView;

  public WorkMessageFragment_ViewBinding(final WorkMessageFragment target, View source) {
    this.target = target;

    View view;
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.filterRl = Utils.findRequiredView(source, R.id.filterRl, "field 'filterRl'");
    target.filterDropIv = Utils.findRequiredViewAsType(source, R.id.filterDropIv, "field 'filterDropIv'", ImageView.class);
    target.filterDropTv = Utils.findRequiredViewAsType(source, R.id.filterDropTv, "field 'filterDropTv'", TextView.class);
    target.titleBarLl = Utils.findRequiredView(source, R.id.titleBarLl, "field 'titleBarLl'");
    // filterDropV and readAllTv have no fragment fields. These references exist only so unbind()
    // can detach their listeners.
    view = Utils.findRequiredView(source, R.id.filterDropV, "method 'onViewClicked'");
    filterDropVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.readAllTv, "method 'onViewClicked'");
    readAllTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkMessageFragment target = this.target;
    // A second unbind() throws. target is nulled first so that this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
    target.filterRl = null;
    target.filterDropIv = null;
    target.filterDropTv = null;
    target.titleBarLl = null;

    // Removing the listeners drops the views' reference to the fragment through the anonymous
    // listeners.
    filterDropVView.setOnClickListener(null);
    filterDropVView = null;
    readAllTvView.setOnClickListener(null);
    readAllTvView = null;
  }
}
