/*
 * Draws work order progress entries as a timeline. Each row shows its time, HTML content with
 * long-press copy, and a nested attachment list when there are attachments. The head marker shows
 * only on the first row and the connecting line on every row but the last.
 */
package com.app.tuotuorepair.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.model.Attachments;
import com.app.tuotuorepair.model.WorkOrderProgress;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.HtmlTools;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WorkOrderProgressListAdapter extends BaseQuickAdapter<WorkOrderProgress, BaseViewHolder> implements LoadMoreModule {

    public WorkOrderProgressListAdapter(List<WorkOrderProgress> arrayList) {
        super(R.layout.list_item_work_order_progress, arrayList);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkOrderProgress progress) {
        // The layout position drives the first and last checks; with 3 entries, row 0 shows the
        // head and the line, row 1 only the line, and row 2 neither.
        int p = holder.getLayoutPosition();

        holder.setVisible(R.id.lineView, p != getData().size() - 1)
                .setGone(R.id.headV, p != 0)
                .setText(R.id.timeTv, progress.getCreateTime());

        TextView contentTv = holder.getView(R.id.contentTv);

        HtmlTools.setHtmlParser((BaseActivity) getContext(), contentTv, progress.getContent(),true);


        RecyclerView attachRecycler = holder.getView(R.id.attachRecycler);
        List<Attachments> attachments = progress.getAttachment();
        // A null or empty attachment list hides the nested list; otherwise each bind gives it a
        // new AttachmentsAdapter and a new vertical LinearLayoutManager, so a recycled row never
        // shows the previous entry's files.
        if (attachments == null || attachments.size() == 0) {
            attachRecycler.setVisibility(View.GONE);
        } else {
            attachRecycler.setVisibility(View.VISIBLE);
            AttachmentsAdapter adapter = new AttachmentsAdapter(attachments, false);
            attachRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            attachRecycler.setAdapter(adapter);
        }

        // Added after the HTML content is set, so a long press copies the text the parser
        // produced.
        CommonUtil.doCopyTextViewByOnLongClick(contentTv);
    }


}
