/*
 * Runs the four-tab home screen. It supplies the tab definitions and builds one fragment per
 * position for the base tab activity. On each resume it posts two 1204 events that onMessageEvent
 * handles: one fetches the server message count for tab 2, the other marks tab 3 when a stored
 * update flag is set. It also reacts to session events. An invalid token clears the activity stack
 * and the login. A trial timeout closes every other screen, returns to tab 0 and shows a single
 * expiry popup that a company-change event dismisses. On creation it may send a pending
 * organization to the server and, at most once every seven days, asks the user to enable
 * notifications.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.adapter.HomeTabAdapter;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseTabActivity;
import com.app.tuotuorepair.dialog.ExpiresPopup;
import com.app.tuotuorepair.dialog.NotifyOpenPopup;
import com.app.tuotuorepair.eventbus.ChangeQiYeEvent;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.fragments.MineFragment;
import com.app.tuotuorepair.fragments.WorkEventFragment;
import com.app.tuotuorepair.fragments.WorkMessageFragment;
import com.app.tuotuorepair.fragments.WorkOrderFragment;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.login.v.LoginWithCodeActivity;
import com.app.tuotuorepair.model.MessageCountResponse;
import com.app.tuotuorepair.util.AppDavikActivityMgr;
import com.app.tuotuorepair.util.DoubleBackExit;
import com.app.tuotuorepair.util.NotificationsUtils;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.SpUtil;
import com.app.tuotuorepair.util.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dortania.netdata.data.eventbus.TokenInvalidEvent;
import com.dortania.netdata.data.eventbus.TryTimeoutEvent;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class MainActivity extends BaseTabActivity implements DoubleBackExit.ExitListener {

    /**
     * Passes no extras, so the screen builds its state from stored preferences and server calls.
     */
    public static void open(BaseActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.indicator)
    MagicIndicator indicator;
    /**
     * Kept so that repeated timeout events reuse one popup. It is only dismissed, never set back
     * to null.
     */
    BasePopupView tryTimeoutPopup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns at once when no first-org id is stored, so no request is made in that case.
        setOrg();

        // Prompts only while notifications are off and either the stored time is 0 (never
        // prompted) or more than 7*24*60*60*1000 = 604,800,000 ms (seven days) have passed. For
        // example, a prompt three days ago means no prompt now. The int product stays below
        // Integer.MAX_VALUE.
        if (!NotificationsUtils.isNotificationEnabled(MainActivity.this) && (SaveCache.getLastNoitceOpenNotifyTime() == 0 || System.currentTimeMillis() - SaveCache.getLastNoitceOpenNotifyTime() > 7 * 24 * 60 * 60 * 1000)) {
            new XPopup.Builder(MainActivity.this)
                    .asCustom(new NotifyOpenPopup(MainActivity.this))
                    .show();
            // The time is recorded when the popup opens, not when the user acts on it, so
            // dismissing it still starts the seven-day wait.
            SaveCache.setLastNoitceOpenNotifyTime(System.currentTimeMillis());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badges on every return to this screen, so counts that changed elsewhere
        // appear without a restart.
        updateTabCount();
    }

    @Override
    protected MagicIndicator getMagicIndicator() {
        return indicator;
    }

    @Override
    protected Fragment initFragment(int position) {
        Fragment fragment;
        // Position 0 and any position outside 0–3 both give the work-order fragment, so this never
        // returns null.
        switch (position) {
            case 0:
            default:
                fragment = new WorkOrderFragment();
                break;
            case 1:
                fragment = new WorkEventFragment();
                break;
            case 2:
                fragment = new WorkMessageFragment();
                break;
            case 3:
                fragment = new MineFragment();
                break;
        }
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when DoubleBackExit allows it; otherwise the press is
        // consumed.
        boolean canExit = DoubleBackExit.exitApp(MainActivity.this);
        if (canExit)
            super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenInvalidEvent(final TokenInvalidEvent data) {
        // The stack is emptied before the login data is cleared and the login screen is started,
        // so no old screen stays behind it.
        AppDavikActivityMgr.getScreenManager().removeAllActivity();
        SaveCache.loginout();
        startActivity(new Intent(this, LoginWithCodeActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTryTimeoutEvent(final TryTimeoutEvent data) {
        // Keeps only this activity and switches to the first tab, so the expiry popup covers the
        // home screen.
        AppDavikActivityMgr.getScreenManager().removeAllExcludeActivity(this);
        setCurrentTab(0);
        // If the popup already exists and is showing, nothing happens, so repeated timeout events
        // never stack popups.
        if (tryTimeoutPopup != null) {
            if (!tryTimeoutPopup.isShow()) {
                tryTimeoutPopup.show();
            }
        } else {
            // Back presses and outside touches cannot close it; in this class only changeCompany
            // dismisses it.
            tryTimeoutPopup = new XPopup.Builder(MainActivity.this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new ExpiresPopup(this))
                    .show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeCompany(ChangeQiYeEvent obj) {
        // The null check covers a company change that arrives before any timeout popup was
        // created.
        if (tryTimeoutPopup != null) {
            tryTimeoutPopup.dismiss();
        }
    }

    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        // Base handling runs first, and the cases below add home-screen behavior on top of it.
        super.onMessageEvent(messageEvent);
        switch (messageEvent.getEvent()) {
            // The attribute key is written before the tab switch and the 1202 post, so anything
            // reacting to 1202 already reads "5".
            case 1029:
                SpUtil.putString("S_WORK_ORDER_ATTR_ID", "5");
                setCurrentTab(0);
                EventBus.getDefault().post(new MessageEvent(1202));
                break;
            case 1028:
                SpUtil.putString("S_WORK_EVENT_ATTR_ID", "5");
                setCurrentTab(1);
                EventBus.getDefault().post(new MessageEvent(1203));
                break;
            case 1204:
                // data holds the index of the tab whose badge needs refreshing
                int tabType = (int) messageEvent.getData();
                switch (tabType) {
                    case 2:
                        updateMsgCount();
                        break;
                    case 3:
                        // Tab 3's badge depends only on a locally stored flag and needs no server
                        // request.
                        if (SpUtil.getBoolean("has_update", false)) {
                            showMsg(3, "New");
                        }
                        break;
                }
                break;

        }
    }

    //首页的Tab
    @Override
    protected List<HomeTabAdapter.HomeTab> initTabs() {
        // The list order must match the positions in initFragment (0 WorkOrderFragment, 1
        // WorkEventFragment, 2 WorkMessageFragment, 3 MineFragment). The badge indices 2 and 3
        // used above rely on the same order.
        List<HomeTabAdapter.HomeTab> tabs = new ArrayList<>();
        tabs.add(getTabDomain("工单", R.mipmap.ttwb_tab_order, R.mipmap.ttwb_tab_order_checked));
        tabs.add(getTabDomain("服务台", R.mipmap.ttwb_tab_event, R.mipmap.ttwb_tab_event_checked));
        tabs.add(getTabDomain("消息", R.mipmap.ttwb_tab_msg, R.mipmap.ttwb_tab_msg_checked));
        tabs.add(getTabDomain("我的", R.mipmap.ttwb_tab_mine, R.mipmap.ttwb_tab_mine_checked));
        return tabs;
    }

    /**
     * The unselected icon is the second argument and goes to unResId, while the selected icon is
     * the third and goes to resId. The text colors are the same for every tab.
     */
    private HomeTabAdapter.HomeTab getTabDomain(String tabName, int tabUnRes, int tabRes) {
        HomeTabAdapter.HomeTab homeMenuInfo = new HomeTabAdapter.HomeTab();
        homeMenuInfo.setTitle(tabName);
        homeMenuInfo.setResId(tabRes);
        homeMenuInfo.setUnResId(tabUnRes);
        homeMenuInfo.setTextColor(R.color.ttwb_base);
        homeMenuInfo.setUnTextColor(R.color.sub_text_color);
        return homeMenuInfo;
    }

    private void updateTabCount() {
        // The payload is the tab index, which case 1204 of onMessageEvent reads.
        EventBus.getDefault().post(new MessageEvent(1204, 2));
        EventBus.getDefault().post(new MessageEvent(1204, 3));
    }

    private void setOrg() {
        String org = SpUtil.getString("login_first_org_id", "");
        if (TextUtils.isEmpty(org)) {
            return;
        }

        // On success the stored first-org id is blanked, so later launches skip this request until
        // the id is stored again.
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onNext(EmptyResponseData data) {
                SpUtil.putString("login_first_org_id", "");
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams requestParams = new RequestParams().add("orgId", SaveCache.getOrgid());
                return service.setOrgId(requestParams.getToken(), requestParams.getParams());
            }
        });
    }

    private void updateMsgCount() {
        // A count of zero hides the tab 2 badge; any other count is shown as text, so 7 shows "7".
        TTHttp.post(this, new SaaSCallback<MessageCountResponse>() {
            @Override
            public void onNext(MessageCountResponse data) {
                int msgCount = data.getCount();
                if (msgCount == 0) {
                    hideMsg(2);
                } else {
                    showMsg(2, String.valueOf(msgCount));
                }
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams requestParams = new RequestParams().add("orgId", SaveCache.getOrgid());
                return service.getMessageCount(requestParams.getToken(), requestParams.getParams());
            }
        });
    }

    @Override
    public void intercept() {
        // ExitListener callback for a back press that has not yet exited; it shows a toast asking
        // for one more press.
        ToastUtil.showToast(MainActivity.this, "再按返回键退出");
    }

    @Override
    public void exit() {
        // ExitListener callback that empties the whole activity stack rather than finishing only
        // this screen.
        AppDavikActivityMgr.getScreenManager().removeAllActivity();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected int statusBarColor() {
        return -1;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }
}
