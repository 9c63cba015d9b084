/*
 * Shows one delivered material entry as a numbered heading plus a read-only list of its fields,
 * drawn by a SaaSView. onCreate finds both child views after BaseView inflates the layout.
 * setDeliveryPart turns a DeliveryPart into text display configs through getList and hands them to
 * saaChildSV.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.util.CompTool;
import com.app.tuotuorepair.model.DeliveryPart;

import java.util.ArrayList;
import java.util.List;

public class DeliveryChildView extends BaseView {
    TextView deliveryChildTitleTv;
    SaaSView saaChildSV;

    public DeliveryChildView(Context context) {
        super(context);
    }

    public DeliveryChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeliveryChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        deliveryChildTitleTv = (TextView) findViewById(R.id.deliveryChildTitleTv);
        saaChildSV = (SaaSView) findViewById(R.id.saaChildSV);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.view_delivery_child;
    }

    public DeliveryChildView setDeliveryPart(DeliveryPart part, int position) {
        // position is 0-based, so position 0 is shown as #1.
        deliveryChildTitleTv.setText("物料明细 #" + (position + 1));
        saaChildSV.setDisplayDataAndRemoveViews(getList(part));

        return this;
    }

    /**
     * Builds six text display entries in a fixed order: part code, SAP description, description,
     * actual delivered amount, unit and remark. Each has a Chinese label and is built by
     * CompTool.getTextDisplayComp.
     */
    List<CompConf> getList(DeliveryPart part) {
        List<CompConf> list = new ArrayList<>();
        list.add(CompTool.getTextDisplayComp("物料编码", part.getPartCode()));
        list.add(CompTool.getTextDisplayComp("SAP物料描述", part.getSapDescription()));
        list.add(CompTool.getTextDisplayComp("物料描述", part.getDescription()));
        list.add(CompTool.getTextDisplayComp("实送数量", part.getActAmount()));
        list.add(CompTool.getTextDisplayComp("单位", part.getUnit()));
        list.add(CompTool.getTextDisplayComp("备注", part.getRemark()));

        return list;
    }
}
