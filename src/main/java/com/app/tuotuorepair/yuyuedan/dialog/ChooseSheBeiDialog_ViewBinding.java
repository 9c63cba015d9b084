/*
 * Wires ChooseSheBeiDialog's annotated fields to views found under a source view and routes both
 * button clicks to onViewClicked; unbind reverses this, once.
 */
package com.app.tuotuorepair.yuyuedan.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.view.ConstraintHeightListView;

public class ChooseSheBeiDialog_ViewBinding implements Unbinder {
  private ChooseSheBeiDialog target;

  /**
   * Kept so unbind can detach the cancel button's listener after the target's fields are cleared.
   */
  private View view2131363122;

  private View view2131363124;

  public ChooseSheBeiDialog_ViewBinding(ChooseSheBeiDialog target) {
    // Searches the window's decor view, so it can only run after setContentView, as onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseSheBeiDialog_ViewBinding(final ChooseSheBeiDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so the
    // layout must contain all four views.
    target.yydChooseShebeiList = Utils.findRequiredViewAsType(source, R.id.yyd_choose_shebei_list, "field 'yydChooseShebeiList'", ConstraintHeightListView.class);
    view = Utils.findRequiredView(source, R.id.yyd_choose_shebei_cancel, "field 'yydChooseShebeiCancel' and method 'onViewClicked'");
    target.yydChooseShebeiCancel = Utils.castView(view, R.id.yyd_choose_shebei_cancel, "field 'yydChooseShebeiCancel'", Button.class);
    view2131363122 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yyd_choose_shebei_ok, "field 'yydChooseShebeiOk' and method 'onViewClicked'");
    target.yydChooseShebeiOk = Utils.castView(view, R.id.yyd_choose_shebei_ok, "field 'yydChooseShebeiOk'", Button.class);
    view2131363124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseSheBeiDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yydChooseShebeiList = null;
    target.yydChooseShebeiCancel = null;
    target.yydChooseShebeiOk = null;
    target.title = null;

    view2131363122.setOnClickListener(null);
    view2131363122 = null;
    view2131363124.setOnClickListener(null);
    view2131363124 = null;
  }
}
