/*
 * Connects SaaSRevisitFragment's annotated fields to views found under a given root view and wires
 * the edit button's click to onViewClicked. unbind clears all of this again. The constructor needs
 * the inflated layout as source, and unbind may run only once per instance.
 */
package com.app.tuotuorepair.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class SaaSRevisitFragment_ViewBinding implements Unbinder {
  private SaaSRevisitFragment target;

  /**
   * Kept so that unbind can remove the click listener from the edit button.
   */
  private View view2131362141;

  public SaaSRevisitFragment_ViewBinding(final SaaSRevisitFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from source, so the layout must contain
    // every bound view.
    target.pointIv = Utils.findRequiredViewAsType(source, R.id.pointIv, "field 'pointIv'", ImageView.class);
    target.pointTv = Utils.findRequiredViewAsType(source, R.id.pointTv, "field 'pointTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.commentTv, "field 'commentTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remarkTv, "field 'remarkTv'", TextView.class);
    target.revisitPersonTv = Utils.findRequiredViewAsType(source, R.id.revisitPersonTv, "field 'revisitPersonTv'", TextView.class);
    target.revisitTimeTv = Utils.findRequiredViewAsType(source, R.id.revisitTimeTv, "field 'revisitTimeTv'", TextView.class);
    target.starLl = Utils.findRequiredViewAsType(source, R.id.starLl, "field 'starLl'", LinearLayout.class);
    target.contentLl = Utils.findRequiredView(source, R.id.contentLl, "field 'contentLl'");
    target.emptyV = Utils.findRequiredView(source, R.id.emptyV, "field 'emptyV'");
    target.optionLl = Utils.findRequiredView(source, R.id.optionLl, "field 'optionLl'");
    view = Utils.findRequiredView(source, R.id.editTv, "field 'editTv' and method 'onViewClicked'");
    target.editTv = Utils.castView(view, R.id.editTv, "field 'editTv'", TextView.class);
    view2131362141 = view;
    // The debouncing listener drops rapid repeat taps before it forwards the tapped view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaaSRevisitFragment target = this.target;
    // A second call to unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointIv = null;
    target.pointTv = null;
    target.commentTv = null;
    target.remarkTv = null;
    target.revisitPersonTv = null;
    target.revisitTimeTv = null;
    target.starLl = null;
    target.contentLl = null;
    target.emptyV = null;
    target.optionLl = null;
    target.editTv = null;

    // Removing the listener releases the reference to target that the anonymous click handler
    // holds.
    view2131362141.setOnClickListener(null);
    view2131362141 = null;
  }
}
