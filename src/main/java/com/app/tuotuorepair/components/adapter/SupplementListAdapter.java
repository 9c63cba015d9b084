/*
 * Shows uploadable attachments as thumbnails: option entries get an add icon and documents a doc
 * icon, while other files load a local path or a resized remote image. Binding an editable,
 * non-option file in START starts its upload. State and progress are stored on the ValueFile so
 * rebinds redraw from it. Progress updates pass through a LimitRequester on the main looper.
 * Success and error rebind the row only if the file is still in the data, and success also
 * notifies an optional UploadStateListener.
 */
package com.app.tuotuorepair.components.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.components.data.ValueFile;
import com.app.tuotuorepair.components.util.LimitRequester;
import com.app.tuotuorepair.osslib.Uploader;
import com.app.tuotuorepair.util.MD5Util;
import com.app.tuotuorepair.util.TLog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SupplementListAdapter extends BaseQuickAdapter<ValueFile, BaseViewHolder> implements DraggableModule {

    private boolean isEditable;

    public static final int LIMIT_REQUEST_TIME = 200;

    LimitRequester limitRequester;

    UploadStateListener uploadStateListener;

    public SupplementListAdapter(List<ValueFile> data) {
        // The one-argument form makes the adapter editable.
        this(data, true);
    }

    public SupplementListAdapter(List<ValueFile> data, boolean isEditable) {
        super(R.layout.list_item_supplement, data);
        addChildClickViewIds(R.id.closeIv);
        this.isEditable = isEditable;
        limitRequester = new LimitRequester(new Handler(Looper.getMainLooper()), LIMIT_REQUEST_TIME);
    }

    @Override
    protected void convert(BaseViewHolder holder, ValueFile t) {
        RoundedImageView imageView = (RoundedImageView) holder.getView(R.id.photoIv);

        // The close icon is gone for option entries or when not editable. The play icon shows only
        // on a non-option video whose upload has succeeded.
        holder
                .setVisible(R.id.docTitleTv, t.isDoc())
                .setText(R.id.docTitleTv, t.getTitle())

                .setGone(R.id.closeIv, t.isOption() || !isEditable)

                .setVisible(R.id.uploadingLl, t.getState() == ValueFile.UPLOAD_STATE.LOADING)
                .setVisible(R.id.uploadFailLl, t.getState() == ValueFile.UPLOAD_STATE.FAIL)

                .setText(R.id.uploadProgressTv, t.getProgress() + "%")
                .setVisible(R.id.playIv, t.isVideo() && !t.isOption() && t.getState() == ValueFile.UPLOAD_STATE.SUCCESS);

        Glide.with(getContext())
                .load(t.isOption() || t.isDoc() ? getDefaultRes(t) : getUri(t))
                .error(R.mipmap.ttwb_ic_img_loading)
                .placeholder(R.mipmap.ttwb_ic_img_loading)
                .into(imageView);

        // Only editable, non-option files still in START are uploaded. After onStart sets LOADING,
        // later rebinds skip the file.
        if (!isEditable || t.getState() != ValueFile.UPLOAD_STATE.START || t.isOption()) {
            return;
        }

        uploadRes((BaseActivity) getContext(), t, holder);
    }

    /**
     * Called only for option or doc entries, so anything that is not an option gets the doc icon.
     */
    int getDefaultRes(ValueFile file) {
        if (file.isOption()) {
            return R.mipmap.tt_ic_image_add;
        } else {
            return R.mipmap.tsd_ic_doc;
        }
    }

    public void setUploadStateListener(UploadStateListener uploadStateListener) {
        this.uploadStateListener = uploadStateListener;
    }

    /**
     * A non-empty local path always wins, even after upload. With an empty path, an image uri "u"
     * gives "u?x-oss-process=image/resize,h_200,w_200" and a video gives its cover.
     */
    String getUri(ValueFile file) {
        String uri = file.isVideo() ? file.getCover() : file.getUri() + "?x-oss-process=image/resize,h_200,w_200";

        return TextUtils.isEmpty(file.getPath()) ? uri : file.getPath();
    }

    void uploadRes(BaseActivity activity, ValueFile t, BaseViewHolder baseViewHolder) {

        Uploader.get().upload(activity, t.getPath(), new Uploader.UploadCallback() {
            @Override
            public void onStart() {
                TLog.e("uploadRes onStart");
                t.setState(ValueFile.UPLOAD_STATE.LOADING);
                // Writes to the holder captured at bind time and shows the waiting text until the
                // first progress value arrives.
                baseViewHolder
                        .setVisible(R.id.uploadingLl, t.getState() == ValueFile.UPLOAD_STATE.LOADING)
                        .setText(R.id.uploadProgressTv, "等待上传")
                        .setVisible(R.id.uploadFailLl, t.getState() == ValueFile.UPLOAD_STATE.FAIL);
            }

            @Override
            public void onProgress(int progress) {

                limitRequester.postLimit(() -> {
                    // Progress arriving after success or error is dropped, so a late value cannot
                    // overwrite the final state or progress.
                    if (t.getState() == ValueFile.UPLOAD_STATE.LOADING) {
                        t.setProgress(progress);
                        int position = getData().indexOf(t);
                        // A file removed from the data gives -1 and is skipped. Otherwise the text
                        // is written only if the holder still shows this file.
                        if (position >= 0 && baseViewHolder.getAdapterPosition() == position) {
                            baseViewHolder.setText(R.id.uploadProgressTv, progress + "%");
                        }
                        // The log tag is derived from the path through MD5Util, which keeps lines
                        // from concurrent uploads apart.
                        Log.e(MD5Util.md5Decode32(t.getPath()), "当前进度：" + progress);
                    }
                });
            }

            @Override
            public void success(String uri) {
                t.setState(ValueFile.UPLOAD_STATE.SUCCESS);
                t.setUri(uri);
                if(t.isVideo()){
                    // A video's cover becomes an OSS snapshot of the uploaded file; getUri uses it
                    // only when the local path is empty.
                    t.setCover(uri + "?x-oss-process=video/snapshot,t_1000,f_jpg");
                }
                int position = getData().indexOf(t);
                // The row is rebound only while the file is still in the data; a file deleted
                // mid-upload is just updated in place.
                if (position >= 0) {
                    notifyItemChanged(position);
                }
                if (uploadStateListener != null) {
                    uploadStateListener.onSuccess();
                }
            }

            @Override
            public void error() {
                // FAIL shows uploadFailLl on rebind and keeps convert from starting the upload
                // again.
                t.setState(ValueFile.UPLOAD_STATE.FAIL);
                int position = getData().indexOf(t);
                if (position >= 0) {
                    notifyItemChanged(position);
                }
            }
        });
    }

    public interface UploadStateListener {
        void onSuccess();
    }


}
