/*
 * Assigns WorkOrderFragment's annotated fields from the inflated layout and routes clicks on
 * addIv, searchLl, titleLl and filterLl to onViewClicked. Every lookup is required, so a missing
 * id or a view of the wrong type throws while the constructor runs. unbind clears the fragment's
 * fields and removes the four click listeners; it can run only once per binding.
 */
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

public class WorkOrderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private WorkOrderFragment target;

  /**
   * Kept so unbind can remove the listener. searchLl, titleLl and filterLl are kept the same way,
   * since the fragment has no field for them.
   */
  private View addIvView;

  private View searchLlView;

  private View titleLlView;

  private View filterLlView;

  public WorkOrderFragment_ViewBinding(final WorkOrderFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    // addIv is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.addIv, "field 'addIv' and method 'onViewClicked'");
    target.addIv = Utils.castView(view, R.id.addIv, "field 'addIv'", ImageView.class);
    addIvView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.titleBarRl = Utils.findRequiredView(source, R.id.titleBarRl, "field 'titleBarRl'");
    target.errorView = Utils.findRequiredView(source, R.id.errorView, "field 'errorView'");
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.errorTv, "field 'errorTv'", TextView.class);
    target.contentLl = Utils.findRequiredView(source, R.id.contentLl, "field 'contentLl'");
    target.noPermissionView = Utils.findRequiredView(source, R.id.noPermissionView, "field 'noPermissionView'");
    target.refreshPermissionBtn = Utils.findRequiredViewAsType(source, R.id.refreshPermissionBtn, "field 'refreshPermissionBtn'", Button.class);
    target.typeNameLl = Utils.findRequiredView(source, R.id.typeNameLl, "field 'typeNameLl'");
    target.typeNameTv = Utils.findRequiredViewAsType(source, R.id.typeNameTv, "field 'typeNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.searchLl, "method 'onViewClicked'");
    searchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleLl, "method 'onViewClicked'");
    titleLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.filterLl, "method 'onViewClicked'");
    filterLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WorkOrderFragment target = this.target;
    // A second call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.addIv = null;
    target.titleTv = null;
    target.indicator = null;
    target.titleBarRl = null;
    target.errorView = null;
    target.errorTv = null;
    target.contentLl = null;
    target.noPermissionView = null;
    target.refreshPermissionBtn = null;
    target.typeNameLl = null;
    target.typeNameTv = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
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
