/*
 * Connects a SaaSDynamicView to its layout. The constructor looks up each required view by id,
 * stores it in the target's fields and installs debounced click listeners that forward to
 * onViewClicked; unbind reverses all of this. The single-argument constructor uses the view itself
 * as the search root. unbind works once: a second call throws because target has already been
 * cleared.
 */
package com.app.tuotuorepair.components.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class SaaSDynamicView_ViewBinding implements Unbinder {
    private SaaSDynamicView target;

    private View tipsLlView;
    private View progressFlView;

    public SaaSDynamicView_ViewBinding(SaaSDynamicView target) {
        this(target, target);
    }

    public SaaSDynamicView_ViewBinding(final SaaSDynamicView target, View source) {
        this.target = target;

        target.progressContentTv = Utils.findRequiredViewAsType(source, R.id.progressContentTv, "field 'progressContentTv'", TextView.class);
        target.attachRecyclerV = Utils.findRequiredViewAsType(source, R.id.attachRecyclerV, "field 'attachRecyclerV'", RecyclerView.class);
        target.progressTimeTv = Utils.findRequiredViewAsType(source, R.id.progressTimeTv, "field 'progressTimeTv'", TextView.class);
        // tipsLl is kept both on the target and locally so its listener can be removed in unbind.
        // progressFl is kept only locally, because the target has no field for it.
        tipsLlView = Utils.findRequiredView(source, R.id.tipsLl, "field 'tipsLl' and method 'onViewClicked'");
        target.tipsLl = tipsLlView;
        tipsLlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        progressFlView = Utils.findRequiredView(source, R.id.progressFl, "method 'onViewClicked'");
        progressFlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SaaSDynamicView target = this.target;
        // A null target marks bindings that were already cleared, so a repeated unbind fails right
        // away instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressContentTv = null;
        target.attachRecyclerV = null;
        target.progressTimeTv = null;
        target.tipsLl = null;

        tipsLlView.setOnClickListener(null);
        tipsLlView = null;
        progressFlView.setOnClickListener(null);
        progressFlView = null;
    }
}
