/*
 * Binds WorkOrder rows into the shared work order list item, with return and accept registered as
 * child clicks and paging footer support from LoadMoreModule. Each row shows joined area and
 * address, the target user or else the creator, the status title and a prefixed order code. The
 * pool section and return button depend on the pool flags. Exception tags are rebuilt from the
 * order's own special-status list.
 */
package com.app.tuotuorepair.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.views.CustomTagsView;
import com.app.tuotuorepair.model.OrderPool;
import com.app.tuotuorepair.model.WorkOrder;
import com.app.tuotuorepair.model.WorkStatus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WorkOrderListAdapter extends BaseQuickAdapter<WorkOrder, BaseViewHolder> implements LoadMoreModule {

    public WorkOrderListAdapter(List<WorkOrder> arrayList) {
        super(R.layout.list_item_work_order_list, arrayList);
        addChildClickViewIds(R.id.returnTv, R.id.acceptTv);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkOrder itemValue) {
        OrderPool pool = itemValue.getOrderPool();
        boolean isShowPool = "1".equalsIgnoreCase(itemValue.getIsOrderPool());
        // concat needs non-null area and address and adds no separator, so "A" and "B" give "AB";
        // two empty strings hide the address row.
        holder.setText(R.id.addressTv, itemValue.getCusArea().concat(itemValue.getCusAddress()))
                .setGone(R.id.addressLl, TextUtils.isEmpty(itemValue.getCusArea().concat(itemValue.getCusAddress())))
                .setText(R.id.authTv, TextUtils.isEmpty(itemValue.getTargetUserName()) ? itemValue.getCreateUserName() : itemValue.getTargetUserName())
                .setText(R.id.companyTv, itemValue.getCusName())
                .setText(R.id.timeTv, itemValue.getCreateTime())
                .setText(R.id.orderTypeTv, itemValue.getTypeName())
                .setText(R.id.orderStateTv, itemValue.getStatus().getTitle())
                .setText(R.id.orderNumTv, "工单编号：" + itemValue.getOrderCode())
                .setGone(R.id.poolLl, !isShowPool)
                .setGone(R.id.returnTv, !isShowPool || !"1".equalsIgnoreCase(pool.getToBack()));
        LinearLayout tagLl = holder.getView(R.id.tagLl);
        setExceptionTag(tagLl, itemValue.getSpecialStatus());

        CustomTagsView labelsView = holder.getView(R.id.cusTagsView);
        labelsView.setData(itemValue.getCusTag());
    }


    /**
     * Clears old children first because a recycled holder still holds the previous row's tags;
     * then adds one tag per status title, leaving the row empty for a null or empty list.
     */
    public void setExceptionTag(LinearLayout tagLl, List<WorkStatus> list) {
        tagLl.removeAllViews();
        if (list == null || list.size() == 0 || tagLl == null) return;
        View tagV;
        for (WorkStatus itemValue : list) {
            tagV = getErrTag(itemValue.getTitle());
            tagLl.addView(tagV);
        }
    }

    /**
     * Inflates with no parent, so the tag layout's root layout_ attributes are dropped and the
     * LinearLayout gives it default params on addView.
     */
    View getErrTag(String text) {
        View v = View.inflate(getContext(), R.layout.view_tag, null);
        TextView textView = v.findViewById(R.id.textTv);
        textView.setText(text);
        return v;
    }

}
