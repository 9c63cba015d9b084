/*
 * Looks up the customer-detail screen's seven views by id under a given root and assigns them to
 * the activity's fields, then clears those fields in unbind. The one-argument constructor uses the
 * window's decor view as that root, so it must run after the activity's content view has been set.
 * unbind works once only: it drops the target reference first, so a second call finds no target
 * and throws instead of clearing twice.
 */
package com.app.tuotuorepair.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.views.SaaSCustomDetailBarView;
import com.app.tuotuorepair.components.views.SaaSCustomHeadView;
import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SaaSCustomDetailActivity_ViewBinding implements Unbinder {
    private SaaSCustomDetailActivity target;

    public SaaSCustomDetailActivity_ViewBinding(SaaSCustomDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws an exception that names the field if the id is missing or the view has
     * another type, so a layout lacking any of these seven ids cannot be bound at all.
     */
    public SaaSCustomDetailActivity_ViewBinding(SaaSCustomDetailActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.customHeadView = Utils.findRequiredViewAsType(source, R.id.customHeadView, "field 'customHeadView'", SaaSCustomHeadView.class);

        target.containerFl = Utils.findRequiredViewAsType(source, R.id.containerFl, "field 'containerFl'", FrameLayout.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        // The field bottomBar is filled from the id bottomBarView rather than an id of the same
        // name, so a rename on either side must keep this pairing.
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBarView, "field 'bottomBar'", SaaSCustomDetailBarView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        SaaSCustomDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the detached views be released while the activity object lives
        // on.
        target.refreshLayout = null;
        target.customHeadView = null;
        target.containerFl = null;
        target.indicator = null;
        target.bottomBar = null;
        target.viewPager = null;
        target.appBarLayout = null;
    }
}
