/*
 * Shows one delivery note as a card: a numbered title with its code, the total amount, one
 * DeliveryChildView row per part, and rows for the creator, create time and update time. onCreate
 * looks up the child views and wires the delete and edit buttons. setDelivery fills them, so it
 * must run after onCreate. Delete and edit taps go to the registered OnDeliveryGroupCallback along
 * with this view, and the host reads the bound Delivery back through getDelivery.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.util.CompTool;
import com.app.tuotuorepair.model.Delivery;
import com.app.tuotuorepair.model.DeliveryPart;

import java.util.ArrayList;
import java.util.List;

public class DeliveryGroupView extends BaseView {
    TextView deliveryTitleTv;
    SuperView deliveryListV;
    TextView totalNumTv;
    SaaSView optionSaasV;
    /**
     * Holds the model last passed to setDelivery; it stays null until then.
     */
    Delivery delivery;
    OnDeliveryGroupCallback onDeliveryGroupCallback;

    public DeliveryGroupView(Context context) {
        super(context);
    }

    public DeliveryGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeliveryGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        optionSaasV = findViewById(R.id.optionSaasV);
        deliveryTitleTv = findViewById(R.id.deliveryTitleTv);
        deliveryListV = findViewById(R.id.deliveryListV);
        totalNumTv = findViewById(R.id.totalNumTv);
        // With no callback registered, the delete and edit taps do nothing.
        findViewById(R.id.deliveryDelIv).setOnClickListener(v -> {
            if (onDeliveryGroupCallback != null) {
                onDeliveryGroupCallback.onDel(this);
            }
        });
        findViewById(R.id.deliveryEditTv).setOnClickListener(v -> {
            if (onDeliveryGroupCallback != null) {
                onDeliveryGroupCallback.onEdit(this);
            }
        });
    }

    /**
     * Fills the card from delivery and returns this for chaining; i is the zero-based position, so
     * i = 0 gives a title starting "送货单 1：" followed by the delivery's code.
     */
    public DeliveryGroupView setDelivery(Delivery delivery, int i) {
        this.delivery = delivery;
        deliveryTitleTv.setText("送货单 " + (i + 1) + "：" + delivery.getSapCode());
        totalNumTv.setText(delivery.getTotalAmount());
        List<DeliveryPart> part = delivery.getPart();
        // A null or empty part list adds no rows.
        if (part != null && part.size() != 0) {
            List<View> list = new ArrayList<>();
            // Each row gets its index j, so the child view knows its own position.
            for (int j = 0; j < part.size(); j++) {
                list.add(getChildView(part.get(j), j));
            }
            deliveryListV.addViews(list);
        }
        // Builds the three info rows from the delivery's creator name and timestamps and hands
        // them to the options view.
        List<CompConf> compConfList = new ArrayList<>();
        compConfList.add(CompTool.getNativeCreateUserComp(delivery.getCreateUserName()));
        compConfList.add(CompTool.getNativeCreateTimeComp(delivery.getCreateTime()));
        compConfList.add(CompTool.getNativeUpdateTimeComp(delivery.getUpdateTime()));
        optionSaasV.setDisplayDataAndRemoveViews(compConfList);
        return this;
    }

    DeliveryChildView getChildView(DeliveryPart deliveryPart, int i) {
        return new DeliveryChildView(context).setDeliveryPart(deliveryPart, i);
    }

    public DeliveryGroupView setOnDeliveryGroupCallback(OnDeliveryGroupCallback onDeliveryGroupCallback) {
        this.onDeliveryGroupCallback = onDeliveryGroupCallback;
        return this;
    }

    public Delivery getDelivery() {
        return delivery;
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.view_group_delivery;
    }

    /**
     * The host implements this to delete or edit a card; both methods receive the card that was
     * tapped.
     */
    public interface OnDeliveryGroupCallback {
        void onDel(DeliveryGroupView deliveryGroupView);

        void onEdit(DeliveryGroupView deliveryGroupView);
    }
}
