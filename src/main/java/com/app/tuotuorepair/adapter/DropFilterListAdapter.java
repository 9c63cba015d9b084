/*
 * Shows a single-choice drop-down list in which only the row at curPos shows a check mark.
 */
package com.app.tuotuorepair.adapter;

import com.app.tuotuorepair.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DropFilterListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row is checked until setCurrentItem is called.
     */
    int curPos;

    public DropFilterListAdapter(List<String> data) {
        super(R.layout.list_item_drop, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String title) {
        holder.setText(R.id.itemTv, title)
                .setGone(R.id.checkIv, holder.getAdapterPosition() != curPos);
    }

    /**
     * Only stores the index. Rows show the new check state the next time they are bound.
     */
    public void setCurrentItem(int currentItem) {
        this.curPos = currentItem;
    }

}
