/*
 * Binds member rows showing a circular default avatar, name, phone, department path and a manager
 * badge. In multi-select mode a selection mark reflects each member's check flag. Implementing
 * LoadMoreModule lets the host attach paged loading.
 */
package com.app.tuotuorepair.adapter;

import android.widget.ImageView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.model.Member;
import com.app.tuotuorepair.transformation.CropCircleWithBorderTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MemberListAdapter extends BaseQuickAdapter<Member, BaseViewHolder> implements LoadMoreModule {

    boolean isMulti;

    public MemberListAdapter(List<Member> members, boolean isMulti) {
        super(R.layout.list_item_member, members);
        this.isMulti = isMulti;
    }

    @Override
    protected void convert(BaseViewHolder helper, Member item) {
        ImageView headIv = helper.findView(R.id.headIv);
        // Every row loads the same bundled default head image, cropped to a bordered circle at 180
        // by 180 pixels. Member data never changes the avatar.
        RequestOptions options = RequestOptions
                .bitmapTransform(new CropCircleWithBorderTransformation())
                .override(180, 180);
        Glide.with(getContext())
                .load(R.mipmap.ttwb_ic_head_default)
                .apply(options)
                .into(headIv);
        // The badge shows only when isManager equals "1", ignoring case. setVisible(false) makes
        // views invisible rather than gone, so the badge and the select mark keep their layout
        // space.
        helper.setText(R.id.nameTv, item.getStaffName())
                .setText(R.id.phoneTv, item.getPhoneNumber())
                .setVisible(R.id.roleTv, "1".equalsIgnoreCase(item.getIsManager()))
                .setText(R.id.groupTv, item.getDepPath())
                .setVisible(R.id.selectIv, isMulti);
        ImageView selectIv = helper.findView(R.id.selectIv);
        // The selected state comes from the model. To change it, the host flips isCheck and
        // refreshes the row.
        selectIv.setSelected(item.isCheck());
    }
}
