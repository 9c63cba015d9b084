/*
 * Replaces the start and end pickers of the range component with time-only pickers. Each picked
 * time string is shown in its own input box. The start time is stored through setValue1 and the
 * end time through setValue2.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.util.CommonUtil;

/**
 * 源于selectbetween,处理只支持时间的模式
 */
public class DateTimePickerBetweenComp extends SelectBetweenComp {
    public DateTimePickerBetweenComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    protected void showStartSelect() {
        // Unlike the single pickers in this package, no triggerDraft call is made after a pick
        // here.
        CommonUtil.showTimePicker(context, inputStartEt, "选择开始时间", time -> {
            inputStartEt.setText(time);
            setValue1(time);
        });
    }

    @Override
    protected void showEndSelect() {
        CommonUtil.showTimePicker(context, inputEndEt, "选择结束时间", time -> {
            inputEndEt.setText(time);
            setValue2(time);
        });
    }

    @Override
    public String getKey() {
        return compConf.getKey();
    }
}
