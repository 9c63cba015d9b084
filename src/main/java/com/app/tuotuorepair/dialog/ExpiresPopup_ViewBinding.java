/*
 * Connects an ExpiresPopup to its views: it looks up the phone and company-name text views, stores
 * them in the popup's fields, and routes clicks on the phone text and on the call, exit and change
 * buttons to the popup's single onViewClicked handler. Each clickable view is kept in its own
 * field so that unbind can detach its listener later. The constructor must run before unbind, and
 * unbind may run only once, because a second call throws.
 */
package com.app.tuotuorepair.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class ExpiresPopup_ViewBinding implements Unbinder {
  private ExpiresPopup target;

  private View view7f0a0332;

  private View view7f0a00a7;

  private View view7f0a0175;

  private View view7f0a00c6;

  @UiThread
  public ExpiresPopup_ViewBinding(ExpiresPopup target) {
    this(target, target);
  }

  @UiThread
  public ExpiresPopup_ViewBinding(final ExpiresPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.phoneTv, "field 'phoneTv' and method 'onViewClicked'");
    target.phoneTv = Utils.castView(view, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    view7f0a0332 = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // settled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Throws if the view is missing or is not a TextView.
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.callBtn, "method 'onViewClicked'");
    view7f0a00a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exitBtn, "method 'onViewClicked'");
    view7f0a0175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeBtn, "method 'onViewClicked'");
    view7f0a00c6 = view;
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
    ExpiresPopup target = this.target;
    // Nulling target first makes a repeated unbind fail at once instead of clearing the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTv = null;
    target.companyNameTv = null;

    // Removing each listener ends the link from the views to the anonymous listeners, which hold a
    // reference to the popup.
    view7f0a0332.setOnClickListener(null);
    view7f0a0332 = null;
    view7f0a00a7.setOnClickListener(null);
    view7f0a00a7 = null;
    view7f0a0175.setOnClickListener(null);
    view7f0a0175 = null;
    view7f0a00c6.setOnClickListener(null);
    view7f0a00c6 = null;
  }
}
