/*
 * Renders one shipment group: a numbered title, the summed amount, one child view per delivered
 * part and a read-only block with creator and timestamps. Delete and edit buttons report back to
 * an OnShipGroupCallback. setDelivery keeps the ShipGroup, so a callback that receives this view
 * can read the group back through getShipGroup. The title is either plain text with the send
 * function or, when methodStatus is "1", HTML in which the express code is wrapped in a leap tag
 * and rendered through HtmlTools.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.util.CompTool;
import com.app.tuotuorepair.model.DeliveryPart;
import com.app.tuotuorepair.model.ShipGroup;
import com.app.tuotuorepair.util.HtmlTools;

import java.util.ArrayList;
import java.util.List;

public class ShipGroupView extends BaseView {
    OnShipGroupCallback onShipGroupCallback;
    SaaSView optionSaasV;
    TextView deliveryTitleTv;
    SuperView deliveryListV;
    TextView totalNumTv;
    TextView labelTv;

    ShipGroup shipGroup;

    public ShipGroupView(Context context) {
        super(context);
    }

    public ShipGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShipGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        optionSaasV = findViewById(R.id.optionSaasV);
        deliveryTitleTv = findViewById(R.id.deliveryTitleTv);
        deliveryListV = findViewById(R.id.deliveryListV);
        totalNumTv = findViewById(R.id.totalNumTv);
        labelTv = findViewById(R.id.labelTv);

        // Both buttons pass the view itself, so the listener can remove it or read its ShipGroup.
        // Taps before a callback is set are ignored.
        findViewById(R.id.deliveryDelIv).setOnClickListener((v) -> {
            if (null != onShipGroupCallback) {
                onShipGroupCallback.onDel(ShipGroupView.this);
            }
        });

        findViewById(R.id.deliveryEditTv).setOnClickListener((v) -> {
            if (null != onShipGroupCallback) {
                onShipGroupCallback.onEdit(ShipGroupView.this);
            }
        });

    }

    public ShipGroupView setDelivery(ShipGroup shipGroup, int index) {
        this.shipGroup = shipGroup;

        labelTv.setText("实发数量汇总：");
        String methodStatus = shipGroup.getMethodStatus();
        // Switching on a String throws NullPointerException if getMethodStatus returns null, so
        // the group must carry a status.
        switch (methodStatus) {
            case "1":
                HtmlTools.setHtmlParser((BaseActivity) context, deliveryTitleTv, getLeapContent("发货单 " + (index + 1) + "：", shipGroup), true);
                break;
            default:
                deliveryTitleTv.setText("发货单 " + (index + 1) + "：" + shipGroup.getSendFunction());
                break;
        }

        // A null or empty total is shown as 0.00.
        totalNumTv.setText(formatD(shipGroup.getTotalAmount()));

        List<DeliveryPart> deliveryParts = shipGroup.getPart();
        // Each part gets its own ShipChildView, numbered by its position in the part list.
        if (null != deliveryParts && deliveryParts.size() != 0) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < deliveryParts.size(); i++) {
                children.add(getChildView(deliveryParts.get(i), i));
            }
            deliveryListV.addViews(children);
        }

        List<CompConf> list = new ArrayList<>();
        list.add(CompTool.getNativeCreateUserComp(shipGroup.getCreateUserName()));
        list.add(CompTool.getNativeCreateTimeComp(shipGroup.getCreateTime()));
        list.add(CompTool.getNativeUpdateTimeComp(shipGroup.getUpdateTime()));
        optionSaasV.setDisplayDataAndRemoveViews(list);

        return this;
    }

    /**
     * Treats null or empty as "0", then formats with two decimals; for example "3.456" becomes
     * "3.46". A non-numeric string throws NumberFormatException. The format follows the default
     * locale, so some locales print a comma as the decimal separator.
     */
    String formatD(String data) {
        return String.format("%.2f", Double.parseDouble(TextUtils.isEmpty(data) ? "0" : data));
    }

    public ShipGroupView setOnShipGroupCallback(OnShipGroupCallback onShipGroupCallback) {
        this.onShipGroupCallback = onShipGroupCallback;
        return this;
    }

    /**
     * With company X and code 123 the result is the title followed by <leap target='EXPRESS'
     * targetId='X,123'>123</leap>, which HtmlTools then parses.
     */
    String getLeapContent(String title, ShipGroup shipGroup) {
        StringBuffer sb = new StringBuffer(title);
        String targetId = shipGroup.getExpressCompany() + "," + shipGroup.getExpressCode();
        sb.append("<leap target='EXPRESS' targetId='" + targetId + "'>" + shipGroup.getExpressCode() + "</leap>");
        return sb.toString();
    }

    /**
     * Each child is built with this view's context and is fully filled before the caller collects
     * it.
     */
    ShipChildView getChildView(DeliveryPart deliveryPart, int index) {
        return new ShipChildView(context).setDeliveryPart(deliveryPart, index);
    }


    public ShipGroup getShipGroup() {
        return shipGroup;
    }


    @Override
    protected int getCompLayoutId() {
        return R.layout.view_group_delivery;
    }


    public interface OnShipGroupCallback {
        void onDel(ShipGroupView self);

        void onEdit(ShipGroupView self);
    }
}
