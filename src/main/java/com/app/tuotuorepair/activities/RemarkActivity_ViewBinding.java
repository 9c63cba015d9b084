/*
 * Connects RemarkActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view in source, assigns the fields, and wraps clicks on the
 * five clickable views in debouncing listeners that all call target.onViewClicked, which tells
 * them apart by id. unbind reverses this: it clears the fields and listeners and drops the target,
 * so it can run only once.
 */
package com.app.tuotuorepair.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.views.SmsTemplateView;

public class RemarkActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private RemarkActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind can remove their
   * listeners; addRl, optionLl2 and okBtn have no activity field at all.
   */
  private View optionLl1View;

  private View remarkBtnView;

  private View addRlView;

  private View optionLl2View;

  private View okBtnView;

  public RemarkActivity_ViewBinding(RemarkActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RemarkActivity_ViewBinding(final RemarkActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the field or method if the id is missing
    // from the layout, rather than leaving a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remarkEt, "field 'remarkEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.optionLl1, "field 'optionLl1' and method 'onViewClicked'");
    target.optionLl1 = view;
    optionLl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.optionIv1 = Utils.findRequiredViewAsType(source, R.id.optionIv1, "field 'optionIv1'", ImageView.class);
    target.optionIv2 = Utils.findRequiredViewAsType(source, R.id.optionIv2, "field 'optionIv2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.remarkBtn, "field 'remarkBtn' and method 'onViewClicked'");
    // remarkBtn is looked up untyped so the click listener can be attached, then cast to Button
    // for the field.
    target.remarkBtn = Utils.castView(view, R.id.remarkBtn, "field 'remarkBtn'", Button.class);
    remarkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smsV = Utils.findRequiredViewAsType(source, R.id.smsV, "field 'smsV'", SmsTemplateView.class);
    view = Utils.findRequiredView(source, R.id.addRl, "method 'onViewClicked'");
    addRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.optionLl2, "method 'onViewClicked'");
    optionLl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.okBtn, "method 'onViewClicked'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RemarkActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.remarkEt = null;
    target.optionLl1 = null;
    target.optionIv1 = null;
    target.optionIv2 = null;
    target.remarkBtn = null;
    target.smsV = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    optionLl1View.setOnClickListener(null);
    optionLl1View = null;
    remarkBtnView.setOnClickListener(null);
    remarkBtnView = null;
    addRlView.setOnClickListener(null);
    addRlView = null;
    optionLl2View.setOnClickListener(null);
    optionLl2View = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
