/*
 * Shows an express tracking code as tappable text in the base color. Tapping looks up the shipment
 * through HtmlTools, using the code and the company from the ValueExpress read at creation.
 */
package com.app.tuotuorepair.components.business;

import android.content.Context;
import android.view.View;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.SingleInputDisplayComp;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueExpress;
import com.app.tuotuorepair.util.HtmlTools;

public class ExpressDisplayComp extends SingleInputDisplayComp implements View.OnClickListener {

    ValueExpress valueExpress;

    public ExpressDisplayComp(Context context, CompConf conf, SaaSView saaSView) {
        super(context, conf, saaSView);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        contentTv.setTextColor(getResources().getColor(R.color.ttwb_base));
        contentTv.setOnClickListener(this);
        // Read once here, and showExpress uses this copy. With no value the text keeps whatever
        // the parent set, and a tap does nothing.
        valueExpress = getValue(ValueExpress.class);
        if (valueExpress != null) {
            contentTv.setText(valueExpress.getExpressCode());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contentTv:
                showExpress();
                break;
        }
    }


    void showExpress() {
        if (valueExpress == null) {
            return;
        }
        // Casts the context to BaseActivity, so this component must be hosted by one or the cast
        // throws ClassCastException.
        HtmlTools.getExpressInfo(((BaseActivity) context), valueExpress.getExpressCode(), valueExpress.getExpressCompany());
    }


}
