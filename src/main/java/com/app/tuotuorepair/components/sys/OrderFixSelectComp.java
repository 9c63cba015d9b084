/*
 * Repair method field that uses SingleSelectComp unchanged apart from getKey, which returns
 * ORD_FIX_SELECT; option display and selection are inherited.
 */
package com.app.tuotuorepair.components.sys;

import android.content.Context;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.SingleSelectComp;
import com.app.tuotuorepair.components.data.CompConf;

/**
 * 维修方式
 */

public class OrderFixSelectComp extends SingleSelectComp {

    public OrderFixSelectComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    public String getKey() {
        return "ORD_FIX_SELECT";
    }
}
