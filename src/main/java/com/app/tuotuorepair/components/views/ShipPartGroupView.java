/*
 * Lists the parts of one delivery note as DeliveryPartView rows and collects their values for
 * submission. setData sets the edit flag first, because getPartView reads isEdit when it builds
 * each row, then fills the title and the rows. In edit mode getValueList returns every remaining
 * row; otherwise it returns only rows whose value is selected.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.model.DeliveryPart;
import com.app.tuotuorepair.model.ShipGroupPart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShipPartGroupView extends BaseView {
    TextView shipTitleTv;
    SuperView childListV;
    boolean isEdit;

    public ShipPartGroupView(Context context) {
        super(context);
    }

    public ShipPartGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShipPartGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        shipTitleTv = findViewById(R.id.shipTitleTv);
        childListV = findViewById(R.id.childListV);
    }

    public ShipPartGroupView setData(ShipGroupPart shipGroup, int index, boolean edit) {
        // This must come before the loop below: each row's editability is fixed from isEdit when
        // the row is created, and a later setEdit changes only the field, not existing rows.
        setEdit(edit);
        if (edit) {
            // Edit mode leaves the index out of the title.
            shipTitleTv.setText("送货单：" + shipGroup.getSapCode());
        } else {
            shipTitleTv.setText("送货单 " + (index + 1) + "：" + shipGroup.getSapCode());
        }

        List<DeliveryPart> deliveryParts = shipGroup.getPart();
        if (null != deliveryParts && deliveryParts.size() != 0) {
            List<View> children = new ArrayList<>();
            for (DeliveryPart deliveryPart : deliveryParts) {
                children.add(getPartView(deliveryPart));
            }
            childListV.addViews(children);
        }
        return this;
    }


    public ShipPartGroupView setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        return this;
    }

    DeliveryPartView getPartView(DeliveryPart deliveryPart) {
        return new DeliveryPartView(context).setEditable(isEdit).setData(deliveryPart).showRemark(false)
                .setOnDeliveryPartViewCallback((v) -> {
                    childListV.removeView(v);
                });
    }


    /**
     * Only DeliveryPartView children are read; any other child views are skipped.
     */
    public List<Map<String, String>> getValueList(){
        List<Map<String, String>> list = new ArrayList<>();
        for(int i=0; i<childListV.getChildCount(); i++){
            View view = childListV.getChildAt(i);
            if(view instanceof DeliveryPartView){
                DeliveryPartView deliveryPartView = (DeliveryPartView) view; 
                // The two checks exclude each other, so each row is added at most once.
                if(!isEdit && deliveryPartView.getValue().isSelected()){
                    list.add(deliveryPartView.getShipValue());
                }

                if(isEdit){
                    list.add(deliveryPartView.getShipValue());
                }
            }
        }
        return list;
    }


    @Override
    protected int getCompLayoutId() {
        return R.layout.view_ship_part_group;
    }
}
