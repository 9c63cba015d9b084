/*
 * Shows member groups in a list, one row per group, with the group title as the only bound field.
 */
package com.app.tuotuorepair.adapter;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.model.MemberGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MemberGroupListAdapter extends BaseQuickAdapter<MemberGroup, BaseViewHolder> {
    public MemberGroupListAdapter(List<MemberGroup> memberGroups) {
        super(R.layout.list_item_member_group_list, memberGroups);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberGroup item) {
        // No child views are registered, so taps reach the host only through the base adapter's
        // item click.
        helper.setText(R.id.groupTv, item.getTitle());
    }

}
