/*
 * Customer name field: a plain SingleInputComp whose sole difference is the key CU_CO_NAME_INPUT
 * returned by getKey; display and validation are inherited unchanged.
 */
package com.app.tuotuorepair.components.sys;

import android.content.Context;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.SingleInputComp;
import com.app.tuotuorepair.components.data.CompConf;

/**
 * 客户名称输入
 */

public class CustomNameInputComp extends SingleInputComp {
    public CustomNameInputComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    public String getKey() {
        return "CU_CO_NAME_INPUT";
    }
}
