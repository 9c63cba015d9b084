/*
 * Binds message rows with title, time, an unread dot and HTML content. Approve and reject buttons
 * are registered as child clicks and are shown only in approval mode for messages not yet
 * examined.
 */
package com.app.tuotuorepair.adapter;

import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.model.MessageListBean;
import com.app.tuotuorepair.util.HtmlTools;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WorkMessageListAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> implements LoadMoreModule {
    private boolean isApprove;

    public WorkMessageListAdapter(List<MessageListBean> arrayList, boolean isApprove) {
        super(R.layout.list_item_work_message, arrayList);
        addChildClickViewIds(R.id.acceptTv, R.id.disAcceptTv);
        this.isApprove = isApprove;
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageListBean bean) {
        holder.setText(R.id.msgTitleTv, bean.getTitle())
                .setText(R.id.msgTimeTv, bean.getCreateTime())
                .setVisible(R.id.msgPointIv, bean.getIsRead().equals("-1"))
                .setGone(R.id.optionLl, !isApprove || "1".equalsIgnoreCase(bean.getIsExamine()));

        // The context is cast to BaseActivity, so this adapter must be attached inside a
        // BaseActivity.
        HtmlTools.setHtmlParser((BaseActivity) getContext(), (TextView) holder.getView(R.id.msgContentTv), bean.getContent(), false);
    }
}
