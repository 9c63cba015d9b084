/*
 * Extends the base activity with view setup. onCreate inflates the layout given by getContentView,
 * binds ButterKnife views and registers with EventBus; onDestroy undoes both before the base
 * teardown runs. It also shows a two-button location-permission popup that cannot be dismissed,
 * which either points to system settings or answers a Dexter rationale token. One shared field
 * keeps a second permission popup from opening while one is pending.
 */
package com.app.tuotuorepair.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.HideUtil;
import com.karumi.dexter.PermissionToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseBindActivity extends BaseActivity {
    Unbinder unbinder;
    private SimplePopup mPermissionPop;

    protected abstract int getContentView();

    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView, because ButterKnife looks up the annotated views in
        // the inflated layout.
        setContentView(getContentView());
        HideUtil.init(this);
        unbinder = ButterKnife.bind(this);
        // EventBus rejects a subscriber class with no @Subscribe method, so the empty
        // onMessageEvent below keeps this registration valid for subclasses that add none.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected SimplePopup showDialog(String subtitle, String left, String right, SimplePopup.SimpleClickListener listener) {
        SimplePopup pop = new SimplePopup(this)
                .setTitle("提示")
                .setSubTitle(subtitle)
                .setLeftText(left)
                .setRightText(right)
                .setSimpleClickListener(listener);

        // Touching outside and pressing back are both disabled, so the popup closes only through
        // its buttons. show() returns the custom view passed to asCustom, which makes the cast
        // hold.
        BasePopupView popupView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(pop)
                .show();
        return (SimplePopup) popupView;
    }

    public void showDeniedDialog() {
        Logger.e("showDeniedDialog: started");
        // A popup already open from either method suppresses the new one. Each button handler
        // clears the field so that the next request can show again.
        if (mPermissionPop != null) {
            return;
        }
        Logger.e("showDeniedDialog: inited");
        mPermissionPop = showDialog("请在系统设置中打开【工单管家】的【位置信息】权限", "取消", "去设置", new SimplePopup.SimpleClickListener() {

            @Override
            public void onLeft(SimplePopup popup) {
                mPermissionPop = null;
            }

            @Override
            public void onRight(SimplePopup popup) {
                mPermissionPop = null;
                CommonUtil.openSettings(getActivity());
            }
        });
    }

    public void showRationaleShouldBeShownDialog(PermissionToken token) {
        Logger.e("showRationaleShouldBeShownDialog: start");
        if (mPermissionPop != null) {
            return;
        }
        Logger.e("showRationaleShouldBeShownDialog: init");
        mPermissionPop = showDialog("请打开位置信息权限，不开启将无法正常工作", "取消", "确定", new SimplePopup.SimpleClickListener() {

            @Override
            public void onLeft(SimplePopup popup) {
                mPermissionPop = null;
                // Both buttons resolve the token: the left one cancels the permission request and
                // the right one continues it.
                token.cancelPermissionRequest();
            }

            @Override
            public void onRight(SimplePopup popup) {
                mPermissionPop = null;
                token.continuePermissionRequest();
            }
        });
    }
}
