/*
 * Read-only line counterpart that inflates comp_native_line_display and holds no value. It is not
 * editable, needs no draft, reports isConfig false, and uses the key TT_NATIVE_LINE_DISPLAY.
 */
package com.app.tuotuorepair.components.business;

import android.content.Context;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;

public class NativeLineDisplayComp extends AbsComp {
    public NativeLineDisplayComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    public boolean isConfig() {
        return false;
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_native_line_display;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isNeedDraft() {
        return false;
    }

    @Override
    public String getKey() {
        return "TT_NATIVE_LINE_DISPLAY";
    }

    /**
     * Both checks return false, so this component never reports a failed check.
     */
    @Override
    public boolean checkSelf() {
        return false;
    }

    @Override
    public boolean checkValue() {
        return false;
    }
}
