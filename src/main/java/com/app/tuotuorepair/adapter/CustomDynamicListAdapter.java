/*
 * Binds customer activity entries as a vertical timeline, with the time and HTML content in each
 * row. The connector line is drawn under every row except the last, and the head marker appears
 * only on the first row. The attachment list in this shared layout is always hidden. Because it
 * implements LoadMoreModule, the library's paging footer is available to the host.
 */
package com.app.tuotuorepair.adapter;

import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.model.CustomDynamic;
import com.app.tuotuorepair.util.HtmlTools;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CustomDynamicListAdapter extends BaseQuickAdapter<CustomDynamic, BaseViewHolder> implements LoadMoreModule {


    public CustomDynamicListAdapter(List<CustomDynamic> data) {
        super(R.layout.list_item_work_order_progress, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomDynamic item) {
        int index = holder.getLayoutPosition();
        // setVisible uses INVISIBLE, so the last row keeps the line's space; setGone removes headV
        // from every row but index 0.
        holder.setVisible(R.id.lineView, index != getData().size() - 1)
                .setGone(R.id.headV, index != 0)
                .setText(R.id.timeTv, item.getCreateTime())
                .setGone(R.id.attachRecycler, true);
        TextView contentTv = holder.getView(R.id.contentTv);
        // The cast requires the adapter's context to be a BaseActivity, or binding throws
        // ClassCastException.
        HtmlTools.setHtmlParser((BaseActivity)getContext(), contentTv, item.getContent(), true);
    }
}
