package com.app.tuotuorepair.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the fragment's view fields and click handlers from the inflated layout. unbind() reverses
 * this and may run only once per instance.
 */
public class WorkEventFragment_ViewBinding implements Unbinder {
  private WorkEventFragment target;

  private View addIvView;

  private View searchLlView;

  private View titleLlView;

  private View filterLlView;

  public WorkEventFragment_ViewBinding(final WorkEventFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired* call throws if the id is missing from the layout or the view has another
    // type, so the layout must contain every view bound here.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addIv, "field 'addIv' and method 'onViewClicked'");
    target.addIv = Utils.castView(view, R.id.addIv, "field 'addIv'", ImageView.class);
    // This reference is kept so unbind() can still detach the listener after target.addIv has been
    // nulled.
    addIvView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.errorView = Utils.findRequiredView(source, R.id.errorView, "field 'errorView'");
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.errorTv, "field 'errorTv'", TextView.class);
    target.contentLl = Utils.findRequiredView(source, R.id.contentLl, "field 'contentLl'");
    target.noPermissionView = Utils.findRequiredView(source, R.id.noPermissionView, "field 'noPermissionView'");
    target.refreshPermissionBtn = Utils.findRequiredViewAsType(source, R.id.refreshPermissionBtn, "field 'refreshPermissionBtn'", Button.class);
    target.titleBarRl = Utils.findRequiredView(source, R.id.titleBarRl, "field 'titleBarRl'");
    target.typeNameLl = Utils.findRequiredView(source, R.id.typeNameLl, "field 'typeNameLl'");
    target.typeNameTv = Utils.findRequiredViewAsType(source, R.id.typeNameTv, "field 'typeNameTv'", TextView.class);
    // searchLl, titleLl and filterLl have no field on the fragment. The private references below
    // are the only handle for unbinding them.
    view = Utils.findRequiredView(source, R.id.searchLl, "method 'onViewClicked'");
    searchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleLl, "method 'onViewClicked'");
    titleLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filterLl, "method 'onViewClicked'");
    filterLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkEventFragment target = this.target;
    // A second unbind() throws instead of passing silently. target is nulled first so that this
    // check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
    target.titleTv = null;
    target.addIv = null;
    target.errorView = null;
    target.errorTv = null;
    target.contentLl = null;
    target.noPermissionView = null;
    target.refreshPermissionBtn = null;
    target.titleBarRl = null;
    target.typeNameLl = null;
    target.typeNameTv = null;

    // Clearing the listeners stops these views from holding the fragment through the anonymous
    // listeners after unbinding.
    addIvView.setOnClickListener(null);
    addIvView = null;
    searchLlView.setOnClickListener(null);
    searchLlView = null;
    titleLlView.setOnClickListener(null);
    titleLlView = null;
    filterLlView.setOnClickListener(null);
    filterLlView = null;
  }
}
