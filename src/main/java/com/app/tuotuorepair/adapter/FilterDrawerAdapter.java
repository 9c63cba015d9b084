/*
 * Shows a filter list of any item type with one selected position highlighted. Each row's text is
 * the item itself when it is a String and its toString otherwise.
 */
package com.app.tuotuorepair.adapter;

import com.app.tuotuorepair.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FilterDrawerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private int select;

    public FilterDrawerAdapter(List<T> data, int select) {
        super(R.layout.list_item_drawer_filter, data);
        this.select = select;
    }

    /**
     * Rebinds every row, so both the old and the new selection are redrawn.
     */
    public void setSelect(int select){
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        holder.setText(R.id.itemTv, item instanceof String ? (String) item: item.toString());
        // The selected state is compared with the adapter position. A value outside the list range
        // leaves every row unselected.
        holder.getView(R.id.itemTv).setSelected(select == holder.getAdapterPosition());
    }
}
