/*
 * The image picker re-used for video: the key is VIDEO_FILE, isVideo returns true, and openPhoto
 * opens an EasyPhotos album limited to videos. The chosen items are converted by listToSupple and
 * appended through the inherited addData.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;

import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.util.GlideEngine;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * 视频选择组件
 */
public class VideoPickerComp extends ImagePickerComp {

    public static final int FILE_MAX = 104448000;

    public VideoPickerComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    public String getKey() {
        return "VIDEO_FILE";
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    void openPhoto() {
        // The selectable count is 31 minus the items already in mList, so it shrinks as videos are
        // added. Clips are capped at 30 seconds.
        EasyPhotos.createAlbum((BaseActivity) context, false, GlideEngine.getInstance())//参数说明：上下文，是否返回相机选择的照/视频，引擎
                .setCount(31 - mList.size()).onlyVideo().setVideo(true).setVideoMaxSecond(30).setCleanMenu(false).setFileProviderAuthority("com.app.tuotuorepairservice.fileProvider")
                .setPuzzleMenu(false).start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // The results are appended, not replaced, so earlier picks stay in the
                        // list.
                        addData(listToSupple(photos));
                    }
                });
    }

}
