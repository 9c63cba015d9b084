/*
 * Shows share options as rows with an icon, set as the background from each option's drawable
 * resource, and the option's name.
 */
package com.app.tuotuorepair.adapter;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.model.ShareOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ShareOptionListAdapter extends BaseQuickAdapter<ShareOption, BaseViewHolder> {

    public ShareOptionListAdapter(List<ShareOption> options) {
        super(R.layout.list_item_share, options);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareOption item) {
        // getIconRes must return a valid drawable resource id, because it is passed straight to
        // setBackgroundResource.
        helper.setBackgroundResource(R.id.iconIv, item.getIconRes())
                .setText(R.id.itemNameTv, item.getName());
    }

}
