/*
 * Shows each string as a row's text and registers closeFl as a child-click target, so the owner
 * receives those clicks through the adapter's child click listener.
 */
package com.app.tuotuorepair.components.adapter;

import com.app.tuotuorepair.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MultiTreeListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MultiTreeListAdapter(List<String> data) {
        super(R.layout.comp_multi_tree_list_item, data);
        addChildClickViewIds(R.id.closeFl);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.contentTv, s);
    }
}
