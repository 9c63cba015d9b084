/*
 * Appointment time field on DateTimePickerComp that returns PLAN_DATE_TIME from getKey. It adds
 * setEditable, so callers can lock or unlock picking after the view is created.
 */
package com.app.tuotuorepair.components.sys;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.DateTimePickerComp;
import com.app.tuotuorepair.components.data.CompConf;

/**
 * 预约时间
 */

public class PlanTimeComp extends DateTimePickerComp {
    ImageView selectArrowIv;

    public PlanTimeComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        selectArrowIv = findViewById(R.id.selectArrowIv);
    }

    /**
     * Disabling turns off the selectRoot view, hides the arrow and sets a no-edit-permission hint;
     * the arrow is null until onCreate runs, hence the check.
     */
    public void setEditable(boolean yes) {
        findViewById(R.id.selectRoot).setEnabled(yes);
        if (selectArrowIv != null) {
            selectArrowIv.setVisibility(yes ? View.VISIBLE : View.GONE);
        }

        if (!yes) {
            contentTv.setHint("没有编辑权限");
        }
    }

    @Override
    public String getKey() {
        return "PLAN_DATE_TIME";
    }
}
