/*
 * Binds WorkEvent rows into the work order list item layout, with the return and accept buttons
 * registered as child-click targets. Each row joins area and address, names the target user or
 * else the creator, shows the status title and a prefixed event code, and toggles the pool
 * section. Exception tags are rebuilt from the status's special-status list, and customer tags go
 * to a CustomTagsView. LoadMoreModule adds the library's paging footer.
 */
package com.app.tuotuorepair.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.views.CustomTagsView;
import com.app.tuotuorepair.model.EventPool;
import com.app.tuotuorepair.model.WorkEvent;
import com.app.tuotuorepair.model.WorkStatus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WorkEventListAdapter extends BaseQuickAdapter<WorkEvent, BaseViewHolder> implements LoadMoreModule {

    public WorkEventListAdapter(List<WorkEvent> arrayList) {
        super(R.layout.list_item_work_order_list, arrayList);
        // Taps on these ids reach the adapter's child-click listener instead of the row's item
        // click.
        addChildClickViewIds(R.id.returnTv, R.id.acceptTv);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkEvent workEvent) {
        EventPool pool = workEvent.getEventPool();
        // The pool section shows only when isEventPool equals "1", ignoring case; the return
        // button also needs the pool's toBack to equal "1", and the short-circuit OR reads pool
        // only when isShowPool is true.
        boolean isShowPool = "1".equalsIgnoreCase(workEvent.getIsEventPool());
        StringBuffer sb = new StringBuffer();
        // Null or empty parts become "", so area "A" with a null address gives "A"; when both are
        // empty the whole address row is hidden.
        sb.append(TextUtils.isEmpty(workEvent.getCusArea()) ? "" : workEvent.getCusArea());
        sb.append(TextUtils.isEmpty(workEvent.getCusAddress()) ? "" : workEvent.getCusAddress());
        holder.setText(R.id.addressTv, sb.toString())
                .setGone(R.id.addressLl, TextUtils.isEmpty(sb))
                .setText(R.id.authTv, TextUtils.isEmpty(workEvent.getTargetUserName()) ? getCreateUserName(workEvent.getCreateUserName()) : workEvent.getTargetUserName())
                .setText(R.id.companyTv, workEvent.getCusName())
                .setText(R.id.timeTv, workEvent.getCreateTime())
                .setText(R.id.orderTypeTv, workEvent.getTypeName())
                .setText(R.id.orderStateTv, workEvent.getStatus().getTitle())
                .setText(R.id.orderNumTv, "事件编号：" + workEvent.getOrderCode())
                .setGone(R.id.poolLl, !isShowPool)
                .setGone(R.id.returnTv, !isShowPool || !"1".equalsIgnoreCase(pool.getToBack()));

        LinearLayout tagLl = holder.getView(R.id.tagLl);
        WorkStatus status = workEvent.getStatus();
        // Tags come from the status object's specialStatus list, not from a field on the event
        // itself.
        setExceptionTag(tagLl, status.getSpecialStatus());
        CustomTagsView labelsView = holder.getView(R.id.cusTagsView);
        labelsView.setData(workEvent.getCusTag());
    }

    /**
     * Returns the fixed fallback text for a null or empty creator name.
     */
    String getCreateUserName(String createUserName) {
        return TextUtils.isEmpty(createUserName) ? "客户自助" : createUserName;
    }

    /**
     * Clears old children first because a recycled holder still holds the previous row's tags;
     * then adds one inflated tag per status title, leaving the row empty for a null or empty list.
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
     * Adds a single overtime tag only when the pool's isOvertime equals "1"; a null pool leaves
     * the container empty.
     */
    public void setPoolExceptionTag(LinearLayout tagLl, EventPool pool) {
        tagLl.removeAllViews();
        if (pool == null) return;
        boolean ot = pool != null && "1".equalsIgnoreCase(pool.getIsOvertime());
        if (ot) tagLl.addView(getErrTag("超时"));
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
