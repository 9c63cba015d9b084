/*
 * Bottom sheet of actions for one attachment: view it, download it to an app folder, or cancel.
 * The constructor gets suffixType from the URL through CommonUtil.suffix, and onCreate hides the
 * view button when that type is 0. A download first asks Dexter for storage permissions. It then
 * goes through safeDownload, a Retrofit request keyed by the attachment's FileSource whose body is
 * copied to disk, or through download, which hands the URL to HttpDownManager. Both paths build
 * the target under getSafePath, check it with isInDownloadDir, and treat context as a BaseActivity
 * for the loading indicator.
 */
package com.app.tuotuorepair.dialog;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.VideoPlayerActivity;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.components.data.FileSource;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.model.Attachments;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.FileDownloadEntity;
import com.app.tuotuorepair.util.FileUtil;
import com.app.tuotuorepair.util.ImageLoader;
import com.app.tuotuorepair.util.RetrofitCallback;
import com.app.tuotuorepair.util.RetrofitFileUtils;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.download.DownInfo;
import com.dortania.netdata.download.HttpDownManager;
import com.dortania.netdata.listener.HttpDownOnNextListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class AttachmentPopup extends BottomPopupView {

    Context context;
    @BindView(R.id.lookBtn)
    Button lookBtn;
    @BindView(R.id.line)
    View line;
    Attachments attachments;
    /**
     * Type code from CommonUtil.suffix. Only 1 and 2 open a viewer from lookBtn, and 0 hides
     * lookBtn and its divider.
     */
    int suffixType;

    public AttachmentPopup(Context context) {
        super(context);
        this.context = context;
    }

    public AttachmentPopup(Context context, Attachments attachments) {
        this(context);
        this.attachments = attachments;
        // Without attachments, suffixType stays 0, so the view button is hidden.
        if (attachments != null)
            this.suffixType = CommonUtil.suffix(attachments.getUrl());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // This fills lookBtn and line, which stay null until it runs, so it must come before the
        // visibility calls below.
        ButterKnife.bind(this,getRootView());
        lookBtn.setVisibility(suffixType == 0 ? View.GONE : View.VISIBLE);
        line.setVisibility(suffixType == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_attachment;
    }

    @OnClick({R.id.cancelBtn, R.id.downBtn, R.id.lookBtn})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                dismiss();
                break;
            case R.id.downBtn: {
                // A popup opened without an attachment just closes when download is tapped.
                if (this.attachments == null) {
                    dismiss();
                    return;
                }
                // isSafe is true when the URL is empty. Such attachments have no link to fetch, so
                // they are requested through their FileSource in safeDownload, and all others are
                // downloaded from the URL.
                boolean isSafe = TextUtils.isEmpty(attachments.getUrl());
                Dexter.withContext(context).withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // This runs once Dexter finishes the check, and the branch depends only on
                        // isSafe, which was fixed before the request.
                        if (isSafe) {
                            safeDownload();
                        } else {
                            download();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing the token lets the permission request go ahead instead of
                        // stopping at the rationale step.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
            }
            break;
            // Dismisses first, then opens a player for type 1 or an image viewer for type 2. Other
            // types open nothing.
            case R.id.lookBtn:
                dismiss();
                if (suffixType == 1) //视频
                    VideoPlayerActivity.play(getContext(),this.attachments.getCover(),this.attachments.getUrl());
                if (suffixType == 2) //图片
                    new XPopup.Builder(context).asImageViewer(null,this.attachments.getUrl(),new ImageLoader()).show();
                break;
        }
    }

    void safeDownload() {
        dismiss();
        // Without a FileSource there is nothing to request, and the popup has already been
        // dismissed.
        FileSource mSource = attachments.getSource();
        if (mSource == null) return;
        getActivity().showLoading("下载中…");
        // The request names the file by organization id plus the source's id, identity, index and
        // key.
        RequestParams params = new RequestParams()
                .add("orgId", SaveCache.getOrgid())
                .add("id", mSource.getId())
                .add("identity", mSource.getIdentity())
                .add("index", mSource.getIndex())
                .add("key", mSource.getKey());
        RetrofitFileUtils.downloadFile(new FileDownloadEntity(params), new RetrofitCallback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // UI work is posted to the main thread through the activity before the loading
                // indicator is hidden.
                getActivity().runOnUiThread(() -> {
                    getActivity().hideLoading();
                    ToastUtil.showToast(context, "下载失败请重试");
                });
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The whole body is copied inside runOnUiThread, so the file write runs on the
                // main thread.
                getActivity().runOnUiThread(() -> {
                    try {
                        getActivity().hideLoading();
                        ResponseBody body = response.body();
                        InputStream is = body.byteStream();
                        File fileDir = new File(getSafePath());
                        if (!fileDir.exists()) {
                            // The mkdirs result is not checked. If the folder can't be made,
                            // FileOutputStream below throws an IOException, which the outer catch
                            // reports.
                            fileDir.mkdirs();
                        }
                        // The file name is the attachment title.
                        File file = new File(fileDir, attachments.getTitle());
                        // Rejects a title that resolves outside the folder, such as one containing
                        // "../", whose canonical path then no longer starts with the base plus a
                        // separator.
                        if (!isInDownloadDir(file)) {
                            ToastUtil.showToast(context, "下载失败请重试");
                            return;
                        }
                        FileOutputStream fos = new FileOutputStream(file);
                        BufferedInputStream bis = new BufferedInputStream(is);
                        try {
                            // Copies in 1024-byte chunks until read returns -1 at the end of the
                            // stream.
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = bis.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                            fos.flush();
                        } catch (IOException copyError) {
                            // Deletes the partial file before rethrowing to the outer catch, which
                            // logs the error and shows the failure toast.
                            file.delete();
                            throw copyError;
                        } finally {
                            fos.close();
                            bis.close();
                            is.close();
                        }
                        ToastUtil.showToast(context, "已存入" + file.getAbsolutePath());
                    } catch (IOException e) {
                        Logger.e("download->" + e.getMessage());
                        ToastUtil.showToast(context, "下载失败请重试");
                    }
                });
            }
        });
    }

    /**
     * Streams the URL to getPath through HttpDownManager. The path is checked before the loading
     * indicator is shown, so a rejected title never leaves a loading state open.
     */
    void download() {
        dismiss();
        String savePath = getPath();
        if (!isInDownloadDir(new File(savePath))) {
            ToastUtil.showToast(context, "下载失败");
            return;
        }
        ((BaseActivity) context).showLoading("下载中…");
        DownInfo downInfo = new DownInfo(attachments.getUrl());
        downInfo.setUpdateProgress(false);
        downInfo.setSavePath(savePath);
        downInfo.setListener(new HttpDownOnNextListener<DownInfo>() {
            // Results come back through this listener: onNext hides loading and reports the saved
            // path, onError hides it and shows a failure toast, and the other hooks do nothing.
            @Override
            public void onNext(DownInfo downInfo) {
                ((BaseActivity) context).hideLoading();
                ToastUtil.showToast(context, "成功存入" + downInfo.getSavePath());
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ((BaseActivity) context).hideLoading();
                ToastUtil.showToast(context, "下载失败");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void updateProgress(long readLength, long countLength) {

            }
        });
        HttpDownManager.getInstance().startDown(downInfo);
    }

    /**
     * Joins the app folder and the title, so a folder ".../F" and a title "a.pdf" give
     * ".../F/a.pdf".
     */
    String getPath() {
        return getSafePath() + "/" + attachments.getTitle();
    }

    /**
     * Folder named after the app_name string and resolved through FileUtil.createFileDir on every
     * call.
     */
    String getSafePath() {
        String path = getResources().getString(R.string.app_name);
        return FileUtil.createFileDir(context, path).getAbsolutePath();
    }

    /**
     * Compares canonical paths, which resolve "." and "..". Requiring a separator after the base
     * means a sibling folder named base plus "2" fails, and so does the base itself. Any
     * IOException counts as outside.
     */
    private boolean isInDownloadDir(File file) {
        try {
            String base = new File(getSafePath()).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Casts context, so a context that is not a BaseActivity throws ClassCastException.
     */
    BaseActivity getActivity() {
        return (BaseActivity) context;
    }
}
