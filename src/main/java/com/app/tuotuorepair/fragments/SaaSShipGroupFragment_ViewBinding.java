/*
 * Looks up the five views that SaaSShipGroupFragment binds under a root view and assigns them to
 * its fields; unbind sets them back to null and throws if it is called a second time. No click
 * listeners are attached.
 */
package com.app.tuotuorepair.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.views.SuperView;

public class SaaSShipGroupFragment_ViewBinding implements Unbinder {
  private SaaSShipGroupFragment target;

  public SaaSShipGroupFragment_ViewBinding(SaaSShipGroupFragment target, View source) {
    this.target = target;

    // Each required lookup throws when its id is absent from source, so the layout must contain
    // all five views.
    target.emptyV = Utils.findRequiredView(source, R.id.emptyV, "field 'emptyV'");
    target.listLl = Utils.findRequiredViewAsType(source, R.id.listLl, "field 'listLl'", SuperView.class);
    target.realLl = Utils.findRequiredView(source, R.id.realLl, "field 'realLl'");
    target.realSendNumTv = Utils.findRequiredViewAsType(source, R.id.realSendNumTv, "field 'realSendNumTv'", TextView.class);
    target.realNumTv = Utils.findRequiredViewAsType(source, R.id.realNumTv, "field 'realNumTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SaaSShipGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyV = null;
    target.listLl = null;
    target.realLl = null;
    target.realSendNumTv = null;
    target.realNumTv = null;
  }
}
