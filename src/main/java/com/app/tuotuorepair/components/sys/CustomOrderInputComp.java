/*
 * Customer order number field that reuses SingleInputComp entirely and overrides just getKey to
 * return CUPROD_ON_INPUT, so its behaviour matches its parent's.
 */
package com.app.tuotuorepair.components.sys;

import android.content.Context;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.SingleInputComp;
import com.app.tuotuorepair.components.data.CompConf;

/**
 * 客户订单编号输入
 */

public class CustomOrderInputComp extends SingleInputComp {
    public CustomOrderInputComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    public String getKey() {
        return "CUPROD_ON_INPUT";
    }
}
