/*
 * Connects MemberPickerActivity to its layout. It finds the required views, assigns them to the
 * activity's fields, and routes focus changes, text edits and OK clicks to the activity's
 * handlers. unbind undoes this once, clearing the fields and listeners so the views no longer
 * reach the activity.
 */
package com.app.tuotuorepair.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class MemberPickerActivity_ViewBinding implements Unbinder {
  private MemberPickerActivity target;

  private View view2131362776;

  private TextWatcher view2131362776TextWatcher;

  private View view2131362547;

  public MemberPickerActivity_ViewBinding(MemberPickerActivity target) {
    // Searches for views from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MemberPickerActivity_ViewBinding(final MemberPickerActivity target, View source) {
    this.target = target;

    View view;
    target.moreBar = Utils.findRequiredView(source, R.id.moreBar, "field 'moreBar'");
    target.numTv = Utils.findRequiredViewAsType(source, R.id.numTv, "field 'numTv'", TextView.class);
    // One view serves three bindings, so it is kept in a field, letting unbind detach both of its
    // listeners.
    view = Utils.findRequiredView(source, R.id.searchEt, "field 'searchEt', method 'onFocused', and method 'onTextChanged'");
    target.searchEt = Utils.castView(view, R.id.searchEt, "field 'searchEt'", EditText.class);
    view2131362776 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocused(p0, p1);
      }
    });
    // Only afterTextChanged forwards anything; the Editable it gets is the whole current text,
    // which onTextChanged trims into the keyword.
    view2131362776TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChanged(Utils.castParam(s, "afterTextChanged", 0, "onTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(view2131362776TextWatcher);
    view = Utils.findRequiredView(source, R.id.okBtn, "method 'onViewClicked'");
    view2131362547 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap on OK calls back
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberPickerActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreBar = null;
    target.numTv = null;
    target.searchEt = null;

    view2131362776.setOnFocusChangeListener(null);
    ((TextView) view2131362776).removeTextChangedListener(view2131362776TextWatcher);
    view2131362776TextWatcher = null;
    view2131362776 = null;

    view2131362547.setOnClickListener(null);
    view2131362547 = null;
  }
}
