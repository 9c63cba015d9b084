/*
 * Product brand select field that can also be filled from code: setValue writes the value into the
 * config and shows it in contentTv without opening a picker. Its key is PROD_BRAND_SELECT.
 */
package com.app.tuotuorepair.components.sys;

import android.content.Context;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.SingleSelectComp;
import com.app.tuotuorepair.components.data.CompConf;

/**
 * 产品品牌
 */

public class ProdBrandSelectComp extends SingleSelectComp {

    public ProdBrandSelectComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    public void setValue(String value) {
        getCompConf().setValue(value);
        contentTv.setText(value);
    }

    @Override
    public String getKey() {
        return "PROD_BRAND_SELECT";
    }
}
