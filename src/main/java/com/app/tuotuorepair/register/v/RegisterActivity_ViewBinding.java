/*
 * Wires RegisterActivity's annotated fields and click handler to views. The constructors look up
 * each view by id under the given root, cast it to the field's type, and assign it. They also
 * attach debouncing click listeners to the two buttons, which call onViewClicked. unbind reverses
 * this by clearing the fields and listeners, and it may succeed only once.
 */
package com.app.tuotuorepair.register.v;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * The button views are kept so unbind can remove their click listeners.
   */
  private View view2131362999;

  private View view2131362995;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the window's decor view, so the content view must already be set, as onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the string
    // names the field in that error.
    target.ttRegisterName = Utils.findRequiredViewAsType(source, R.id.tt_register_name, "field 'ttRegisterName'", EditText.class);
    target.ttRegisterPhone = Utils.findRequiredViewAsType(source, R.id.tt_register_phone, "field 'ttRegisterPhone'", EditText.class);
    target.ttRegisterCode = Utils.findRequiredViewAsType(source, R.id.tt_register_code, "field 'ttRegisterCode'", EditText.class);
    target.ttRegisterCheck = Utils.findRequiredViewAsType(source, R.id.tt_register_check, "field 'ttRegisterCheck'", CheckBox.class);
    target.ttRegisterXieyiTv = Utils.findRequiredViewAsType(source, R.id.tt_register_xieyi_tv, "field 'ttRegisterXieyiTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tt_register_zhuce_btn, "field 'ttRegisterZhuceBtn' and method 'onViewClicked'");
    target.ttRegisterZhuceBtn = Utils.castView(view, R.id.tt_register_zhuce_btn, "field 'ttRegisterZhuceBtn'", Button.class);
    view2131362999 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap starts
    // one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_register_getcode_btn, "field 'ttRegisterGetcodeBtn' and method 'onViewClicked'");
    target.ttRegisterGetcodeBtn = Utils.castView(view, R.id.tt_register_getcode_btn, "field 'ttRegisterGetcodeBtn'", Button.class);
    view2131362995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ttRegisterName = null;
    target.ttRegisterPhone = null;
    target.ttRegisterCode = null;
    target.ttRegisterCheck = null;
    target.ttRegisterXieyiTv = null;
    target.ttRegisterZhuceBtn = null;
    target.ttRegisterGetcodeBtn = null;

    // Removing the listeners drops the views' references to these anonymous classes, which hold
    // target.
    view2131362999.setOnClickListener(null);
    view2131362999 = null;
    view2131362995.setOnClickListener(null);
    view2131362995 = null;
  }
}
