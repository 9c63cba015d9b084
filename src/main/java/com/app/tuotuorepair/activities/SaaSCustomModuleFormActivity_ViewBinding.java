/*
 * Wires the custom module form's views and listeners. It assigns five view fields, routes the
 * default switch's checked changes to onChecked, and routes both the delete and OK buttons' clicks
 * to onViewClicked; unbind undoes all of this. The view references kept here exist so that unbind
 * can detach the three listeners after the activity's fields have been nulled.
 */
package com.app.tuotuorepair.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;

public class SaaSCustomModuleFormActivity_ViewBinding implements Unbinder {
    private SaaSCustomModuleFormActivity target;

    /**
     * These are held apart from the activity fields because the OK button has no field on the
     * activity, yet unbind must still reach every view that was given a listener.
     */
    private View defaultSwView;
    private View delBtnView;
    private View okBtnView;

    public SaaSCustomModuleFormActivity_ViewBinding(SaaSCustomModuleFormActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SaaSCustomModuleFormActivity_ViewBinding(SaaSCustomModuleFormActivity target, View source) {
        this.target = target;

        target.saaSV = Utils.findRequiredViewAsType(source, R.id.saaSV, "field 'saaSV'", SaaSView.class);
        target.defaultRl = Utils.findRequiredView(source, R.id.defaultRl, "field 'defaultRl'");
        target.defaultTv = Utils.findRequiredViewAsType(source, R.id.defaultTv, "field 'defaultTv'", TextView.class);
        View view;
        // A single lookup serves both the field and the listener, so the switch is cast once and
        // that same view receives the checked-change hook.
        view = Utils.findRequiredView(source, R.id.defaultSw, "field 'defaultSw' and method 'onChecked'");
        target.defaultSw = Utils.castView(view, R.id.defaultSw, "field 'defaultSw'", Switch.class);
        defaultSwView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onChecked(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.delBtn, "field 'delBtn' and method 'onViewClicked'");
        target.delBtn = Utils.castView(view, R.id.delBtn, "field 'delBtn'", Button.class);
        delBtnView = view;
        // The debouncing listener ignores further clicks until the first one has been handled, so
        // a fast double tap on delete reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The OK button is bound only for its click. It shares onViewClicked with delete, so that
        // method must tell the two apart by the clicked view.
        view = Utils.findRequiredView(source, R.id.okBtn, "method 'onViewClicked'");
        okBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SaaSCustomModuleFormActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.saaSV = null;
        target.defaultRl = null;
        target.defaultTv = null;
        target.defaultSw = null;
        target.delBtn = null;

        ((CompoundButton) defaultSwView).setOnCheckedChangeListener(null);
        defaultSwView = null;
        delBtnView.setOnClickListener(null);
        delBtnView = null;
        okBtnView.setOnClickListener(null);
        okBtnView = null;
    }
}
