/*
 * Binds a list of attachments, each shown as a title plus a thumbnail picked from the title's
 * suffix class. In edit mode each row shows a delete icon whose clicks reach the host through the
 * library's child-click callback. Outside edit mode, tapping a row opens an AttachmentPopup for
 * that item.
 */
package com.app.tuotuorepair.adapter;

import android.widget.ImageView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.dialog.AttachmentPopup;
import com.app.tuotuorepair.model.Attachments;
import com.app.tuotuorepair.util.CommonUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class AttachmentsAdapter extends BaseQuickAdapter<Attachments, BaseViewHolder> {

    /**
     * Fixed at construction; it decides both whether the delete icon shows and whether tapping a
     * row opens the popup.
     */
    boolean isEdit;

    public AttachmentsAdapter(List<Attachments> data, boolean isEdit) {
        super(R.layout.list_item_attachments, data);
        this.isEdit = isEdit;
        // Registers delIv so taps on it go to the host's child-click listener instead of being
        // handled here.
        addChildClickViewIds(R.id.delIv);
    }

    @Override
    protected void convert(BaseViewHolder holder, Attachments item) {
        // The play overlay (videoIv) is shown only for suffix class 1, the same class that loads a
        // video snapshot below.
        holder.setText(R.id.nameTv, item.getTitle())
                .setVisible(R.id.delIv, isEdit)
                .setGone(R.id.videoIv, CommonUtil.suffix(item.getTitle()) != 1);
        ImageView formatIv = holder.getView(R.id.formatIv);
        // Class 1 loads a JPEG snapshot frame through an OSS processing query, class 2 loads a 200
        // by 200 resized image, and any other value shows the local document icon.
        switch (CommonUtil.suffix(item.getTitle())){
            case 1:
                Glide.with(getContext()).load(item.getUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg").into(formatIv);
                break;
            case 2:
                Glide.with(getContext()).load(item.getUrl()+ "?x-oss-process=image/resize,h_200,w_200").into(formatIv);
                break;
            default:
                Glide.with(getContext()).load(getContext().getDrawable(R.mipmap.ttwb_ic_remark_document)).into(formatIv);
                break;
        }
        // The listener is set again on each bind, so a recycled row always acts on its current
        // item.
        holder.getView(R.id.itemRl).setOnClickListener(v -> {
            if(isEdit){
                return;
            }
            new XPopup.Builder(getContext()).asCustom(new AttachmentPopup(getContext(), item)).show();
        });
    }

}
