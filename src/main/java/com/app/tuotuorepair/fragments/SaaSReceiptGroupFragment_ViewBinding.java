/*
 * Binds SaaSReceiptGroupFragment's view fields to views looked up by id under a given root view,
 * wires the edit and send-report buttons to the fragment's onViewClicked, and undoes both in
 * unbind. Each lookup uses ButterKnife's required-view helpers, so a missing id or a wrong view
 * type fails during construction with a message naming the field. The binding keeps the fragment
 * and the two clickable views so unbind can null the fields and detach the listeners.
 */
package com.app.tuotuorepair.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class SaaSReceiptGroupFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the marker that the bindings are already
     * cleared.
     */
    private SaaSReceiptGroupFragment target;

    /**
     * The two clickable views are kept only so unbind can remove their listeners.
     */
    private View view7f0a015d;
    private View view7f0a03ef;

    /**
     * All fields are assigned before the constructor returns, so the fragment must not touch its
     * views until binding has happened.
     */
    public SaaSReceiptGroupFragment_ViewBinding(final SaaSReceiptGroupFragment target, View source) {
        this.target = target;

        target.receiptEmptyRl = Utils.findRequiredView(source, R.id.receiptEmptyRl, "field 'receiptEmptyRl'");
        target.receiptContentLl = Utils.findRequiredView(source, R.id.receiptContentLl, "field 'receiptContentLl'");
        target.prodRecycler = Utils.findRequiredViewAsType(source, R.id.prodRecycler, "field 'prodRecycler'", RecyclerView.class);
        target.partRecycler = Utils.findRequiredViewAsType(source, R.id.partRecycler, "field 'partRecycler'", RecyclerView.class);
        target.prodTotalNumTv = Utils.findRequiredViewAsType(source, R.id.prodTotalNumTv, "field 'prodTotalNumTv'", TextView.class);
        target.partTotalNumTv = Utils.findRequiredViewAsType(source, R.id.partTotalNumTv, "field 'partTotalNumTv'", TextView.class);
        target.liveRecycler = Utils.findRequiredViewAsType(source, R.id.liveRecycler, "field 'liveRecycler'", RecyclerView.class);
        target.resultTv = Utils.findRequiredViewAsType(source, R.id.resultTv, "field 'resultTv'", TextView.class);
        target.reasonTv = Utils.findRequiredViewAsType(source, R.id.reasonTv, "field 'reasonTv'", TextView.class);
        target.serviceResultTv = Utils.findRequiredViewAsType(source, R.id.serviceResultTv, "field 'serviceResultTv'", TextView.class);
        target.signIv = Utils.findRequiredViewAsType(source, R.id.signIv, "field 'signIv'", ImageView.class);
        target.machineTimeTv = Utils.findRequiredViewAsType(source, R.id.machineTimeTv, "field 'machineTimeTv'", TextView.class);
        target.lineV = Utils.findRequiredView(source, R.id.lineV, "field 'lineV'");
        // One local is reused for both clickable views: each is looked up once, cast for its
        // field, stored for unbind, and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.editTv, "field 'editTv' and method 'onViewClicked'");
        target.editTv = Utils.castView(view, R.id.editTv, "field 'editTv'", TextView.class);
        view7f0a015d = view;
        // ButterKnife's debouncing listener passes the clicked view to onViewClicked, which picks
        // the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern as the edit button; both clicks reach the one fragment method.
        view = Utils.findRequiredView(source, R.id.sendReportTv, "field 'sendReportTv' and method 'onViewClicked'");
        target.sendReportTv = Utils.castView(view, R.id.sendReportTv, "field 'sendReportTv'", TextView.class);
        view7f0a03ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.createUserNameTv = Utils.findRequiredViewAsType(source, R.id.createUserNameTv, "field 'createUserNameTv'", TextView.class);
        target.createUserTimeTv = Utils.findRequiredViewAsType(source, R.id.createUserTimeTv, "field 'createUserTimeTv'", TextView.class);
        target.updateTimeTv = Utils.findRequiredViewAsType(source, R.id.updateTimeTv, "field 'updateTimeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SaaSReceiptGroupFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so even a partly finished unbind leaves this
        // binding marked as used.
        this.target = null;

        target.receiptEmptyRl = null;
        target.receiptContentLl = null;
        target.prodRecycler = null;
        target.partRecycler = null;
        target.prodTotalNumTv = null;
        target.partTotalNumTv = null;
        target.liveRecycler = null;
        target.resultTv = null;
        target.reasonTv = null;
        target.serviceResultTv = null;
        target.signIv = null;
        target.machineTimeTv = null;
        target.lineV = null;
        target.editTv = null;
        target.sendReportTv = null;
        target.createUserNameTv = null;
        target.createUserTimeTv = null;
        target.updateTimeTv = null;

        // Removing the listeners drops the anonymous click handlers, which hold a reference to the
        // fragment.
        view7f0a015d.setOnClickListener(null);
        view7f0a015d = null;
        view7f0a03ef.setOnClickListener(null);
        view7f0a03ef = null;
    }
}
