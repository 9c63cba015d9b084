/*
 * Contact phone field that takes all layout, input and validation behaviour from PhoneInputComp
 * and changes only the key, returning CU_CONTACT_MOBILE_INPUT from getKey.
 */
package com.app.tuotuorepair.components.sys;

import android.content.Context;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.PhoneInputComp;
import com.app.tuotuorepair.components.data.CompConf;

/**
 * 联系人电话输入
 */

public class CustomContactMobileInputComp extends PhoneInputComp {

    public CustomContactMobileInputComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    public String getKey() {
        return "CU_CONTACT_MOBILE_INPUT";
    }
}
