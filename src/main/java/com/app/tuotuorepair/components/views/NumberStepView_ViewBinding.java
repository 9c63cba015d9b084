/*
 * ButterKnife binding for NumberStepView. The constructor finds the two icons and the number field
 * in source and assigns them to the target's fields. It then attaches listeners that forward focus
 * changes, text changes and clicks on the minus and plus areas to the target's handlers. Each
 * lookup throws if the view is missing or of the wrong type. unbind detaches those listeners and
 * clears the target's fields, and it may be called only once.
 */
package com.app.tuotuorepair.components.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class NumberStepView_ViewBinding implements Unbinder {
  private NumberStepView target;

  private View minRlView;

  private View addRlView;

  private View inputEtView;

  private TextWatcher inputEtWatcher;

  public NumberStepView_ViewBinding(NumberStepView target) {
    // Uses the target itself as the view tree to search.
    this(target, target);
  }

  public NumberStepView_ViewBinding(final NumberStepView target, View source) {
    this.target = target;

    View view;
    target.numberStepMinIv = Utils.findRequiredViewAsType(source, R.id.numberStepMinIv, "field 'numberStepMinIv'", ImageView.class);
    target.numberStepAddIv = Utils.findRequiredViewAsType(source, R.id.numberStepAddIv, "field 'numberStepAddIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.numberStepInputEt, "field 'numberStepInputEt', method 'onFocusChanged', and method 'onInputTextChanged'");
    target.numberStepInputEt = Utils.castView(view, R.id.numberStepInputEt, "field 'numberStepInputEt'", EditText.class);
    inputEtView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChanged(p0, p1);
      }
    });
    // Only afterTextChanged forwards, so onInputTextChanged always sees the complete new text.
    inputEtWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(inputEtWatcher);
    view = Utils.findRequiredView(source, R.id.numberStepMinRl, "method 'onViewClicked'");
    minRlView = view;
    // DebouncingOnClickListener guards against a burst of clicks running the step handler more
    // than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.numberStepAddRl, "method 'onViewClicked'");
    addRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NumberStepView target = this.target;
    // A second call throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberStepMinIv = null;
    target.numberStepAddIv = null;
    target.numberStepInputEt = null;

    // The watcher instance kept at bind time is needed here to remove that same watcher.
    inputEtView.setOnFocusChangeListener(null);
    ((TextView) inputEtView).removeTextChangedListener(inputEtWatcher);
    inputEtWatcher = null;
    inputEtView = null;

    minRlView.setOnClickListener(null);
    minRlView = null;
    addRlView.setOnClickListener(null);
    addRlView = null;
  }
}
