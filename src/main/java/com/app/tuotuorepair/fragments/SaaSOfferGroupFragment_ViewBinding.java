/*
 * Binds SaaSOfferGroupFragment's seven view fields from the inflated layout and routes clicks on
 * the revoke, return, agree and edit views to its onViewClicked. Each lookup throws if the id is
 * missing, and the message names the field. The four clickable views are kept so that unbind can
 * detach their listeners. unbind then clears every bound field and may run only once.
 */
package com.app.tuotuorepair.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.views.SuperView;

public class SaaSOfferGroupFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null marks the bindings as already cleared.
     */
    private SaaSOfferGroupFragment target;

    /**
     * The clickable views are held only so that unbind can remove their listeners.
     */
    private View view2131362728;
    private View view2131362725;
    private View view2131361901;
    private View view2131362141;

    public SaaSOfferGroupFragment_ViewBinding(final SaaSOfferGroupFragment target, View source) {
        this.target = target;

        // A reused temporary for each clickable view, which is both assigned to its field and
        // given a listener.
        View view;
        target.listLl = Utils.findRequiredViewAsType(source, R.id.listLl, "field 'listLl'", SuperView.class);
        target.emptyV = Utils.findRequiredView(source, R.id.emptyV, "field 'emptyV'");
        target.optionLl = Utils.findRequiredView(source, R.id.optionLl, "field 'optionLl'");
        view = Utils.findRequiredView(source, R.id.revokeTv, "field 'revokeTv' and method 'onViewClicked'");
        // castView checks that the found view is a TextView before the field is set.
        target.revokeTv = Utils.castView(view, R.id.revokeTv, "field 'revokeTv'", TextView.class);
        view2131362728 = view;
        // The debouncing listener collapses taps in quick succession before they reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.returnTv, "field 'returnTv' and method 'onViewClicked'");
        target.returnTv = Utils.castView(view, R.id.returnTv, "field 'returnTv'", TextView.class);
        view2131362725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.agreeTv, "field 'agreeTv' and method 'onViewClicked'");
        target.agreeTv = Utils.castView(view, R.id.agreeTv, "field 'agreeTv'", TextView.class);
        view2131361901 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.editTv, "field 'editTv' and method 'onViewClicked'");
        target.editTv = Utils.castView(view, R.id.editTv, "field 'editTv'", TextView.class);
        view2131362141 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SaaSOfferGroupFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment holds no views after this, so its late callbacks must check for null.
        target.listLl = null;
        target.emptyV = null;
        target.optionLl = null;
        target.revokeTv = null;
        target.returnTv = null;
        target.agreeTv = null;
        target.editTv = null;

        // Listeners are removed so that the views no longer reference the fragment.
        view2131362728.setOnClickListener(null);
        view2131362728 = null;
        view2131362725.setOnClickListener(null);
        view2131362725 = null;
        view2131361901.setOnClickListener(null);
        view2131361901 = null;
        view2131362141.setOnClickListener(null);
        view2131362141 = null;
    }
}
