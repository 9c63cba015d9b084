/*
 * Binds the password-login fragment's views and click handlers from an inflated view tree, and
 * undoes both in unbind. The constructor looks up each required view in source and assigns the
 * typed ones into the fragment's fields. It attaches a debouncing click listener to five views,
 * and every listener calls the fragment's onViewClicked, which can tell them apart by the passed
 * view. Those five views are kept in private fields so that unbind can detach their listeners;
 * unbind works once and throws on a second call.
 */
package com.app.tuotuorepair.login.v;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class LoginWithPwdFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, so a null here marks the binding as cleared.
   */
  private LoginWithPwdFragment target;

  private View view7f0a04ab;

  private View view7f0a04aa;

  private View view7f0a04af;

  private View view7f0a04b0;

  private View view7f0a04a2;

  @UiThread
  public LoginWithPwdFragment_ViewBinding(final LoginWithPwdFragment target, View source) {
    this.target = target;

    View view;
    // Utils fails fast with an exception naming the field if the id is absent from source or has
    // another type.
    target.ttLoginWithpwdPhone = Utils.findRequiredViewAsType(source, R.id.tt_login_withpwd_phone, "field 'ttLoginWithpwdPhone'", EditText.class);
    target.ttLoginWithpwdPwd = Utils.findRequiredViewAsType(source, R.id.tt_login_withpwd_pwd, "field 'ttLoginWithpwdPwd'", EditText.class);
    target.ttLoginWithpwdShow = Utils.findRequiredViewAsType(source, R.id.tt_login_withpwd_show, "field 'ttLoginWithpwdShow'", CheckBox.class);
    // One lookup feeds both the field and the click listener; the description string names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.tt_login_withpwd_find, "field 'ttLoginWithpwdFind' and method 'onViewClicked'");
    target.ttLoginWithpwdFind = Utils.castView(view, R.id.tt_login_withpwd_find, "field 'ttLoginWithpwdFind'", TextView.class);
    view7f0a04ab = view;
    // The debouncing listener ignores a rapid repeat click, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_login_withpwd_denglu_btn, "field 'ttLoginWithpwdDengluBtn' and method 'onViewClicked'");
    target.ttLoginWithpwdDengluBtn = Utils.castView(view, R.id.tt_login_withpwd_denglu_btn, "field 'ttLoginWithpwdDengluBtn'", Button.class);
    view7f0a04aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xyTv = Utils.findRequiredViewAsType(source, R.id.xyTv, "field 'xyTv'", TextView.class);
    target.argumentCb = Utils.findRequiredViewAsType(source, R.id.argumentCb, "field 'argumentCb'", AppCompatCheckBox.class);
    // These views have a click handler but no fragment field, so the private field is their only
    // reference, kept for unbind.
    view = Utils.findRequiredView(source, R.id.tt_login_withpwd_xieyi, "method 'onViewClicked'");
    view7f0a04af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_login_withpwd_yinsi, "method 'onViewClicked'");
    view7f0a04b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_login_back_btn, "method 'onViewClicked'");
    view7f0a04a2 = view;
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
    LoginWithPwdFragment target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields keeps it from holding views that belong to a destroyed view
    // hierarchy.
    target.ttLoginWithpwdPhone = null;
    target.ttLoginWithpwdPwd = null;
    target.ttLoginWithpwdShow = null;
    target.ttLoginWithpwdFind = null;
    target.ttLoginWithpwdDengluBtn = null;
    target.xyTv = null;
    target.argumentCb = null;

    // Each anonymous listener captures target, so the listener is detached before the view
    // reference is dropped.
    view7f0a04ab.setOnClickListener(null);
    view7f0a04ab = null;
    view7f0a04aa.setOnClickListener(null);
    view7f0a04aa = null;
    view7f0a04af.setOnClickListener(null);
    view7f0a04af = null;
    view7f0a04b0.setOnClickListener(null);
    view7f0a04b0 = null;
    view7f0a04a2.setOnClickListener(null);
    view7f0a04a2 = null;
  }
}
