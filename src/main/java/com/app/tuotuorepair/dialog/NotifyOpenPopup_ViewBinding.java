/*
 * Sends clicks on the cancel and open buttons of NotifyOpenPopup to its onViewClicked through
 * DebouncingOnClickListener. No view fields of the popup are assigned; only the two button views
 * are kept so that unbind can remove their listeners. After unbind has released the binding, a
 * further call throws.
 */
package com.app.tuotuorepair.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class NotifyOpenPopup_ViewBinding implements Unbinder {
  private NotifyOpenPopup target;

  private View cancelBtnView;

  private View openBtnView;

  @UiThread
  public NotifyOpenPopup_ViewBinding(NotifyOpenPopup target) {
    // The popup acts as its own root view for the id lookups.
    this(target, target);
  }

  @UiThread
  public NotifyOpenPopup_ViewBinding(final NotifyOpenPopup target, View source) {
    this.target = target;

    View view;
    // The lookup fails with this description if the layout has no cancelBtn.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'onViewClicked'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.openBtn, "method 'onViewClicked'");
    openBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind has already run; target is cleared before the listeners, so this
    // check guards the rest.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    openBtnView.setOnClickListener(null);
    openBtnView = null;
  }
}
