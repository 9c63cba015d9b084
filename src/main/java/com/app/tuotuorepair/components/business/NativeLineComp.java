/*
 * Line component with the fixed key TT_NATIVE_LINE that reports isConfig as false, reusing
 * everything else from LineComp.
 */
package com.app.tuotuorepair.components.business;

import android.content.Context;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.LineComp;
import com.app.tuotuorepair.components.data.CompConf;

public class NativeLineComp extends LineComp {
    public NativeLineComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    public String getKey() {
        return "TT_NATIVE_LINE";
    }

    @Override
    public boolean isConfig() {
        return false;
    }
}
