/*
 * Launch screen that holds entry behind a one-time consent dialog, then asks the server for a
 * newer build before routing to the main or login screen. onCreate registers a connectivity
 * receiver first. Once the dialog has been accepted, checkUpdate posts the app's build code, and
 * showUpDateDialog either opens an UpdateDialog or calls goMainActivity. While that dialog
 * downloads, onPause, onRestart and network-available events pause or restart the download. On API
 * 23 and up, a storage-permission request with code 100 comes before the download.
 */
package com.app.tuotuorepair.activities;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.app.tuotuorepair.MyApp;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.dialog.UpdateDialog;
import com.app.tuotuorepair.dialog.ZhengCeDialog;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.login.v.LoginWithCodeActivity;
import com.app.tuotuorepair.util.ManifestsUtil;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.SpUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.broadcast.NetStateReceiver;
import com.dortania.netdata.data.update.updateResponseData;
import com.dortania.netdata.http.NetStateEvent;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class SplashActivity extends BaseBindActivity {

    /**
     * Created only when a newer build with a download uri is reported. It stays null otherwise,
     * which each lifecycle hook checks.
     */
    private UpdateDialog updateDialog;

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }

    @Override
    protected int statusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerNetworkStateReceiver();
        // The consent flag is set only on accept, so the dialog reappears on every launch until
        // then.
        if (!SaveCache.isShowZhengCeDialog()){
            showZhengCe();
        }else {
            checkUpdate();
        }
    }

    private void showZhengCe(){
        new ZhengCeDialog.Builder()
                .setCallBack(new ZhengCeDialog.OnClickCallBack() {
                    @Override
                    public void onLeftClick() {
                        // Declining closes the splash without checking for updates.
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        SaveCache.setIsShowZhengCeDialog(true);
                        checkUpdate();
                    }
                }).build(this).show();
    }

    /**
     * 权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to PermissionGen, which calls the method annotated with the matching
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething(){
        // Posting defers the download until the permission callback has returned.
        new Handler().post(() -> {
            if (updateDialog != null) {
                updateDialog.doDownLoad();
            }
        });
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething(){
        // A denial also starts the download, the same as a grant.
        new Handler().post(() -> {
            if (updateDialog != null) {
                updateDialog.doDownLoad();
            }
        });
    }
    /**
     * EventBus网络变化接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStateMessage(NetStateEvent netStateEvent) {
        // Restarts a download that the dialog reports as in progress once connectivity returns.
        if (netStateEvent.isNetworkAvailable()) {
            if (updateDialog != null && updateDialog.isShowing()) {
                if (updateDialog.isDownloading()) {
                    updateDialog.reStartDownLoad();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateDialog!=null) {
            updateDialog.cancelDownLoad();
            updateDialog.dismiss();
        }
        getWindow().setBackgroundDrawable(null);
        // Unregistered here to match the registration made in onCreate.
        unRegisterNetworkStateReceiver();
    }

    @Override
    protected void onRestart() {
        // Resumes a download paused in onPause when the user comes back.
        super.onRestart();
        if (updateDialog!=null && updateDialog.isShowing()) {
            if (updateDialog.isDownloading()) {
                updateDialog.reStartDownLoad();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (updateDialog!=null && updateDialog.isShowing()) {
            if (updateDialog.isDownloading()) {
                // Downloads are paused while the splash is not in the foreground.
                updateDialog.pauseDownLoad();
            }
        }
    }

    /**
     * Registered on the application context, so it stays active beyond this activity until
     * unRegisterNetworkStateReceiver runs.
     */
    public static void registerNetworkStateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        MyApp.getContext().getApplicationContext().registerReceiver(NetStateReceiver.getReceiver(), filter);
    }

    public static void unRegisterNetworkStateReceiver() {
        if (NetStateReceiver.getReceiver() != null) {
            // unregisterReceiver throws if the receiver is not registered; the catch lets
            // onDestroy finish.
            try {
                MyApp.getContext().getApplicationContext().unregisterReceiver(NetStateReceiver.getReceiver());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void checkUpdate() {
        //检查版本更新
        TTHttp.post(this, new SaaSCallback<updateResponseData>() {

            @Override
            public Observable postApi(SaaSHttpService repairServer) {
                // build is the app's build code parsed as an int; platform is sent as "1".
                RequestParams params = new RequestParams()
                        .add("build", Integer.parseInt(ManifestsUtil.getBuildCode(SplashActivity.this)))
                        .add("platform", "1");
                return repairServer.upgrade(params.getParams());
            }

            @Override
            public void onNext(updateResponseData updateRs) {
                Logger.json(new Gson().toJson(updateRs));
                // has_update records only whether the reply carries a build string; whether that
                // build is newer is decided in showUpDateDialog.
                if (updateRs != null && !TextUtils.isEmpty(updateRs.getBuild())){
                    //有更新
                    SpUtil.putBoolean("has_update",true);
                }else {
                    SpUtil.putBoolean("has_update",false);
                }
                showUpDateDialog(updateRs);
            }

            @Override
            public void onError(int errcode, Throwable e) {
                super.onError(errcode, e);
                // After a failed check the app carries on without an update prompt.
                SpUtil.putBoolean("has_update", false);
                goMainActivity();
            }
        });
    }

    private void goMainActivity() {
        if (SaveCache.isIsLogin()){
            startActivity(new Intent(this, MainActivity.class));
        }else {
            startActivity(new Intent(this, LoginWithCodeActivity.class));
        }
        // Finishing keeps the splash out of the back stack.
        finish();
    }

    /**
     * Example: server build "57" against app build "56" opens the dialog when a uri is present,
     * while "56" or an empty uri goes straight on. Any parse failure lands in the catch and also
     * goes on, so launch never stops here.
     */
    private void showUpDateDialog(updateResponseData updateRs) {
        try {
            if (updateRs != null) {
                int build = Integer.valueOf(updateRs.getBuild());
                int appBuild = Integer.valueOf(ManifestsUtil.getBuildCode(SplashActivity.this));
                if (build > appBuild) {
                    //提示更新
                    if (!TextUtils.isEmpty(updateRs.getUri())) {
                        updateDialog = new UpdateDialog(SplashActivity.this, updateRs);
                        updateDialog.setOnUpdateResultListener(new UpdateDialog.OnUpdateResultListener() {
                            @Override
                            public void onInstall() {
                                // Once installation starts, the splash closes without routing
                                // onward.
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                goMainActivity();
                            }

                            @Override
                            public void needPermission() {
                                // Runtime permission requests exist only from API 23; older
                                // versions start the download directly.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    PermissionGen.needPermission(SplashActivity.this, 100,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                                    );
                                } else {
                                    if (updateDialog != null) {
                                        updateDialog.doDownLoad();
                                    }
                                }
                            }
                        });
                        updateDialog.show();
                    } else {
                        goMainActivity();
                    }
                } else {
                    goMainActivity();
                }
            } else {
                goMainActivity();
            }
        } catch (Exception e) {
            goMainActivity();
        }
    }
}
