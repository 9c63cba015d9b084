/*
 * Flow content field that uses MultiInputComp as is; it only overrides getKey to return
 * FLOW_AS_CONTENT_INPUT and leaves all editing and checks to the parent.
 */
package com.app.tuotuorepair.components.sys;

import android.content.Context;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.MultiInputComp;
import com.app.tuotuorepair.components.data.CompConf;

/**
 * 流转内容
 */

public class FlowContentInput extends MultiInputComp {

    public FlowContentInput(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    public String getKey() {
        return "FLOW_AS_CONTENT_INPUT";
    }
}
