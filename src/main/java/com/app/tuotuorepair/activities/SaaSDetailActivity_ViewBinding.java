/*
 * Finds eleven views in SaaSDetailActivity's layout and assigns each to the matching activity
 * field; unbind sets all of them back to null. No click listeners are registered, so the activity
 * reacts to these views only through its own code. Each lookup is required, so a layout without
 * one of these ids fails at bind time rather than later with a null field.
 */
package com.app.tuotuorepair.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.views.SaaSCustomView;
import com.app.tuotuorepair.components.views.SaaSDetailBarView;
import com.app.tuotuorepair.components.views.SaaSDynamicView;
import com.app.tuotuorepair.components.views.SaaSProgressView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SaaSDetailActivity_ViewBinding implements Unbinder {
  private SaaSDetailActivity target;

  public SaaSDetailActivity_ViewBinding(SaaSDetailActivity target) {
    // Uses the window's decor view as the search root, so this must run after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public SaaSDetailActivity_ViewBinding(SaaSDetailActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType checks both that the id exists and that the view is of the given
    // class, and throws otherwise.
    target.containerFl = Utils.findRequiredViewAsType(source, R.id.containerFl, "field 'containerFl'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.saaSDetailBar = Utils.findRequiredViewAsType(source, R.id.saaSDetailBar, "field 'saaSDetailBar'", SaaSDetailBarView.class);
    target.headProgressV = Utils.findRequiredViewAsType(source, R.id.headProgressV, "field 'headProgressV'", SaaSProgressView.class);
    target.customV = Utils.findRequiredViewAsType(source, R.id.customV, "field 'customV'", SaaSCustomView.class);
    target.dynamicV = Utils.findRequiredViewAsType(source, R.id.dynamicV, "field 'dynamicV'", SaaSDynamicView.class);
    // moduleAddView, addParentV and mainLl are fetched with findRequiredView, which checks only
    // that they exist, so they come back as plain View with no type check.
    target.moduleAddView = Utils.findRequiredView(source, R.id.moduleAddView, "field 'moduleAddView'");
    target.scrollV = Utils.findRequiredViewAsType(source, R.id.scrollV, "field 'scrollV'", NestedScrollView.class);
    target.addParentV = Utils.findRequiredView(source, R.id.addParentV, "field 'addParentV'");
    target.mainLl = Utils.findRequiredView(source, R.id.mainLl, "field 'mainLl'");
  }

  @Override
  public void unbind() {
    SaaSDetailActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind; touching these fields
    // after that point gives null.
    target.containerFl = null;
    target.refreshLayout = null;
    target.indicator = null;
    target.saaSDetailBar = null;
    target.headProgressV = null;
    target.customV = null;
    target.dynamicV = null;
    target.moduleAddView = null;
    target.scrollV = null;
    target.addParentV = null;
    target.mainLl = null;
  }
}
