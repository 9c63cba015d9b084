/*
 * Shows a bottom sheet of share actions for a report described by ReportShareResponseData. The
 * three-argument constructor builds two option lists and their adapters, and onCreate binds the
 * two horizontal RecyclerViews and attaches those adapters. A tap on any option goes through
 * onOptionClicked, which dismisses the sheet and then shares through the Umeng ShareAction, copies
 * a link, opens WebActivity or downloads the PDF. The isReview flag decides which options exist
 * and which URL is shared or copied, and the popup itself receives the share result callbacks and
 * answers each with a toast.
 */
package com.app.tuotuorepair.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.WebActivity;
import com.app.tuotuorepair.adapter.ShareOptionListAdapter;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.model.ReportShareResponseData;
import com.app.tuotuorepair.model.ShareOption;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.FileUtil;
import com.app.tuotuorepair.util.OkHttpDownUtil;
import com.app.tuotuorepair.util.ToastUtil;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SharePopup extends BottomPopupView implements UMShareListener {
    @BindView(R.id.shareRecycler)
    RecyclerView shareRecycler;
    /**
     * Kept from the constructor and cast to Activity for sharing and to BaseActivity for
     * downloading, so it has to be such an activity for those options to work.
     */
    Context context;
    /**
     * Options for the top row in shareRecycler; mList2 feeds subShareRecycler. Both stay null
     * until initData runs.
     */
    List<ShareOption> mList;
    List<ShareOption> mList2;
    ShareOptionListAdapter mAdapter;
    ShareOptionListAdapter mAdapter2;
    /**
     * When isReview is true the preview URL is shared and copied and the REVIEW and DOWNLOAD
     * options are left out; otherwise the download page URL is used.
     */
    ReportShareResponseData shareData;
    boolean isReview;
    @BindView(R.id.subShareRecycler)
    RecyclerView subShareRecycler;

    /**
     * This constructor alone builds no option lists or adapters; initData runs only from the
     * three-argument constructor.
     */
    public SharePopup(Context context) {
        super(context);
        this.context = context;
    }

    public SharePopup(Context context, ReportShareResponseData data, boolean isReview) {
        this(context);
        shareData = data;
        // isReview has to be assigned before initData, because initData reads it to choose the
        // options.
        this.isReview = isReview;
        initData();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views must be bound before initView touches shareRecycler and subShareRecycler.
        ButterKnife.bind(this, getRootView());
        initView();
    }

    /**
     * Example: with isReview false, mList2 becomes REVIEW, COPY, DOWNLOAD; with isReview true it
     * holds only COPY. mList is always WECHAT then DING.
     */
    void initData() {
        mList = new ArrayList<>();
        mList2 = new ArrayList<>();
        mList.add(getOption("微信", R.mipmap.ttwb_ic_share_wechat, ShareOption.ShareType.WECHAT));
        mList.add(getOption("钉钉", R.mipmap.ttwb_ic_share_ding, ShareOption.ShareType.DING));

        if (!isReview) {
            mList2.add(getOption("预览", R.mipmap.ttwb_ic_share_review, ShareOption.ShareType.REVIEW));
        }
        mList2.add(getOption("复制链接", R.mipmap.ttwb_ic_share_link, ShareOption.ShareType.COPY));
        if (!isReview) {
            mList2.add(getOption("下载", R.mipmap.ttwb_ic_share_download, ShareOption.ShareType.DOWNLOAD));
        }

        mAdapter = new ShareOptionListAdapter(mList);
        mAdapter2 = new ShareOptionListAdapter(mList2);
        // Each click listener looks up the option by position in the list that backs its own
        // adapter.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ShareOption one = mList.get(position);
            onOptionClicked(one);
        });
        mAdapter2.setOnItemClickListener((adapter, view, position) -> {
            ShareOption one = mList2.get(position);
            onOptionClicked(one);
        });
    }

    void initView() {
        // Both rows scroll horizontally.
        shareRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        shareRecycler.setAdapter(mAdapter);
        subShareRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        subShareRecycler.setAdapter(mAdapter2);
    }

    ShareOption getOption(String name, int res, ShareOption.ShareType type) {
        ShareOption option = new ShareOption();
        option.setName(name);
        option.setIconRes(res);
        option.setShareType(type);
        return option;
    }

    /**
     * Dismisses first, then performs the action for the option's ShareType; a type with no case
     * does nothing beyond the dismiss.
     */
    void onOptionClicked(ShareOption option) {
        dismiss();
        switch (option.getShareType()) {
            case WECHAT:
                // Shares the web card from getUMWeb to the SHARE_MEDIA.WEIXIN platform, and the
                // outcome comes back to this popup's UMShareListener methods.
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(getUMWeb(shareData)).setCallback(this).share();
                break;
            case DING:
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.DINGTALK).withMedia(getUMWeb(shareData)).setCallback(this).share();
                break;
            case COPY:
                // Copies the same URL that getUMWeb would share: the preview URL in review mode,
                // the download page otherwise.
                CommonUtil.copy(getContext(), isReview ? shareData.getPreviewUrl() : shareData.getDownPage());
                ToastUtil.showToast(getContext().getApplicationContext(), "复制成功");
                break;
            case DOWNLOAD:
                // Asks Dexter for external storage read and write permission, then starts the
                // download once the check reports.
                Dexter.withContext(context).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        downloadPdf();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Lets the system permission request go on instead of showing an app
                        // rationale first.
                        token.continuePermissionRequest();
                    }
                }).check();
                break;
            case REVIEW:
                // Opens the preview URL in WebActivity and passes along the whole share data.
                WebActivity.open(getContext(), shareData.getPreviewUrl(), shareData);
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_share;
    }

    @OnClick(R.id.cancelBtn)
    void onViewClicked(View view) {
        dismiss();
    }

    /**
     * Downloads the report's download URL into the directory from getDestDir, named as the title
     * plus .pdf (title Report gives Report.pdf), with the host BaseActivity's loading indicator
     * shown meanwhile.
     */
    void downloadPdf() {
        BaseActivity activity = (BaseActivity) context;
        activity.showLoading();
        OkHttpDownUtil.get().download(shareData.getDownUrl(), null, getDestDir(), shareData.getTitle() + ".pdf", new OkHttpDownUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // The work is moved onto the UI thread before the loading view is hidden and the
                // toast shown, since Android views may only be touched there.
                activity.runOnUiThread(() -> {
                    activity.hideLoading();
                    ToastUtil.showToast(context, "已存入" + file.getAbsolutePath());
                });
            }

            // Progress is ignored; only the loading indicator shows that work is going on.
            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(Exception e) {
                // Logs the failure before telling the user.
                Logger.e("download->" + e.toString());
                activity.runOnUiThread(() -> {
                    activity.hideLoading();
                    ToastUtil.showToast(context, "下载失败请重试");
                });
            }
        });
    }

    /**
     * Asks FileUtil.createFileDir for a directory named after the app_name string resource and
     * returns its absolute path.
     */
    String getDestDir() {
        String appName = getResources().getString(R.string.app_name);
        File rootFile = FileUtil.createFileDir(context, appName);
        return rootFile.getAbsolutePath();
    }

    /**
     * Builds the Umeng web card: its URL is chosen by isReview as in the COPY case, with the
     * report's title, its icon as thumbnail and its subtitle as description.
     */
    UMWeb getUMWeb(ReportShareResponseData data) {
        UMWeb web = new UMWeb(isReview ? data.getPreviewUrl() : data.getDownPage());
        web.setTitle(data.getTitle());
        web.setThumb(new UMImage(context, data.getIcon()));
        web.setDescription(data.getSubtitle());
        return web;
    }

    /**
     * Nothing is shown when sharing starts; the other three callbacks each show one toast for
     * success, failure or cancel.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtil.showToast(context, "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtil.showToast(context, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtil.showToast(context, "取消分享");
    }
}
