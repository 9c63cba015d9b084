/*
 * Connects LoginWithCodeFragment's annotated fields and click handler to its view tree, as
 * ButterKnife.bind does when the fragment creates its view. The constructor looks up each required
 * view and stores the typed ones on the fragment. It gives each clickable view a debouncing
 * listener that calls onViewClicked with the clicked view. unbind reverses all of this once: it
 * nulls the fragment's view fields and detaches and drops each listener, so the fragment must not
 * touch its views after onDestroyView.
 */
package com.app.tuotuorepair.login.v;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.view.MyEditText;

public class LoginWithCodeFragment_ViewBinding implements Unbinder {
   /**
    * Cleared in unbind, and its null marks the binding as already released.
    */
   private LoginWithCodeFragment target;

   /**
    * Clicked views are kept so unbind can detach their listeners. xieyi, yinsi, gomima and zhuce
    * are bound for clicks only and have no field.
    */
   private View viewDengluBtn;

   private View viewGetcode;

   private View viewXieyi;

   private View viewYinsi;

   private View viewGomima;

   private View viewZhuce;

   public LoginWithCodeFragment_ViewBinding(final LoginWithCodeFragment target, View source) {
      this.target = target;

      View view;
      // The required-view lookups throw if an id is absent or has the wrong type, so a layout
      // missing any of these views fails at bind time.
      target.ttLoginWithcodePhone = Utils.findRequiredViewAsType(source, R.id.tt_login_withcode_phone, "field 'ttLoginWithcodePhone'", MyEditText.class);
      target.ttLoginWithcodeCode = Utils.findRequiredViewAsType(source, R.id.tt_login_withcode_code, "field 'ttLoginWithcodeCode'", MyEditText.class);
      // Get-code is both a field and a click target. The view is found once, cast for the field
      // and kept for unbind.
      view = Utils.findRequiredView(source, R.id.tt_login_withcode_getcode, "field 'ttLoginWithcodeGetcode' and method 'onViewClicked'");
      target.ttLoginWithcodeGetcode = Utils.castView(view, R.id.tt_login_withcode_getcode, "field 'ttLoginWithcodeGetcode'", TextView.class);
      viewGetcode = view;
      // Every listener forwards to the same onViewClicked, which chooses its action by view id.
      // The debouncing base drops rapid repeat clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.tt_login_withcode_denglu_btn, "field 'ttLoginWithcodeDengluBtn' and method 'onViewClicked'");
      target.ttLoginWithcodeDengluBtn = Utils.castView(view, R.id.tt_login_withcode_denglu_btn, "field 'ttLoginWithcodeDengluBtn'", Button.class);
      viewDengluBtn = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.xyTv = Utils.findRequiredViewAsType(source, R.id.xyTv, "field 'xyTv'", TextView.class);
      target.argumentCb = Utils.findRequiredViewAsType(source, R.id.argumentCb, "field 'argumentCb'", AppCompatCheckBox.class);
      // Click-only views are looked up without a cast because the fragment keeps no field for
      // them.
      view = Utils.findRequiredView(source, R.id.tt_login_withcode_xieyi, "method 'onViewClicked'");
      viewXieyi = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.tt_login_withcode_yinsi, "method 'onViewClicked'");
      viewYinsi = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.tt_login_withcode_gomima, "method 'onViewClicked'");
      viewGomima = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.tt_login_withcode_zhuce, "method 'onViewClicked'");
      viewZhuce = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
   }

   @Override
   public void unbind() {
      LoginWithCodeFragment target = this.target;
      // A second unbind throws rather than doing nothing, so the fragment's one unbind in
      // onDestroyView must stay paired with one bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // CheckCodeHandler's null check on the get-code view relies on these fields being nulled
      // once the view is gone.
      target.ttLoginWithcodePhone = null;
      target.ttLoginWithcodeCode = null;
      target.ttLoginWithcodeGetcode = null;
      target.ttLoginWithcodeDengluBtn = null;
      target.xyTv = null;
      target.argumentCb = null;

      // Removing the listeners stops the released views from holding a reference back to the
      // fragment.
      viewGetcode.setOnClickListener(null);
      viewGetcode = null;
      viewDengluBtn.setOnClickListener(null);
      viewDengluBtn = null;
      viewXieyi.setOnClickListener(null);
      viewXieyi = null;
      viewYinsi.setOnClickListener(null);
      viewYinsi = null;
      viewGomima.setOnClickListener(null);
      viewGomima = null;
      viewZhuce.setOnClickListener(null);
      viewZhuce = null;
   }
}
