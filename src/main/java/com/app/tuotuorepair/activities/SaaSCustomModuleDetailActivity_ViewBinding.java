/*
 * Binds the module-detail screen's refresh layout and SaaSView by id under a given root, or under
 * the window's decor view by default, and nulls both fields in unbind. Both ids are required.
 * unbind throws if it is called a second time, because the first call clears the target reference.
 */
package com.app.tuotuorepair.activities;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;

public class SaaSCustomModuleDetailActivity_ViewBinding implements Unbinder {
    private SaaSCustomModuleDetailActivity target;

    public SaaSCustomModuleDetailActivity_ViewBinding(SaaSCustomModuleDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SaaSCustomModuleDetailActivity_ViewBinding(SaaSCustomModuleDetailActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.saaSV = Utils.findRequiredViewAsType(source, R.id.saaSV, "field 'saaSV'", SaaSView.class);
    }

    @Override
    public void unbind() {
        SaaSCustomModuleDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refreshLayout = null;
        target.saaSV = null;
    }
}
