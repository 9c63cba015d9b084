/*
 * Binds customer contacts to rows showing name, phone and job title, with an edit icon that shows
 * only when the adapter is in edit mode.
 */
package com.app.tuotuorepair.adapter;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.model.CustomContact;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CustomContactListAdapter extends BaseQuickAdapter<CustomContact, BaseViewHolder> {

    boolean isEdit;

    public CustomContactListAdapter(List<CustomContact> data, boolean isEdit) {
        super(R.layout.list_item_custom_contact, data);
        this.isEdit = isEdit;
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomContact item) {
        holder.setText(R.id.contactNameTv, item.getStaffName())
                .setText(R.id.contactPhoneTv, item.getPhoneNumber())
                .setText(R.id.jobTv, item.getJob())
                .setVisible(R.id.editIv, isEdit)
                .setGone(R.id.defaultTv, "-1".equalsIgnoreCase(item.getIsDefault()));
    }
}
