/*
 * Shows a list of plain tag strings whose root views are disabled, so they draw in the disabled
 * state and fire no clicks.
 */
package com.app.tuotuorepair.adapter;

import com.app.tuotuorepair.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CustomTagListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CustomTagListAdapter(List<String> data) {
        super(R.layout.list_item_custom_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.cTabTv, item);
        // This runs on every bind, so recycled views stay disabled as well.
        holder.getView(R.id.rootV).setEnabled(false);
    }
}
