/*
 * Connects SharePopup's annotated recycler fields and its cancel handler to the views of its
 * layout, and undoes that in unbind.
 */
package com.app.tuotuorepair.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class SharePopup_ViewBinding implements Unbinder {
    private SharePopup target;

    private View view7f0a00ab;

    /**
     * Uses the popup itself as the view root to search.
     */
    public SharePopup_ViewBinding(SharePopup target) {
        this(target, target);
    }

    public SharePopup_ViewBinding(final SharePopup target, View source) {
        this.target = target;

        View view;
        target.shareRecycler = Utils.findRequiredViewAsType(source, R.id.shareRecycler, "field 'shareRecycler'", RecyclerView.class);
        target.subShareRecycler = Utils.findRequiredViewAsType(source, R.id.subShareRecycler, "field 'subShareRecycler'", RecyclerView.class);
        // The cancel button has no field in SharePopup, so its view is kept in view7f0a00ab so
        // that unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'onViewClicked'");
        view7f0a00ab = view;
        // ButterKnife's DebouncingOnClickListener drops a tap that arrives right after another,
        // then calls onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SharePopup target = this.target;
        // A second unbind fails fast because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareRecycler = null;
        target.subShareRecycler = null;

        view7f0a00ab.setOnClickListener(null);
        view7f0a00ab = null;
    }
}
