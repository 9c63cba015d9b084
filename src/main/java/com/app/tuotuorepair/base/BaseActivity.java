/*
 * Serves as the common base for the app's activities. onCreate reports the app start to the push
 * agent, records the activity with AppDavikActivityMgr and configures the status bar through
 * ImmersionBar using hooks that subclasses can override. onDestroy removes the activity from that
 * manager again. It also implements IBaseView with a single lazily created loading dialog and
 * toasts, and it resets the resources to the default configuration so text does not follow the
 * system font size.
 */
package com.app.tuotuorepair.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.dialog.LoadingDialog;
import com.app.tuotuorepair.util.AppDavikActivityMgr;
import com.app.tuotuorepair.util.TLog;
import com.app.tuotuorepair.util.TitleBarUtil;
import com.app.tuotuorepair.util.ToastUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.Api.RxAppCompatActivity;
import com.umeng.message.PushAgent;

public class BaseActivity extends RxAppCompatActivity implements IBaseView {
    /**
     * Created on the first showLoading call and reused afterwards; hideLoading only dismisses it,
     * so later calls show the same instance again.
     */
    protected LoadingDialog loadingDialog;
    TitleBarUtil mTitleBarUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        AppDavikActivityMgr.getScreenManager().addActivity(this);

        // Each setting reads one of the hooks below. A statusBarColor of -1 falls back to white.
        // init() must come last so that the optional hideBar is part of the applied settings.
        ImmersionBar mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(isDarkFont())
                .fitsSystemWindows(fitsSystemWindows())
                .statusBarColor(statusBarColor() == -1 ? R.color.white : statusBarColor())
                .fullScreen(isFullScreen());
        if (isHideBar()) {
            mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        }
        mImmersionBar.init();

    }

    protected int statusBarColor() {
        return R.color.white;
    }

    protected boolean fitsSystemWindows() {
        return true;
    }

    protected boolean isDarkFont() {
        return true;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isHideBar() {
        return false;
    }


    /**
     * Builds the TitleBarUtil for this activity on the first call and returns that same instance
     * on later calls.
     */
    public TitleBarUtil getTitleBar() {
        if (mTitleBarUtil == null) {
            mTitleBarUtil = new TitleBarUtil(this);
        }
        return mTitleBarUtil;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so the manager does not keep a destroyed activity.
        AppDavikActivityMgr.getScreenManager().removeActivity(this);
    }


    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * The content is used only when this call creates the dialog; if an earlier call already
     * created it, that dialog is shown with its existing text.
     */
    public void showLoading(String content) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, content);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(this, message);
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        TLog.e("onActivityResult");
        Logger.e("onActivityResult-> onActivityResult requestCode->" + requestCode + ";resultCode->" + resultCode);

    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        //保证里面是不随系统的字体大小而改变
        Configuration config = new Configuration();
        config.setToDefaults();
        // setToDefaults sets fontScale to 1, and applying it on every call overwrites any system
        // scale before the resources are returned.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

}
