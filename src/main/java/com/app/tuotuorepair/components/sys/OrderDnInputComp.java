/*
 * Order field on SingleInputComp; getKey returning ORD_DN_INPUT is the only override, so input
 * handling and checks come from the parent class.
 */
package com.app.tuotuorepair.components.sys;

import android.content.Context;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.SingleInputComp;
import com.app.tuotuorepair.components.data.CompConf;

/**
 * 型号
 */

public class OrderDnInputComp extends SingleInputComp {
    public OrderDnInputComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    public String getKey() {
        return "ORD_DN_INPUT";
    }
}
