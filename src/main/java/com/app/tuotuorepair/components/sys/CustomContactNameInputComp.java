/*
 * Contact name field built on SingleInputComp; its only override is getKey, which returns
 * CU_CONTACT_NAME_INPUT, so every other behaviour comes from the parent.
 */
package com.app.tuotuorepair.components.sys;

import android.content.Context;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.SingleInputComp;
import com.app.tuotuorepair.components.data.CompConf;

/**
 * 联系人姓名输入
 */

public class CustomContactNameInputComp extends SingleInputComp {

    public CustomContactNameInputComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    public String getKey() {
        return "CU_CONTACT_NAME_INPUT";
    }
}
