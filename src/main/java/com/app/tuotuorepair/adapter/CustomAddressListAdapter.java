/*
 * Binds customer addresses and marks the one whose isDefault flag is "1" as the main address, with
 * a header block that only the default row shows. The edit icon follows the edit flag, and taps on
 * editLl go to the host's child-click listener.
 */
package com.app.tuotuorepair.adapter;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.model.CustomAddress;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CustomAddressListAdapter extends BaseQuickAdapter<CustomAddress, BaseViewHolder> {

    boolean isEdit;

    public CustomAddressListAdapter(List<CustomAddress> data, boolean isEdit) {
        super(R.layout.list_item_custom_address, data);
        addChildClickViewIds(R.id.editLl);
        this.isEdit = isEdit;
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomAddress item) {
        // The comparison ignores case, and any other value, null included, counts as not default.
        boolean isDefault = "1".equalsIgnoreCase(item.getIsDefault());
        // For example, with two addresses the default row shows its badge, its header and
        // headNewLl. With a single address headNewLl stays gone even on the default row, because
        // the list size is at most 1.
        holder.setGone(R.id.defaultTv, !isDefault)
                .setText(R.id.headTv, isDefault ? "主地址" : "新增地址")
                .setText(R.id.addressTv, item.getArea() + item.getAddress())
                .setGone(R.id.headLl, !isDefault)
                .setVisible(R.id.editIv, isEdit)
                .setGone(R.id.headNewLl, !isDefault || getData().size() <= 1)
                .setGone(R.id.stubV, !isDefault);
    }
}
