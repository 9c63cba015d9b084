/*
 * Shows picture strings as thumbnails. Values starting with "http" in any case are loaded as
 * remote images with a resize query appended. Everything else is treated as a local file path.
 */
package com.app.tuotuorepair.adapter;

import android.net.Uri;
import android.widget.ImageView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.transformation.RoundedCornersTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.List;

public class PhotoListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PhotoListAdapter(List<String> urls) {
        super(R.layout.normal_pic_view, urls);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView drawee_img = helper.getView(R.id.drawee_img);
        // Lowercasing makes the scheme check case-insensitive. A string starting with "https"
        // already passes the "http" test.
        Uri uri = item.toLowerCase().startsWith("http") || item.toLowerCase().startsWith("https") ? Uri.parse(item + "?x-oss-process=image/resize,p_20") : Uri.fromFile(new File(item));
        // The Uri is set on the view directly first. Glide then loads a 200 by 200 center-cropped,
        // rounded-corner version into the same view.
        drawee_img.setImageURI(uri);
        Glide.with(getContext())
                .load(uri)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(10, 10))
                        .override(200, 200))
                .into(drawee_img);
    }
}
