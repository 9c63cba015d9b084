/*
 * Binds SaaSReceiptFragment's five view fields and forwards clicks on sendReportTv and editTv to
 * its onViewClicked. It keeps those two views so that unbind can detach their listeners. unbind
 * clears all fields and throws if called a second time.
 */
package com.app.tuotuorepair.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;

public class SaaSReceiptFragment_ViewBinding implements Unbinder {
    private SaaSReceiptFragment target;

    private View view2131362799;
    private View view2131362141;

    public SaaSReceiptFragment_ViewBinding(final SaaSReceiptFragment target, View source) {
        this.target = target;

        target.saaSV = Utils.findRequiredViewAsType(source, R.id.saaSV, "field 'saaSV'", SaaSView.class);
        target.emptyV = Utils.findRequiredView(source, R.id.emptyV, "field 'emptyV'");
        // The lookup fails with an exception naming the field if the id is missing from the
        // layout.
        View view = Utils.findRequiredView(source, R.id.sendReportTv, "field 'sendReportTv' and method 'onViewClicked'");
        // sendReportTv is declared as a plain View, so no cast is needed, unlike editTv.
        target.sendReportTv = view;
        view2131362799 = view;
        // Quick repeated taps are collapsed by the debouncing listener before reaching
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.optionLl = Utils.findRequiredView(source, R.id.optionLl, "field 'optionLl'");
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
        SaaSReceiptFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw.
        this.target = null;

        // Once saaSV is null, updateStateUI and onNext skip their view updates for late responses.
        target.saaSV = null;
        target.emptyV = null;
        target.sendReportTv = null;
        target.optionLl = null;
        target.editTv = null;

        // Removing the listeners drops the views' references to the fragment.
        view2131362799.setOnClickListener(null);
        view2131362799 = null;
        view2131362141.setOnClickListener(null);
        view2131362141 = null;
    }
}
