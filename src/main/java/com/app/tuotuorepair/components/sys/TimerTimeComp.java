/*
 * Visit time field that reuses DateTimePickerComp for picking and display and only overrides
 * getKey to return TIMER_PUT_DATE_TIME_PICK.
 */
package com.app.tuotuorepair.components.sys;

import android.content.Context;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.DateTimePickerComp;
import com.app.tuotuorepair.components.data.CompConf;

/**
 * 上门时间
 */

public class TimerTimeComp extends DateTimePickerComp {

    public TimerTimeComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    public String getKey() {
        return "TIMER_PUT_DATE_TIME_PICK";
    }
}
