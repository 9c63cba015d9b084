/*
 * Wires SelectActivity's fields and listeners to its layout and removes them again. The
 * constructor looks up each view by id, sends afterTextChanged on the search box to onTextChanged
 * and sends clicks on the confirm button to onViewClicked. unbind undoes these same steps and may
 * run only once.
 */
package com.app.tuotuorepair.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class SelectActivity_ViewBinding implements Unbinder {
  private SelectActivity target;

  private View searchEtView;
  private TextWatcher searchEtTextWatcher;

  private View remarkBtnView;

  public SelectActivity_ViewBinding(SelectActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectActivity_ViewBinding(final SelectActivity target, View source) {
    this.target = target;

    // The required lookups throw if a view id is missing from the layout, naming the field in the
    // message.
    target.labelNumTv = Utils.findRequiredViewAsType(source, R.id.labelNumTv, "field 'labelNumTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.searchEt, "field 'searchEt' and method 'onTextChanged'");
    target.searchEt = Utils.castView(view, R.id.searchEt, "field 'searchEt'", EditText.class);
    searchEtView = view;
    // Only afterTextChanged is forwarded, matching the AFTER_TEXT_CHANGED callback declared on the
    // activity.
    searchEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(Utils.castParam(p0, "afterTextChanged", 0, "onTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(searchEtTextWatcher);
    target.bottomBar = Utils.findRequiredView(source, R.id.bottomBar, "field 'bottomBar'");
    target.searchPb = Utils.findRequiredViewAsType(source, R.id.searchPb, "field 'searchPb'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.remarkBtn, "method 'onViewClicked'");
    remarkBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted reset runs, so rapid
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelNumTv = null;
    target.searchEt = null;
    target.bottomBar = null;
    target.searchPb = null;
    target.recyclerView = null;

    ((TextView) searchEtView).removeTextChangedListener(searchEtTextWatcher);
    searchEtTextWatcher = null;
    searchEtView = null;

    remarkBtnView.setOnClickListener(null);
    remarkBtnView = null;
  }
}
