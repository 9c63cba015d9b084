/*
 * Shows the code of a source record as link-styled text. setValue reads ValueOrder and shows its
 * cpCode. A tap opens SaaSDetailActivity with the record id when the type is TYPE_ORDER or
 * TYPE_EVENT, and any other type is ignored.
 */
package com.app.tuotuorepair.components.business;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.SaaSDetailActivity;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.SingleInputDisplayComp;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueOrder;

public class OriginCodeDisplayComp extends SingleInputDisplayComp implements View.OnClickListener {

    ValueOrder valueOrder;
    /**
     * ValueOrder type codes that can be opened. A tap on a value with any other type does nothing.
     */
    public static final int TYPE_ORDER = 1001;
    public static final int TYPE_EVENT = 1002;


    public OriginCodeDisplayComp(Context context, CompConf conf, SaaSView saaSView) {
        super(context, conf, saaSView);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        contentTv.setTextColor(getResources().getColor(R.color.ttwb_base));
        contentTv.setOnClickListener(this);
    }

    @Override
    public boolean isConfig() {
        return false;
    }

    @Override
    public void setValue() {
        // valueOrder is assigned here, not in onCreate, so a tap before setValue has run finds it
        // null and is ignored.
        valueOrder = getValue(ValueOrder.class);
        if (valueOrder != null) {
            contentTv.setText(valueOrder.getCpCode());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contentTv:
                jumpTo();
                break;
        }
    }

    void jumpTo() {
        if (valueOrder == null) {
            return;
        }
        switch (valueOrder.getType()) {
            case TYPE_ORDER:
            case TYPE_EVENT:
                Intent intent = new Intent(getContext(), SaaSDetailActivity.class);
                intent.putExtra("id", valueOrder.getCpId());
                // The detail screen receives a 1/0 flag rather than the type code: 1001 becomes 1
                // and 1002 becomes 0.
                intent.putExtra("type", valueOrder.getType() == TYPE_ORDER ? 1 : 0);
                getContext().startActivity(intent);
                break;
        }
    }


}
