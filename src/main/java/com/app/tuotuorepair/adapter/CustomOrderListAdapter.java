/*
 * Binds customer orders. Each row shows the order code as its title and three label/value text
 * rows built fresh on every bind and drawn by a SaaSView. The product row layout is reused here.
 * The edit and delete options show only in edit mode, and taps on them go to the host through
 * child-click callbacks.
 */
package com.app.tuotuorepair.adapter;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.util.CompTool;
import com.app.tuotuorepair.model.CustomOrder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CustomOrderListAdapter extends BaseQuickAdapter<CustomOrder, BaseViewHolder> {

    boolean isEdit;

    public CustomOrderListAdapter(List<CustomOrder> data, boolean isEdit) {
        super(R.layout.list_item_custom_product, data);
        addChildClickViewIds(R.id.editTv, R.id.delTv);
        this.isEdit = isEdit;
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomOrder item) {
        holder.setText(R.id.prodNameTv, item.getOrderCode())
                .setGone(R.id.optionLl, !isEdit);
        SaaSView saaSV = holder.getView(R.id.saaSV);
        // A new list is built on every bind, and setDisplayDataAndRemoveViews is given it so a
        // recycled row holds only this item's three entries: order type, delivery note number and
        // delivery time.
        List<CompConf> confs = new ArrayList<>();
        confs.add(CompTool.getTextDisplayComp("订单类型", item.getOrderType()));
        confs.add(CompTool.getTextDisplayComp("交货单号", item.getDnCode()));
        confs.add(CompTool.getTextDisplayComp("交货时间", item.getProDate()));
        saaSV.setDisplayDataAndRemoveViews(confs);
    }
}
