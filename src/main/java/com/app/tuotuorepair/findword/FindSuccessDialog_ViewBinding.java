/*
 * Connects the dialog's login button, looked up by id in the dialog window's decor view, to the
 * dialog's onViewClicked through a debouncing click listener; unbind detaches that listener, drops
 * the references and may run only once.
 */
package com.app.tuotuorepair.findword;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class FindSuccessDialog_ViewBinding implements Unbinder {
  private FindSuccessDialog target;

  private View findsuccessLoginBtn;

  /**
   * Uses the window's decor view as the root, so the dialog must already have a window.
   */
  public FindSuccessDialog_ViewBinding(FindSuccessDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindSuccessDialog_ViewBinding(FindSuccessDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.findsuccess_login_btn, "method 'onViewClicked'");
    findsuccessLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    findsuccessLoginBtn.setOnClickListener(null);
    findsuccessLoginBtn = null;
  }
}
