/*
 * Displays one delivered part under a numbered title as read-only label/value rows.
 * setDeliveryPart builds five text-display configurations from the part and hands them to the
 * inner SaaSView through setDisplayDataAndRemoveViews. The setter returns this so a parent can
 * create, fill and add the view in one expression.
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

public class ShipChildView extends BaseView {
    TextView deliveryChildTitleTv;
    SaaSView saaChildSV;

    public ShipChildView(Context context) {
        super(context);
    }

    public ShipChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShipChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        deliveryChildTitleTv = findViewById(R.id.deliveryChildTitleTv);
        saaChildSV = findViewById(R.id.saaChildSV);
    }

    public ShipChildView setDeliveryPart(DeliveryPart deliveryPart, int index) {
        // index is zero-based and the title shows index + 1, so the first part reads #1.
        deliveryChildTitleTv.setText("物料明细 #" + (index + 1));
        saaChildSV.setDisplayDataAndRemoveViews(getList(deliveryPart));
        return this;
    }


    /**
     * Rows come in a fixed order: part code, SAP description, description, actual amount, unit. A
     * null deliveryPart throws NullPointerException on the first getter.
     */
    List<CompConf> getList(DeliveryPart deliveryPart) {
        List<CompConf> list = new ArrayList<>();
        list.add(CompTool.getTextDisplayComp("物料编码", deliveryPart.getPartCode()));
        list.add(CompTool.getTextDisplayComp("SAP物料描述", deliveryPart.getSapDescription()));
        list.add(CompTool.getTextDisplayComp("物料描述", deliveryPart.getDescription()));
        list.add(CompTool.getTextDisplayComp("实发数量", deliveryPart.getActAmount()));
        list.add(CompTool.getTextDisplayComp("单位", deliveryPart.getUnit()));
        return list;
    }



    @Override
    protected int getCompLayoutId() {
        return R.layout.view_delivery_child;
    }
}
