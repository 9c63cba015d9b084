/*
 * Shows a date picker when the field is tapped. The picked date is formatted by
 * CommonUtil.formatTime, written to the visible text and to the config value, and then a draft
 * save is triggered. When checkCompConf() returns true, no picker opens.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.view.View;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.util.CommonUtil;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

/**
 * 日期选择组件，选中后保存格式化后的日期文字。
 */
public class DatePickerComp extends SingleSelectComp {
    public DatePickerComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    public String getKey() {
        return compConf.getKey();
    }

    @Override
    public void showSelect() {
        if (checkCompConf())
            return;
        CommonUtil.showDatePicker(context, contentTv, "选择" + formatText(compConf.getPresentation().getTitle()), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // One formatted string feeds both the text view and compConf, so the shown value
                // and the stored value can't differ.
                String time = CommonUtil.formatTime(date);
                contentTv.setText(time);
                compConf.setValue(time);
                triggerDraft();
            }
        });
    }

}
