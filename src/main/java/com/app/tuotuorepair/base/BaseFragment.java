/*
 * Gives fragments a one-time lazy load that runs once the activity is created and the fragment is
 * visible to the user, plus IBaseView loading and toast helpers. Both onActivityCreated and
 * setUserVisibleHint call the same check, so whichever of them happens last triggers onLazyLoad.
 */
package com.app.tuotuorepair.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.tuotuorepair.dialog.LoadingDialog;
import com.app.tuotuorepair.util.TitleBarUtil;
import com.app.tuotuorepair.util.ToastUtil;

public abstract class BaseFragment extends Fragment implements IBaseView {
    protected LoadingDialog loadingDialog;

    private boolean isPrepared;
    private boolean isLazyLoaded;

    TitleBarUtil mTitleBarUtil;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        // The default user-visible hint is true, so a fragment that never receives a hint loads
        // here. A hint set to true earlier has no effect until this point, because isPrepared was
        // still false.
        lazyLoad();
    }

    public abstract void onLazyLoad();

    public TitleBarUtil getTitleBar() {
        if (mTitleBarUtil == null) {
            // Assumes the fragment is attached and its host is a BaseActivity, since getContext()
            // is cast directly.
            mTitleBarUtil = new TitleBarUtil((BaseActivity) getContext());
        }
        return mTitleBarUtil;
    }

    /**
     * Passing false lets the next visible-and-prepared check call onLazyLoad again.
     */
    public void setLazyLoaded(boolean lazyLoaded) {
        isLazyLoaded = lazyLoaded;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    /*核心方法，在这个方法中加载数据，控件初始化状态拿到了在这个方法里边获取数据，其它的方法不写逻辑数据代码（除了值刷新等）*/
    private void lazyLoad() {
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            onLazyLoad();
            isLazyLoaded = true;
        }
    }

    @Override
    public void showLoading() {
        try {
            if (loadingDialog == null) {
                // When the fragment is detached, the dialog uses the tracked current activity
                // instead, and nothing is shown if there is none. Any exception while creating or
                // showing the dialog is only printed.
                if (getContext() == null) {
                    if (MyActivityManager.getInstance().getCurrentActivity() == null) {
                        return;
                    }
                    loadingDialog = new LoadingDialog(MyActivityManager.getInstance().getCurrentActivity());
                } else {
                    loadingDialog = new LoadingDialog(getContext());
                }
            }
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(getContext(), message);
        }
    }

}
