/*
 * Binds customers to rows showing the customer name and one summary line of code, contact person
 * and phone, with load-more paging available.
 */
package com.app.tuotuorepair.adapter;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.model.Custom;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CustomListAdapter extends BaseQuickAdapter<Custom, BaseViewHolder> implements LoadMoreModule {


    public CustomListAdapter(List<Custom> data) {
        super(R.layout.list_item_custom, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Custom item) {
        // All three fields are joined into a single text view with two spaces between the labelled
        // parts.
        holder.setText(R.id.nameTv, item.getCusName())
                .setText(R.id.contentTv, "编号:" + item.getCusCode() + "  联系人:" + item.getLinkman() + "  手机:" +item.getPhoneNumber());
    }
}
