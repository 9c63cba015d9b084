/*
 * Fills list_item_custom_work_order rows from CustomWorkOrder items. The order code goes to
 * codeTv, and three label/value pairs are rebuilt as display components for the row's SaaSView on
 * every bind. The constructor's type only changes the labels: 0 uses event wording, and any other
 * value uses work-order wording.
 */
package com.app.tuotuorepair.activities;

import androidx.annotation.Nullable;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.util.CompTool;
import com.app.tuotuorepair.model.CustomWorkOrder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CustomWorkOrderListAdapter extends BaseQuickAdapter<CustomWorkOrder, BaseViewHolder> {

    int type;

    public CustomWorkOrderListAdapter(@Nullable List<CustomWorkOrder> data, int type) {
        super(R.layout.list_item_custom_work_order, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomWorkOrder item) {
        helper.setText(R.id.codeTv, item.getOrderCode());
        SaaSView saaSV = helper.getView(R.id.saaSV);
        // A new list is built on every bind and holds type, assignee and status in that order.
        List<CompConf> compList = new ArrayList<>();
        compList.add(CompTool.getTextDisplayComp(type == 0 ? "事件类型" : "工单类型", item.getTypeName()));
        compList.add(CompTool.getTextDisplayComp("负责人", item.getTargetUserName()));
        // getStatus() must not return null here, because getTitle is called on it directly.
        compList.add(CompTool.getTextDisplayComp(type == 0 ? "事件状态" : "工单状态", item.getStatus().getTitle()));
        saaSV.setDisplayDataAndRemoveViews(compList);
    }
}
