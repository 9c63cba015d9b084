/*
 * Supplies image loading to XPopup through Glide. loadImage draws a source into a view at full
 * resolution, and getImageFile downloads the same source into a local file.
 */
package com.app.tuotuorepair.util;

import android.content.Context;
import android.widget.ImageView;

import com.app.tuotuorepair.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

public class ImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, Object url, ImageView imageView) {
        // SIZE_ORIGINAL stops Glide from scaling the image down to the view's size. The loading
        // image is also used as the error image.
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ttwb_ic_img_loading)
                        .error(R.mipmap.ttwb_ic_img_loading)
                        .override(Target.SIZE_ORIGINAL))
                .into(imageView);
    }

    @Override
    public File getImageFile(Context context, Object uri) {
        File file = null;
        try {
            // get() blocks the calling thread until the download finishes. Any failure is printed
            // and null is returned.
            file = Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
