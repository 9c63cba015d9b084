/*
 * Placeholder for a component key the app does not recognise. It shows the key followed by a
 * notice to upgrade the app. checkSelf and checkValue both return false and isNeedDraft is off, so
 * this field never reports a validation problem and never asks for a draft.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;

/**
 * 不兼容的组件信息
 */
public class ErrorComp extends AbsComp {
    TextView titleTv;

    public ErrorComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText(formatText(compConf.getKey()) + ":未知组件（请升级到最新版本）");
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_error;
    }

    @Override
    public String getKey() {
        return "ERR";
    }

    @Override
    public boolean checkSelf() {
        return false;
    }

    @Override
    public boolean checkValue() {
        return false;
    }

    @Override
    public boolean isEditable() {
        // Reports itself as editable even though it offers no input.
        return true;
    }

    @Override
    public boolean isNeedDraft() {
        return false;
    }
}
