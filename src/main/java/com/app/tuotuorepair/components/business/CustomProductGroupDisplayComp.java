/*
 * Shows a stored custom product read-only. On creation it reads ValueCustomProd and, when one is
 * present, builds four text display confs for code, name, brand and type, each with a fixed
 * Chinese label. It hands them to the embedded SaaSView. It shares the key
 * CUPROD_PROD_SOURCE_GROUP with the editable group, and both its checks return false.
 */
package com.app.tuotuorepair.components.business;

import android.content.Context;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueCustomProd;
import com.app.tuotuorepair.components.util.CompTool;

import java.util.ArrayList;
import java.util.List;

public class CustomProductGroupDisplayComp extends AbsComp {

    ValueCustomProd vcp;
    SaaSView saaSV;

    public CustomProductGroupDisplayComp(Context context, CompConf conf, SaaSView saaSView) {
        super(context, conf, saaSView);

    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_custom_product_group_display;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        saaSV = (SaaSView) findViewById(R.id.saaSV);
        vcp = getValue(ValueCustomProd.class);
        // With no stored value the inner view receives no data at all, so it shows only what its
        // layout holds.
        if (vcp != null){
            List<CompConf> compConfs = new ArrayList<>();
            // Rows appear in this fixed order whatever the stored value contains. A null field is
            // passed through as is to the display conf.
            compConfs.add(CompTool.getTextDisplayComp("产品编号",vcp.getCode()));
            compConfs.add(CompTool.getTextDisplayComp("产品名称",vcp.getName()));
            compConfs.add(CompTool.getTextDisplayComp("产品品牌",vcp.getBrand()));
            compConfs.add(CompTool.getTextDisplayComp("产品类型",vcp.getType()));
            saaSV.setDisplayDataAndRemoveViews(compConfs);
        }
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isNeedDraft() {
        return false;
    }

    @Override
    public String getKey() {
        return "CUPROD_PROD_SOURCE_GROUP";
    }

    @Override
    public boolean checkSelf() {
        return false;
    }

    @Override
    public boolean checkValue() {
        return false;
    }
}
