/*
 * Bottom sheet that offers the camera or the gallery as the source of one image. Any button first
 * dismisses the sheet. The camera and photo buttons then start the EasyPhotos camera or album
 * flow, and the first returned photo's URI, as a string, goes to OnImagePickerCallback. Cancel
 * only dismisses the sheet. Both flows cast the popup's context to Activity, so it must be one.
 */
package com.app.tuotuorepair.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.util.GlideEngine;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;

public class ImagePickerDialog extends BottomPopupView implements View.OnClickListener {
    OnImagePickerCallback onImagePickerCallback;

    public ImagePickerDialog(@NonNull Context context, OnImagePickerCallback onImagePickerCallback) {
        super(context);
        this.onImagePickerCallback = onImagePickerCallback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_image_picker;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.cameraBtn).setOnClickListener(this);
        findViewById(R.id.photoBtn).setOnClickListener(this);
        findViewById(R.id.cancelBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dismiss happens before the switch, so the cancel button needs no case of its own.
        dismiss();
        switch (v.getId()) {
            case R.id.cameraBtn:
                openCamera();
                break;
            case R.id.photoBtn:
                openPhoto();
                break;
        }
    }

    void openCamera() {
        // Throws ClassCastException if the popup's context is not an Activity.
        EasyPhotos.createCamera((Activity) getContext())
                .setVideo(false)//设置是否相机录制视频
                .setFileProviderAuthority("com.app.tuotuorepairservice.fileProvider")
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // A null or empty result is ignored and the callback is not called.
                        if (photos == null || photos.size() == 0) return;
                        if (onImagePickerCallback != null) {
                            // The value passed is the URI's string form, not a file path, even
                            // though the callback parameter is called picPath.
                            onImagePickerCallback.onResult(photos.get(0).uri.toString());
                        }
                    }
                });
    }

    void openPhoto() {
        // The count of 1 means at most one photo comes back, so taking index 0 below covers the
        // whole selection.
        EasyPhotos.createAlbum((Activity) getContext(), true, GlideEngine.getInstance())
                .setCount(1)   //参数说明：最大可选择图片数量
                .setVideo(false)    //是否选择视频
                .setFileProviderAuthority("com.app.tuotuorepairservice.fileProvider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCameraLocation(0)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if (photos == null || photos.size() == 0) return;
                        if (onImagePickerCallback != null) {
                            onImagePickerCallback.onResult(photos.get(0).uri.toString());
                        }
                    }
                });
    }

    public interface OnImagePickerCallback {
        void onResult(String picPath);
    }
}
