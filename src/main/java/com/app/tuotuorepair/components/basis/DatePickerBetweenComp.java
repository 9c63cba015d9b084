/*
 * Date-range variant of the select range. Both fields are tap-only because isInput returns false,
 * and taps reach this class as their click listener. Each picker formats the chosen date with
 * CommonUtil.formatTime, shows it in its field and stores it as value1 for the start or value2 for
 * the end.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.util.CommonUtil;

public class DatePickerBetweenComp extends SelectBetweenComp {

    public DatePickerBetweenComp(Context context, CompConf compConf, SaaSView view) {
        super(context, compConf, view);
    }

    @Override protected void onCreate() {
        super.onCreate();
        inputEndEt.setOnClickListener(this);
        inputStartEt.setOnClickListener(this);
    }

    @Override protected void showStartSelect() {
        CommonUtil.showDatePicker(context, inputStartEt, "选择开始日期",
                (date, v) -> {
                    String start = CommonUtil.formatTime(date);
                    inputStartEt.setText(start);
                    setValue1(start);
                });
    }

    @Override protected void showEndSelect() {
        CommonUtil.showDatePicker(context, inputEndEt, "选择结束日期",
                (date, v) -> {
                    String start = CommonUtil.formatTime(date);
                    inputEndEt.setText(CommonUtil.formatTime(date));
                    setValue2(start);
                });
    }

    @Override public String getKey() {
        return compConf.getKey();
    }

    /**
     * Overridden to false, so an empty range never makes checkSelf return true.
     */
    @Override public boolean checkSelf() {
        return false;
    }

    @Override public boolean isInput() {
        return false;
    }
}
