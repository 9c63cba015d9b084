/*
 * Renders a sequence of tab path labels. The leading icon is hidden on the first entry. Labels
 * containing one of three selection prompts use text_color, and all others use ttwb_base.
 */
package com.app.tuotuorepair.adapter;

import com.app.tuotuorepair.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class NewCustomTabListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public NewCustomTabListAdapter(List<String> paths) {
        super(R.layout.list_item_custom_path, paths);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setGone(R.id.pathIv, helper.getAdapterPosition() == 0)
                .setText(R.id.tabPathTv, item)
                .setTextColor(R.id.tabPathTv, getContext().getResources().getColor(isSelected(item) ? R.color.text_color : R.color.ttwb_base));
    }

    /**
     * Uses contains, so a label that holds a prompt anywhere inside it counts as a match.
     */
    boolean isSelected(String item) {
        return (item.contains("选择客户") || item.contains("选择联系人") || item.contains("选择地址"));
    }
}
