/*
 * Centered popup with an open button and a cancel button. The open button calls
 * NotificationsUtils.openNotification with the stored context; either button then dismisses the
 * popup. Views are bound in onCreate, so click routing depends on that step having run.
 */
package com.app.tuotuorepair.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.util.NotificationsUtils;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 禁用通知权限开启弹窗
 */
public class NotifyOpenPopup extends CenterPopupView {

    /**
     * The context passed to the constructor is kept so the open action can use it after creation.
     */
    Context context;

    public NotifyOpenPopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this, getRootView());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_open_notify;
    }


    @OnClick({R.id.cancelBtn, R.id.openBtn})
    void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.openBtn) {
            NotificationsUtils.openNotification(context);
        }
        // Dismiss runs for both buttons, so the popup closes whether or not the settings were
        // opened.
        dismiss();
    }
}
