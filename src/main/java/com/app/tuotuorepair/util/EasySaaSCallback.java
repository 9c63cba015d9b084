package com.app.tuotuorepair.util;

import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.http.SaaSCallback;

/**
 * A SaaSCallback that shows the activity's loading dialog while the request runs (when asked to),
 * toasts errors, and hands the result to onSuccess together with the constructor's flag.
 */
public abstract class EasySaaSCallback<T> extends SaaSCallback<T> {
    protected final BaseActivity activity;
    private final boolean dialog;

    public EasySaaSCallback(BaseActivity activity, boolean dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void onStart() {
        if (dialog) {
            activity.showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        if (dialog) {
            activity.hideLoading();
        }
        onSuccess(dialog, t);
    }

    @Override
    public void onError(int code, Throwable e) {
        super.onError(code, e);
        if (dialog) {
            activity.hideLoading();
        }
        onHandleErr(code, e.getMessage());
    }

    /**
     * @param dialog the constructor's flag: true when the loading dialog was shown for this call
     */
    protected abstract void onSuccess(boolean dialog, T t);

    public void onHandleErr(int code, String msg) {
        ToastUtil.showToast(activity, msg);
    }
}
