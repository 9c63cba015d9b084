/*
 * Connects MineFragment's annotated fields to views inside the inflated layout and routes clicks
 * on backBtn and phoneLl to onViewClicked through debouncing listeners. The constructor fills
 * every field from source and attaches both listeners; unbind reverses this, nulling the fields
 * and detaching the listeners. Each instance can be unbound once.
 */
package com.app.tuotuorepair.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.views.SuperView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Kept so unbind can remove the listeners set on these views.
   */
  private View backBtnView;
  private View phoneLlView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so a layout that drops any of these ids fails at binding time rather than
    // later.
    target.preMonthNumTv = Utils.findRequiredViewAsType(source, R.id.preMonthNumTv, "field 'preMonthNumTv'", TextView.class);
    target.preMonthTitleTv = Utils.findRequiredViewAsType(source, R.id.preMonthTitleTv, "field 'preMonthTitleTv'", TextView.class);
    target.curMonthNumTv = Utils.findRequiredViewAsType(source, R.id.curMonthNumTv, "field 'curMonthNumTv'", TextView.class);
    target.curMonthTitleTv = Utils.findRequiredViewAsType(source, R.id.curMonthTitleTv, "field 'curMonthTitleTv'", TextView.class);
    target.todayNumTv = Utils.findRequiredViewAsType(source, R.id.todayNumTv, "field 'todayNumTv'", TextView.class);
    target.todayTitleTv = Utils.findRequiredViewAsType(source, R.id.todayTitleTv, "field 'todayTitleTv'", TextView.class);
    // orderCountLl is declared as a plain View, so only presence is checked, not type.
    target.orderCountLl = Utils.findRequiredView(source, R.id.orderCountLl, "field 'orderCountLl'");
    target.menuListV = Utils.findRequiredViewAsType(source, R.id.menuListV, "field 'menuListV'", SuperView.class);
    target.menuListV2 = Utils.findRequiredViewAsType(source, R.id.menuListV2, "field 'menuListV2'", SuperView.class);
    target.phoneTitleTv = Utils.findRequiredViewAsType(source, R.id.phoneTitleTv, "field 'phoneTitleTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.userPhoneTv = Utils.findRequiredViewAsType(source, R.id.userPhoneTv, "field 'userPhoneTv'", TextView.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
    backBtnView = Utils.findRequiredView(source, R.id.backBtn, "method 'onViewClicked'");
    // Both click views call the same onViewClicked, which switches on the clicked view's id; the
    // debouncing wrapper ignores repeat clicks that arrive before the previous one has been
    // handled.
    backBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    phoneLlView = Utils.findRequiredView(source, R.id.phoneLl, "method 'onViewClicked'");
    phoneLlView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Checking target makes a second unbind fail loudly instead of touching a fragment that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preMonthNumTv = null;
    target.preMonthTitleTv = null;
    target.curMonthNumTv = null;
    target.curMonthTitleTv = null;
    target.todayNumTv = null;
    target.todayTitleTv = null;
    target.orderCountLl = null;
    target.menuListV = null;
    target.menuListV2 = null;
    target.phoneTitleTv = null;
    target.phoneTv = null;
    target.headIv = null;
    target.userNameTv = null;
    target.userPhoneTv = null;
    target.companyNameTv = null;

    // Removing the listeners drops the references their anonymous classes hold to the fragment.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    phoneLlView.setOnClickListener(null);
    phoneLlView = null;
  }
}
