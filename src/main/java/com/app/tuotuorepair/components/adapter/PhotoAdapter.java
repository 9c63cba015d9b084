/*
 * Shows ValueFile thumbnails with Glide, using the loading image as both placeholder and error
 * drawable. It adds a play overlay on every row when the adapter is in video mode.
 */
package com.app.tuotuorepair.components.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.data.ValueFile;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<ValueFile, BaseViewHolder> {

    boolean isVideo;

    public PhotoAdapter(List<ValueFile> data, boolean isVideo) {
        super(R.layout.comp_list_item_photo, data);
        this.isVideo = isVideo;
    }


    @Override
    protected void convert(BaseViewHolder holder, ValueFile t) {
        ImageView imageView = (ImageView) holder.getView(R.id.imageIv);
        Glide.with(getContext())
                .load(getUri(t))
                .placeholder(R.mipmap.ttwb_ic_img_loading)
                .error(R.mipmap.ttwb_ic_img_loading)
                .into(imageView);

        holder.setVisible(R.id.playRl, isVideo);
    }

    /**
     * An empty string comes back for a null file or an empty uri, even in video mode where the
     * cover would otherwise be used. Video files return their cover unchanged.
     */
    String getUri(ValueFile file){
        if (file == null) {
            return "";
        }

        if (TextUtils.isEmpty(file.getUri())) {
            return "";
        }

        if (isVideo) {
            return file.getCover();
        }

        // Images are requested with an OSS resize query for a 200 by 200 thumbnail; for example
        // "a.jpg" becomes "a.jpg?x-oss-process=image/resize,h_200,w_200".
        return file.getUri() + "?x-oss-process=image/resize,h_200,w_200";
    }
}
