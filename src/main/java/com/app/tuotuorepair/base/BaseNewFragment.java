/*
 * Base fragment on ImmersionFragment. Subclasses build their view by calling setContentView from
 * the abstract onCreateView(Bundle), and that call also binds ButterKnife views and registers with
 * EventBus; onDestroyView reverses both. A lazy load runs onLazyLoad at most once, after the view
 * is created and when ImmersionFragment reports the fragment visible. It also offers loading,
 * toast and title bar helpers tied to the host activity stored at attach time.
 */
package com.app.tuotuorepair.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.tuotuorepair.dialog.LoadingDialog;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.util.TLog;
import com.app.tuotuorepair.util.TitleBarUtil;
import com.app.tuotuorepair.util.ToastUtil;
import com.gyf.immersionbar.components.ImmersionFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseNewFragment extends ImmersionFragment {

    private LayoutInflater inflater;
    private Unbinder unbinder;
    private boolean isPrepared;
    private boolean isLazyLoaded;
    private boolean isUserVisible;


    private View contentView;
    private ViewGroup container;
    public BaseActivity context;

    @Override
    public void onAttach(@NonNull Context context) {
        // Stores the host for getTitleBar and for subclasses; attaching to an activity that is not
        // a BaseActivity fails with a ClassCastException.
        this.context = (BaseActivity) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        // The inflater and container are stored first so the subclass can call setContentView(int)
        // inside this hook. If the subclass sets no view, the superclass result is returned
        // instead.
        onCreateView(savedInstanceState);
        if (contentView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    protected abstract void onCreateView(@Nullable Bundle savedInstanceState);

    /**
     * Works only during or after onCreateView, because the inflater and container are set there.
     * The view is inflated without attaching it to the container.
     */
    public void setContentView(int layoutResID) {
        setContentView(inflater.inflate(layoutResID, container, false));
    }

    public void setContentView(View layoutResID) {
        this.contentView = layoutResID;
        unbinder = ButterKnife.bind(this, contentView);
        // EventBus throws when the same object registers twice, so this method should run only
        // once per view. The empty onMessageEvent keeps the registration valid.
        EventBus.getDefault().register(this);
    }

    public View getContentView() {
        return contentView;
    }

    protected LoadingDialog loadingDialog;

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void showLoading() {
        try {
            if (loadingDialog == null) {
                // When the fragment is detached, the tracked current activity hosts the dialog; if
                // there is none, nothing is shown, and any failure is only printed.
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

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(getContext(), message);
        }
    }

    TitleBarUtil mTitleBarUtil;

    public TitleBarUtil getTitleBar() {
        if (mTitleBarUtil == null) {
            // Uses the host stored in onAttach, so this must not be called before the fragment is
            // attached.
            mTitleBarUtil = new TitleBarUtil(context);
        }
        return mTitleBarUtil;
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only marks readiness; the load itself waits for onVisible.
        isPrepared = true;
    }

    /*核心方法，在这个方法中加载数据，控件初始化状态拿到了在这个方法里边获取数据，其它的方法不写逻辑数据代码（除了值刷新等）*/
    private void lazyLoaded() {
        // Example: an onVisible that arrives before the view exists leaves isPrepared false and
        // skips the load; a later onVisible after onViewCreated then loads once.
        if (isUserVisible && isPrepared && !isLazyLoaded) {
            onLazyLoad();
            isLazyLoaded = true;
        }
    }

    protected void onLazyLoad() {
        TLog.i("onLazyLoad");
    }

    @Override
    public void onVisible() {
        super.onVisible();
        TLog.i("onVisible");
        isUserVisible = true;
        lazyLoaded();
    }

    public void setLazyLoaded(boolean lazyLoaded) {
        isLazyLoaded = lazyLoaded;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

}
