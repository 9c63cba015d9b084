package com.app.tuotuorepair.components.sys;

import android.content.Context;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.SingleInputComp;
import com.app.tuotuorepair.components.data.CompConf;

/**
 * 预约单号 / 工单号 input (keys APPT_NO_INPUT, WORK_NO_INPUT). It starts hidden and is shown by a
 * linked single select; in search mode it is never required.
 */
public class EventNumberComp extends SingleInputComp {

    String key;
    boolean isSearch;

    public EventNumberComp(Context context, CompConf compConf, SaaSView saaSView, String key, boolean isSearch) {
        super(context, compConf, saaSView);
        this.key = key;
        this.isSearch = isSearch;
    }

    @Override
    public String getKey() {
        // onCreate runs inside the super constructor, before key is assigned
        return key != null ? key : compConf.getKey();
    }

    @Override
    public boolean checkSelf() {
        return !isSearch && super.checkSelf();
    }
}
