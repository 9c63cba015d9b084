/*
 * Connects ReturnWorkOrderActivity's title and input fields and its two clickable views to the
 * layout, with both clicks debounced and forwarded to onViewClicked; unbind clears all of this
 * once.
 */
package com.app.tuotuorepair.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class ReturnWorkOrderActivity_ViewBinding implements Unbinder {
  private ReturnWorkOrderActivity target;

  private View closeRlView;

  private View doneBtnView;

  public ReturnWorkOrderActivity_ViewBinding(ReturnWorkOrderActivity target) {
    // Searches from the window's decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReturnWorkOrderActivity_ViewBinding(final ReturnWorkOrderActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.returnEt = Utils.findRequiredViewAsType(source, R.id.returnEt, "field 'returnEt'", EditText.class);
    // closeRl and doneBtn have no activity field; these references exist only so unbind can detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.closeRl, "method 'onViewClicked'");
    closeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doneBtn, "method 'onViewClicked'");
    doneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReturnWorkOrderActivity target = this.target;
    // Guards against a second unbind, since the target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.returnEt = null;

    closeRlView.setOnClickListener(null);
    closeRlView = null;
    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
  }
}
