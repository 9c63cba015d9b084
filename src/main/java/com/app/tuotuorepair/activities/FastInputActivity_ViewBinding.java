/*
 * Wires FastInputActivity's annotated fields and handlers. The constructor looks up each required
 * view in the source, stores it in the activity's field, and attaches a TextWatcher that forwards
 * each edit to onInputTextChanged. It also gives the done and close views debouncing click
 * listeners that both call onViewClicked. It keeps the views and watcher it attached so unbind can
 * detach them and null the activity's fields; unbind works once.
 */
package com.app.tuotuorepair.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.views.DelEditText;

public class FastInputActivity_ViewBinding implements Unbinder {
  private FastInputActivity target;

  private View inputEtView;

  private TextWatcher inputEtTextWatcher;

  private View doneBtnView;

  private View closeRlView;

  public FastInputActivity_ViewBinding(FastInputActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FastInputActivity_ViewBinding(final FastInputActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.inputEt, "field 'inputEt' and method 'onInputTextChanged'");
    target.inputEt = Utils.castView(view, R.id.inputEt, "field 'inputEt'", DelEditText.class);
    inputEtView = view;
    // Only afterTextChanged forwards; the Editable is passed on as a CharSequence.
    inputEtTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onInputTextChanged(Utils.castParam(s, "afterTextChanged", 0, "onInputTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(inputEtTextWatcher);
    target.loadingPb = Utils.findRequiredViewAsType(source, R.id.loadingPb, "field 'loadingPb'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.doneBtn, "method 'onViewClicked'");
    doneBtnView = view;
    // Filters rapid repeat clicks so one tap on done triggers one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeRl, "method 'onViewClicked'");
    closeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FastInputActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used before the fields are nulled.
    this.target = null;

    target.titleTv = null;
    target.inputEt = null;
    target.loadingPb = null;
    target.recyclerView = null;

    ((TextView) inputEtView).removeTextChangedListener(inputEtTextWatcher);
    // Drops the watcher after removing it, so the view and binding no longer hold the activity.
    inputEtTextWatcher = null;
    inputEtView = null;

    // Removes the click listeners so the views stop referencing the activity through them.
    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
    closeRlView.setOnClickListener(null);
    closeRlView = null;
  }
}
