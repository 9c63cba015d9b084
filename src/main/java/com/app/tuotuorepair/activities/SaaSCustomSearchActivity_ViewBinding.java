/*
 * Binds the advanced-search screen's form, list container, bottom bar and search view by id.
 * Clicks on the back and start buttons go to the activity's single onViewClicked, which tells them
 * apart by view id. All six ids must exist in the layout. unbind nulls the four fields, removes
 * both click listeners, and throws if it runs a second time.
 */
package com.app.tuotuorepair.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;

public class SaaSCustomSearchActivity_ViewBinding implements Unbinder {
    private SaaSCustomSearchActivity target;

    /**
     * Kept only so that unbind can remove the click listeners, since neither button is a field on
     * the activity.
     */
    private View backBtnView;
    private View startBtnView;

    public SaaSCustomSearchActivity_ViewBinding(SaaSCustomSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SaaSCustomSearchActivity_ViewBinding(SaaSCustomSearchActivity target, View source) {
        this.target = target;

        target.searchV = Utils.findRequiredView(source, R.id.searchV, "field 'searchV'");
        target.saaSV = Utils.findRequiredViewAsType(source, R.id.saaSV, "field 'saaSV'", SaaSView.class);
        target.listFl = Utils.findRequiredViewAsType(source, R.id.listFl, "field 'listFl'", FrameLayout.class);
        target.bottomBar = Utils.findRequiredView(source, R.id.bottomBar, "field 'bottomBar'");
        View view;
        view = Utils.findRequiredView(source, R.id.backBtn, "method 'onViewClicked'");
        backBtnView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a quick double tap on start runs one search rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.startBtn, "method 'onViewClicked'");
        startBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SaaSCustomSearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.searchV = null;
        target.saaSV = null;
        target.listFl = null;
        target.bottomBar = null;

        // Detaching the listeners stops a late click from calling onViewClicked after the
        // activity's fields have been nulled.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        startBtnView.setOnClickListener(null);
        startBtnView = null;
    }
}
