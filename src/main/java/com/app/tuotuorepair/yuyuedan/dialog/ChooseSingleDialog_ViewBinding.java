/*
 * Binds ChooseSingleDialog's four annotated views from a source view and sends cancel and OK
 * clicks to onViewClicked; unbind undoes the wiring exactly once.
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

public class ChooseSingleDialog_ViewBinding implements Unbinder {
  private ChooseSingleDialog target;

  /**
   * Held only so unbind can remove the cancel button's listener; view2131363124 does the same for
   * OK.
   */
  private View view2131363122;

  private View view2131363124;

  public ChooseSingleDialog_ViewBinding(ChooseSingleDialog target) {
    // Uses the dialog window's decor view as the search root, which needs the content view to be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseSingleDialog_ViewBinding(final ChooseSingleDialog target, View source) {
    this.target = target;

    View view;
    // Missing ids or mismatched view types make these lookups throw, naming the field in the
    // message.
    target.yydChooseShebeiList = Utils.findRequiredViewAsType(source, R.id.yyd_choose_shebei_list, "field 'yydChooseShebeiList'", ConstraintHeightListView.class);
    view = Utils.findRequiredView(source, R.id.yyd_choose_shebei_cancel, "field 'yydChooseShebeiCancel' and method 'onViewClicked'");
    target.yydChooseShebeiCancel = Utils.castView(view, R.id.yyd_choose_shebei_cancel, "field 'yydChooseShebeiCancel'", Button.class);
    view2131363122 = view;
    // ButterKnife's debouncing listener filters quick repeat clicks before forwarding.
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
    ChooseSingleDialog target = this.target;
    // Calling unbind twice throws rather than being ignored.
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
