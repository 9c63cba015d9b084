/*
 * Time field with two modes, chosen by the presentation's autoAcq flag. In auto mode the current
 * time is filled in when the view is created and filled in again on each tap, and a refresh icon
 * replaces the arrow. In manual mode a tap opens a time picker, and only manual picks trigger a
 * draft. isNeedDraft turns drafting off for auto mode, because the value is regenerated at
 * creation anyway.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.view.View;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.util.CommonUtil;

/**
 * 时间选择组件。
 * 配置为自动获取时，直接取当前时间，点击刷新。
 */
public class DateTimePickerComp extends SingleSelectComp {
    /**
     * Set once in onCreate. "TRUE" in any letter case enables auto mode; any other value,
     * including null, leaves it false.
     */
    boolean isAutoTime;

    public DateTimePickerComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        isAutoTime = "TRUE".equalsIgnoreCase(compConf.getPresentation().getAutoAcq());

        selectArrowIv.setVisibility(isAutoTime ? View.GONE : View.VISIBLE);
        refreshIv.setVisibility(isAutoTime ? View.VISIBLE : View.GONE);
        if (isAutoTime) {
            String time = CommonUtil.getCurrentTime();
            contentTv.setText(time);
            compConf.setValue(time);
        }
    }

    @Override
    public boolean isNeedDraft() {
        return super.isNeedDraft() && !isAutoTime;
    }

    @Override
    public void showSelect() {
        if (checkCompConf())
            return;
        if (isAutoTime) {
            // rotate and stopRotate run back to back on the same thread, around a synchronous read
            // of the current time.
            CommonUtil.rotate(refreshIv);
            String time = CommonUtil.getCurrentTime();
            contentTv.setText(time);
            compConf.setValue(time);
            CommonUtil.stopRotate(refreshIv);
        } else {
            CommonUtil.showTimePicker(context, contentTv, "选择" + formatText(compConf.getPresentation().getTitle()), date -> {
                contentTv.setText(date);
                compConf.setValue(date);
                triggerDraft();
            });
        }
    }

    @Override
    public String getKey() {
        // Returns a fixed key rather than compConf.getKey(), unlike the other pickers here.
        return "DATE_TIME_PICK";
    }
}
