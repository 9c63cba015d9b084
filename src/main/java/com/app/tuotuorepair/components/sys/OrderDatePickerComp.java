/*
 * Order placement date field that keeps all picking and display logic of DatePickerComp and only
 * overrides getKey to return ORD_PRODATA_DATE_PICK.
 */
package com.app.tuotuorepair.components.sys;

import android.content.Context;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.DatePickerComp;
import com.app.tuotuorepair.components.data.CompConf;

/**
 * 下单时间
 */

public class OrderDatePickerComp extends DatePickerComp {

    public OrderDatePickerComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    public String getKey() {
        return "ORD_PRODATA_DATE_PICK";
    }
}
