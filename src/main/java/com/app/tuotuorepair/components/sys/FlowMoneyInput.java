/*
 * Flow amount field that inherits all money entry behaviour from MoneyInputComp and supplies only
 * the key FLOW_AS_MONEY_INPUT through getKey.
 */
package com.app.tuotuorepair.components.sys;

import android.content.Context;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.MoneyInputComp;
import com.app.tuotuorepair.components.data.CompConf;

/**
 * 流转传递金额
 */

public class FlowMoneyInput extends MoneyInputComp {

    public FlowMoneyInput(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    public String getKey() {
        return "FLOW_AS_MONEY_INPUT";
    }
}
