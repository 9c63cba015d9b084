/*
 * Shows a stored two-part address read-only: fixed labels go on the two title views, value1 goes
 * in the area field and value2 in the detail field. It reports the constant key AREA_ADDR and
 * returns false from every check, editability and draft query.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueDouble;

public class AddressDisplayComp extends AbsComp {
    TextView areaTitleTv, addressTitleTv;
    TextView areaContentTv, addressContentTv;

    public AddressDisplayComp(Context context, CompConf compConf, SaaSView view) {
        super(context, compConf, view);
    }

    @Override protected void onCreate() {
        super.onCreate();
        areaTitleTv = (TextView) findViewById(R.id.areaTitleTv);
        areaContentTv = (TextView) findViewById(R.id.areaContentTv);
        addressTitleTv = (TextView) findViewById(R.id.addressTitleTv);
        addressContentTv = (TextView) findViewById(R.id.addressContentTv);
        areaTitleTv.setText("地区");
        addressTitleTv.setText("详细地址");

        ValueDouble  value= getValue(ValueDouble.class);
        // With no stored value, both content views keep whatever text the layout gives them.
        if(value!=null){
            areaContentTv.setText(value.getValue1());
            addressContentTv.setText(value.getValue2());
        }

    }

    @Override protected int getCompLayoutId() {
        return R.layout.comp_address_display;
    }

    @Override public String getKey() {
        // Uses a constant key rather than compConf.getKey(), unlike the editable AddressComp.
        return "AREA_ADDR";
    }

    @Override public boolean checkSelf() {
        return false;
    }

    @Override public boolean checkValue() {
        return false;
    }

    @Override public boolean isEditable() {
        return false;
    }

    @Override public boolean isNeedDraft() {
        return false;
    }
}
