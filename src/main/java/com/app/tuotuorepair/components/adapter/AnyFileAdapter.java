/*
 * Shows a list of ValueFile rows with a name, a delete icon and upload progress or failure views,
 * and starts an upload when an editable row is bound in the START state. Upload state and progress
 * live on the ValueFile, so every later bind redraws from it. While an upload runs, onStart and
 * the progress callback write straight to the holder captured at bind time. Success and error
 * instead rebind the row through notifyItemChanged. Progress updates go through a LimitRequester
 * on a main-looper Handler, and success also notifies an optional UploadStateListener.
 */
package com.app.tuotuorepair.components.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.components.data.ValueFile;
import com.app.tuotuorepair.components.util.LimitRequester;
import com.app.tuotuorepair.osslib.Uploader;
import com.app.tuotuorepair.util.TLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AnyFileAdapter extends BaseQuickAdapter<ValueFile, BaseViewHolder> implements DraggableModule {

    /**
     * Interval handed to the LimitRequester for progress updates; its unit is whatever
     * LimitRequester uses.
     */
    public static final int LIMIT_REQUEST_TIME = 200;
    /**
     * Stays false with the one-argument constructor. It gates the delete icon, the progress and
     * failure views, and whether binding starts an upload.
     */
    boolean isEditable;
    UploadStateListener uploadStateListener;
    LimitRequester limitRequester;

    public AnyFileAdapter(List<ValueFile> data) {
        super(R.layout.comp_list_item_any_file, data);
        // Clicks on these two ids reach the owner through BaseQuickAdapter's child click listener,
        // not through row clicks.
        addChildClickViewIds(R.id.delIv, R.id.itemRl);
        // The Handler is bound to the main looper, so posted progress updates run on the UI thread
        // and may touch views.
        limitRequester = new LimitRequester(new Handler(Looper.getMainLooper()), LIMIT_REQUEST_TIME);
    }

    public interface UploadStateListener {
        void onSuccess();
    }

    public AnyFileAdapter(List<ValueFile> data, boolean isEditable) {
        // Delegates first so the layout, click ids and limiter are set up before the flag is
        // stored.
        this(data);
        this.isEditable = isEditable;
    }

    public void setUploadStateListener(UploadStateListener uploadStateListener) {
        this.uploadStateListener = uploadStateListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ValueFile t) {
        holder
                .setText(R.id.nameTv, TextUtils.isEmpty(t.getTitle()) ? "" : t.getTitle())
                .setVisible(R.id.delIv, isEditable)
                .setVisible(R.id.uploadProgressTv, isEditable
                        &&
                        t.getState() == ValueFile.UPLOAD_STATE.LOADING)
                .setText(R.id.uploadProgressTv, t.getProgress() + "%")
                .setVisible(R.id.uploadProgressBar, isEditable
                        &&
                        t.getState() == ValueFile.UPLOAD_STATE.LOADING)
                .setVisible(R.id.uploadFailTv, isEditable
                        &&
                        t.getState() == ValueFile.UPLOAD_STATE.FAIL);

        // The progressPb bar is set whatever the editable flag or state is, unlike the text and
        // bar below it, which show only while LOADING.
        ProgressBar progressBar = holder.getView(R.id.progressPb);
        progressBar.setProgress(t.getProgress());

        // A row is uploaded only while it is editable, still in START and not an option entry.
        // Once onStart moves the file to LOADING, later rebinds skip it.
        if (!isEditable || t.getState() != ValueFile.UPLOAD_STATE.START || t.isOption()) {
            return;
        }

        // Requires the adapter's context to be a BaseActivity; any other context fails the cast.
        uploadRes((BaseActivity) getContext(), t, holder);
    }

    /**
     * Upload state is kept on the ValueFile, so a later rebind redraws from it. The holder may be
     * recycled for another row meanwhile, so the row is found by the file.
     */
    void uploadRes(BaseActivity activity, ValueFile t, BaseViewHolder baseViewHolder) {
        Uploader.get().upload(activity, t.getPath(), new Uploader.UploadCallback() {
            @Override
            public void onStart() {
                TLog.e("uploadRes onStart");
                t.setState(ValueFile.UPLOAD_STATE.LOADING);
                // Shows the waiting text in the progress label until the first throttled progress
                // value replaces it.
                baseViewHolder
                        .setVisible(R.id.uploadProgressTv, t.getState() == ValueFile.UPLOAD_STATE.LOADING)
                        .setText(R.id.uploadProgressTv, "等待上传")
                        .setVisible(R.id.uploadProgressBar, isEditable
                                &&
                                t.getState() == ValueFile.UPLOAD_STATE.LOADING)
                        .setVisible(R.id.uploadFailTv, t.getState() == ValueFile.UPLOAD_STATE.FAIL);
            }

            @Override
            public void onProgress(int progress) {
                // Each progress value is handed to limitRequester rather than applied at once, so
                // writes happen through its main-thread Handler.
                limitRequester.postLimit(()->{
                    // Progress that arrives after success or error is dropped, so a late update
                    // cannot overwrite the final state. A holder now showing another file is left alone.
                    if (t.getState() == ValueFile.UPLOAD_STATE.LOADING) {
                        t.setProgress(progress);
                        // The holder may now be bound to another row, so the text is written only
                        // if its position still matches this file's index in the data.
                        if (baseViewHolder.getAdapterPosition() == getData().indexOf(t)) {
                            baseViewHolder.setText(R.id.uploadProgressTv, progress + "%");
                        }
                    }
                });
            }

            @Override
            public void success(String uri) {
                t.setState(ValueFile.UPLOAD_STATE.SUCCESS);
                t.setUri(uri);
                // Rebinding the row lets convert hide the progress views. Because the state is now
                // SUCCESS, the bind does not start another upload.
                notifyItemChanged(getData().indexOf(t));
                if(uploadStateListener != null) {
                    uploadStateListener.onSuccess();
                }
            }

            @Override
            public void error() {
                // With FAIL stored, the rebind shows uploadFailTv. No new upload starts because
                // the state is no longer START.
                t.setState(ValueFile.UPLOAD_STATE.FAIL);
                notifyItemChanged(getData().indexOf(t));
            }
        });
    }


}
