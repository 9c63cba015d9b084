package com.app.tuotuorepair.adapter;

import com.app.tuotuorepair.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class GroupPathAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GroupPathAdapter(List<String> data) {
        super(R.layout.item_group_path, data);
        addChildClickViewIds(R.id.pathTv);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setGone(R.id.arrowIv, holder.getLayoutPosition() == 0).setText(R.id.pathTv, item);
    }
}
