/*
 * Drives the account screen: once its view is ready it fills the header from cached user data and
 * builds two lists of CustomMenuView rows, and each time it becomes visible it reloads the
 * work-order counts, refreshes common configuration and re-applies row visibility from cached
 * permissions. Each row carries an integer type that both the click switch in getMenuView and
 * findMenuViewByType depend on, so rows are found again by type rather than kept in fields. Clicks
 * either open activities, post MessageEvent codes on the default EventBus, or start network calls
 * (enterprise list, upgrade check, logout) that show a loading indicator first and hide it in
 * onNext or onError. A ChangeQiYeEvent re-reads only the header fields.
 */
package com.app.tuotuorepair.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.CustomListActivity;
import com.app.tuotuorepair.activities.PartPickerActivity;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseDialog;
import com.app.tuotuorepair.base.BaseNewFragment;
import com.app.tuotuorepair.components.views.CustomMenuView;
import com.app.tuotuorepair.components.views.SuperView;
import com.app.tuotuorepair.dialog.UpdateDialog;
import com.app.tuotuorepair.eventbus.ChangeQiYeEvent;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.login.v.ChooseEnterpriseActivity;
import com.app.tuotuorepair.login.v.LoginWithCodeActivity;
import com.app.tuotuorepair.model.CheckEventPoolResponse;
import com.app.tuotuorepair.model.CustomViewConf;
import com.app.tuotuorepair.model.UserOrderCountResponseData;
import com.app.tuotuorepair.model.WorkOrderCount;
import com.app.tuotuorepair.transformation.CropCircleWithBorderTransformation;
import com.app.tuotuorepair.util.AppPhoneMgr;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.ManifestsUtil;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.SpUtil;
import com.app.tuotuorepair.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.dortania.netdata.Api.RxAppCompatActivity;
import com.dortania.netdata.data.login.ChooseEnterpriseResponse;
import com.dortania.netdata.data.login.LogoutRequestData;
import com.dortania.netdata.data.login.LogoutResponseData;
import com.dortania.netdata.data.update.updateResponseData;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.LoginOutPostApi;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class MineFragment extends BaseNewFragment {
    /**
     * Kept in a field so the permission callback can restart the download on the same dialog that
     * was shown; replaced each time a newer build is found.
     */
    private UpdateDialog updateDialog;

    @BindView(R.id.orderCountLl)
    View orderCountLl;
    @BindView(R.id.todayNumTv)
    TextView todayNumTv;
    @BindView(R.id.todayTitleTv)
    TextView todayTitleTv;
    @BindView(R.id.preMonthTitleTv)
    TextView preMonthTitleTv;
    @BindView(R.id.preMonthNumTv)
    TextView preMonthNumTv;
    @BindView(R.id.curMonthTitleTv)
    TextView curMonthTitleTv;
    @BindView(R.id.curMonthNumTv)
    TextView curMonthNumTv;
    @BindView(R.id.menuListV)
    SuperView menuListV;
    @BindView(R.id.menuListV2)
    SuperView menuListV2;
    @BindView(R.id.phoneTitleTv)
    TextView phoneTitleTv;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.headIv)
    ImageView headIv;
    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.userPhoneTv)
    TextView userPhoneTv;
    @BindView(R.id.companyNameTv)
    TextView companyNameTv;


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_mine);
        // The count strip stays hidden until getWorkOrderCount returns a non-empty list, so no
        // empty placeholders show while the request is pending.
        orderCountLl.setVisibility(View.GONE);
    }

    @Override
    public void onLazyAfterView() {
        super.onLazyAfterView();
        phoneTitleTv.setText(SaveCache.getCsPhoneTitle());
        phoneTv.setText(SaveCache.getCsPhone());
        initView();
        initUserData();
    }

    /**
     * Phone, staff name and org name come from SaveCache. The avatar always loads the bundled
     * default image, cropped to a bordered circle and sized to 180x180 px.
     */
    void initUserData() {
        userPhoneTv.setText(SaveCache.getPhone());
        userNameTv.setText(SaveCache.getStaffName());
        companyNameTv.setText(SaveCache.getOrgName());
        Glide.with(getContext())
                .load(R.mipmap.ttwb_ic_head_default)
                .apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation())
                        .override(180, 180))
                .into(headIv);
    }

    /**
     * Adds rows in a fixed order: parts, customers, event pool and order pool into menuListV, then
     * switch-enterprise and version into menuListV2. Visibility flags are "1" strings compared
     * case-insensitively, and a null config or permission object hides the row; for example
     * conf.getPartView() of "1" shows the parts row, while "0" or null hides it.
     */
    void initView() {
        CustomViewConf conf = SaveCache.getCustomViewConf();
        boolean partShow = conf==null ? false : "1".equalsIgnoreCase(conf.getPartView());
        // The MENU_ type codes drive the click switch in getMenuView and the lookups in
        // isMenuShow, so each must stay unique within its list.
        CustomMenuView partMenuView = getMenuView(getMenu("配件查询", R.mipmap.ttwb_ic_menu_part, CustomMenuView.CustomMenu.MENU_PART, "", ""));
        partMenuView.showOrHide(partShow);
        menuListV.addView(partMenuView);
        boolean customShow = conf==null ? false : "1".equalsIgnoreCase(conf.getView());
        CustomMenuView customMenuView2 = getMenuView(getMenu("客户信息", R.mipmap.ttwb_ic_menu_custom, CustomMenuView.CustomMenu.MENU_CUSTOM, "", ""));
        customMenuView2.showOrHide(customShow);
        menuListV.addView(customMenuView2);
        CustomMenuView eventMenuView2 = getMenuView(getMenu("事件池", R.mipmap.ttwb_ic_menu_pool, CustomMenuView.CustomMenu.MENU_EVENT_POLL, "", ""));
        CheckEventPoolResponse checkEventResponse = SaveCache.getEventPoolPermission();
        // Both the permission response and its event part must be non-null to show the row; the
        // unread badge below is set under the same check, so a missing part leaves the row's
        // initial empty badge.
        boolean eventShow = (checkEventResponse!=null && checkEventResponse.getEvent()!=null) ? "1".equalsIgnoreCase(checkEventResponse.getEvent().getEventPool()) : false;
        eventMenuView2.showOrHide(eventShow);
        if (checkEventResponse!=null && checkEventResponse.getEvent()!=null){
            eventMenuView2.showUnread(checkEventResponse.getEvent().getAcceptNum());
        }
        menuListV.addView(eventMenuView2);
        CustomMenuView orderMenuView2 = getMenuView(getMenu("工单池", R.mipmap.ttwb_ic_menu_order_pool, CustomMenuView.CustomMenu.MENU_ORDER_POOL, "", ""));
        // || binds tighter than ?:, so a null response or a null order part gives false before
        // getOrder() is dereferenced.
        boolean orderShow = checkEventResponse==null || checkEventResponse.getOrder()==null ? false : "1".equalsIgnoreCase(checkEventResponse.getOrder().getOrderPool());
        orderMenuView2.showOrHide(orderShow);
        if (checkEventResponse!=null && checkEventResponse.getOrder()!=null){
            orderMenuView2.showUnread(checkEventResponse.getOrder().getAcceptNum());
        }
        menuListV.addView(orderMenuView2);

        menuListV2.addView(getMenuView(getMenu("切换企业", R.mipmap.ttwb_ic_company, CustomMenuView.CustomMenu.MENU_COMP, "", "")));
        // showUpDateDialog sets has_update once the server reports a higher build, so the version
        // row shows "New" as its badge while the flag is true and an empty badge otherwise. The
        // row's content text is the fixed prefix followed by the manifest build code.
        boolean hasUpdate = SpUtil.getBoolean("has_update", false);
        CustomMenuView customMenuView = getMenuView(getMenu("版本", R.mipmap.ttwb_ic_version, CustomMenuView.CustomMenu.MENU_VERSION, "1.7.19." + ManifestsUtil.getBuildCode(context), "New"));
        customMenuView.showUnread(hasUpdate ? "New" : "");
        menuListV2.addView(customMenuView);
    }

    /**
     * Re-applies visibility to rows already added by initView, finding each by type; a row that is
     * not found is skipped. The pool rows are only touched when their permission part is present,
     * so a missing part keeps the previous state, and here the pool flags are compared with exact
     * equals. Only menuListV is re-checked; menuListV2 keeps what initView set.
     */
    void isMenuShow(){
        CustomViewConf conf = SaveCache.getCustomViewConf();
        boolean partShow = conf==null ? false : "1".equalsIgnoreCase(conf.getPartView());
        CustomMenuView partMenuView = findMenuViewByType(menuListV, CustomMenuView.CustomMenu.MENU_PART);
        if (partMenuView!=null) {
            partMenuView.showOrHide(partShow);
        }
        boolean customShow = conf==null ? false : "1".equalsIgnoreCase(conf.getView());
        CustomMenuView customMenuView2 = findMenuViewByType(menuListV, CustomMenuView.CustomMenu.MENU_CUSTOM);
        if (customMenuView2!=null) {
            customMenuView2.showOrHide(customShow);
        }
        CheckEventPoolResponse checkEventResponse = SaveCache.getEventPoolPermission();
        CustomMenuView eventMenuView2 = findMenuViewByType(menuListV, CustomMenuView.CustomMenu.MENU_EVENT_POLL);
        CustomMenuView orderMenuView2 = findMenuViewByType(menuListV, CustomMenuView.CustomMenu.MENU_ORDER_POOL);
        if (eventMenuView2!=null && checkEventResponse!=null && checkEventResponse.getEvent()!=null) {
            boolean eventShow = "1".equals(checkEventResponse.getEvent().getEventPool());
            eventMenuView2.showOrHide(eventShow);
            eventMenuView2.showUnread(checkEventResponse.getEvent().getAcceptNum());
        }
        if (orderMenuView2!=null && checkEventResponse!=null && checkEventResponse.getOrder()!=null) {
            boolean orderShow = "1".equals(checkEventResponse.getOrder().getOrderPool());
            orderMenuView2.showOrHide(orderShow);
            orderMenuView2.showUnread(checkEventResponse.getOrder().getAcceptNum());
        }
        // Runs after every row update so the list container collapses when all of its rows are
        // hidden.
        isMenuListShow(menuListV);
    }
    /**
     * Shows the list if any CustomMenuView child is VISIBLE and hides it otherwise; other child
     * views are ignored and an empty list is hidden. Example: four rows with only the order-pool
     * row visible leave show false for i=0..2, then true at i=3, and the loop breaks.
     */
    void isMenuListShow(SuperView menuListV){
        int count = menuListV.getChildCount();
        boolean show = false;
        for (int i = 0; i < count; i++){
            View child = menuListV.getChildAt(i);
            if (child instanceof CustomMenuView){
                CustomMenuView customMenuView = (CustomMenuView) child;
                show = customMenuView.getVisibility()==View.VISIBLE;
                if (show){
                    break;
                }
            }
        }
        menuListV.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // statusBarDarkFont(false) keeps the status bar icons light.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        getWorkOrderCount();
        CommonUtil.initCommonConf(context);
        isMenuShow();
    }

    /**
     * Delivered on the main thread so the TextViews can be set directly; the menus are not rebuilt
     * here and change only on the next onVisible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeQiYeEvent(ChangeQiYeEvent event){
        initUserData();
    }

    /**
     * 1000-配件查询
     * 1001-客户信息
     * 1002-事件池
     * @param menu
     * @return
     */
    CustomMenuView getMenuView(CustomMenuView.CustomMenu menu){
        // The listener captures this menu object, so the switch uses the type fixed at build time,
        // and a type with no case does nothing. Parts and customers open activities, the two pools
        // post MessageEvent codes 1028 and 1029 for other subscribers, switch-enterprise loads the
        // enterprise list, and version runs the upgrade check.
        CustomMenuView customMenuView = new CustomMenuView(context).setData(menu);
        customMenuView.setOnClickListener((v) -> {
            switch (menu.getType()){
                case CustomMenuView.CustomMenu.MENU_PART:
                    PartPickerActivity.partSearch(context);
                    break;
                case CustomMenuView.CustomMenu.MENU_CUSTOM:
                    CustomListActivity.open(context);
                    break;
                case CustomMenuView.CustomMenu.MENU_EVENT_POLL:
                    EventBus.getDefault().post(new MessageEvent(1028));
                    break;
                case CustomMenuView.CustomMenu.MENU_COMP:
                    getList();
                    break;
                case CustomMenuView.CustomMenu.MENU_VERSION:
                    checkUpdate();
                    break;
                case CustomMenuView.CustomMenu.MENU_ORDER_POOL:
                    EventBus.getDefault().post(new MessageEvent(1029));
                    break;
            }
        });
        return customMenuView;
    }


    /**
     * Builds the row model: content is the secondary text and unRead the initial badge, both empty
     * for every row but the version row.
     */
    public CustomMenuView.CustomMenu getMenu(String title, int iconRes, int type, String content, String unRead){
        CustomMenuView.CustomMenu customMenu = new CustomMenuView.CustomMenu();
        customMenu.setTitle(title);
        customMenu.setIconRes(iconRes);
        customMenu.setType(type);
        customMenu.setContent(content);
        customMenu.setUnRead(unRead);
        return customMenu;
    }

    /**
     * Sends the build code as an int with platform "1"; Integer.parseInt throws
     * NumberFormatException if the manifest build code is not numeric. Loading shows in onStart
     * and is hidden in both onNext and onError, and the reply is judged in showUpDateDialog.
     */
    private void checkUpdate() {
        TTHttp.post(context, new SaaSCallback<updateResponseData>() {
            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                RequestParams requestParams = new RequestParams()
                        .add("build", Integer.parseInt(ManifestsUtil.getBuildCode(MineFragment.this.context)))
                        .add("platform", "1");
                return saaSHttpService.upgrade(requestParams.getParams());
            }

            @Override
            protected void onStart() {
                super.onStart();
                MineFragment.this.showLoading();
            }

            @Override
            public void onNext(updateResponseData data) {
                MineFragment.this.hideLoading();
                MineFragment.this.showUpDateDialog(data);
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                MineFragment.this.hideLoading();
                ToastUtil.showToast(MineFragment.this.getContext(), "获取新版本失败");
            }
        });
    }
    /**
     * A null reply, an empty build, or a server build not greater than the local one counts as up
     * to date. Example: server "120" against local "119" goes on to the dialog, while "119"
     * against "119" shows the up-to-date toast. Any exception, including a non-numeric build, is
     * caught and ends the method with no message.
     */
    private void showUpDateDialog(updateResponseData data) {
        try {
            if (data == null || TextUtils.isEmpty(data.getBuild())
                    || Integer.valueOf(data.getBuild()) <= Integer.valueOf(ManifestsUtil.getBuildCode(getContext()))) {
                ToastUtil.showToast(getContext(), "您已是最新版本");
                return;
            }
            // The flag is saved and MessageEvent 1204 with 3 is posted before the URI is checked,
            // so the "New" badge appears on the next initView even when the dialog cannot open for
            // lack of a URI.
            SpUtil.putBoolean("has_update", true);
            EventBus.getDefault().post(new MessageEvent(1204, Integer.valueOf(3)));

            if (!TextUtils.isEmpty(data.getUri())) {
                updateDialog = new UpdateDialog(getContext(), data);
                // onInstall finishes the host activity; needPermission restarts the download on
                // the same dialog instance; onCancel does nothing.
                updateDialog.setOnUpdateResultListener(new UpdateDialog.OnUpdateResultListener() {
                    @Override
                    public void onInstall() {
                        //安装界面
                        context.finish();
                    }

                    @Override
                    public void needPermission() {
                        if (updateDialog != null) {
                            updateDialog.doDownLoad();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                updateDialog.show();
            } else {
                ToastUtil.showToast(getContext(), "获取新版本失败");
            }
        } catch (Exception e) { }
    }

    @OnClick({R.id.backBtn, R.id.phoneLl})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.backBtn:
                new BaseDialog.Builder().setTitle("确定退出登录?")
                        .setCallBack(new BaseDialog.OnClickCallBack() {
                    @Override
                    public void onRightClick() {
                        MineFragment.this.loginOut();
                    }
                    @Override
                    public void onLeftClick() {
                    }
                }).build(getContext()).show();
                break;
            case R.id.phoneLl:
                new BaseDialog.Builder().setTitle(SaveCache.getCsPhone().replaceAll("-", ""))
                        .setCallBack(new BaseDialog.OnClickCallBack() {
                    @Override
                    public void onRightClick() {
                        // The number is read from the cache again at click time rather than taken
                        // from the dialog title, so the number dialed is whatever the cache holds
                        // then.
                        final String phoneNumber = SaveCache.getCsPhone().replaceAll("-", "");
                        if (null != phoneNumber) {
                            AppPhoneMgr.toCallPhoneActivity(MineFragment.this.getContext(), phoneNumber);
                        }
                    }
                    @Override
                    public void onLeftClick() {
                    }
                }).setRightButton("呼叫").build(context).show();
                break;
        }
    }

    /**
     * Fetches the enterprise list with the stored token. A non-empty list is passed whole as the
     * "data" extra to ChooseEnterpriseActivity with isfromlogin false; a null or empty list only
     * shows a toast. Errors show the throwable's message.
     */
    public void getList() {
        TTHttp.post(context, new SaaSCallback<ChooseEnterpriseResponse>() {
            @Override
            protected void onStart() {
                super.onStart();
                MineFragment.this.showLoading();
            }

            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                RequestParams params = new RequestParams();
                return saaSHttpService.getEnterpriseList(params.getToken(), params.getParams());
            }

            @Override
            public void onNext(ChooseEnterpriseResponse data) {
                MineFragment.this.hideLoading();
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("data", data);
                    intent.putExtra("isfromlogin", false);
                    intent.setClass(MineFragment.this.getContext(), ChooseEnterpriseActivity.class);
                    MineFragment.this.startActivity(intent);
                } else {
                    ToastUtil.showToast(MineFragment.this.getContext(), "企业列表为空");
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                MineFragment.this.hideLoading();
                ToastUtil.showToast(MineFragment.this.getContext(), e.getMessage());
            }
        });
    }

    /**
     * Uses HttpManager rather than TTHttp, so its own progress display is turned off and this
     * fragment's loading indicator is used instead. getContext() must be an RxAppCompatActivity,
     * or the cast throws ClassCastException.
     */
    private void loginOut() {
        showLoading();
        LoginOutPostApi postApi = new LoginOutPostApi(onLogoutNextListener, (RxAppCompatActivity) getContext());
        LogoutRequestData data = new LogoutRequestData();
        postApi.setToken(SaveCache.getToken());
        postApi.setBuild(data);
        postApi.setShowProgress(false);
        postApi.setBaseUrl("https://repair-service.example/api/app/");
        HttpManager.getInstance().doHttpDeal(postApi);
    }

    /**
     * On success the local session is cleared before the login screen starts and the host
     * activity, which must be a BaseActivity, is finished. On failure the user stays logged in and
     * sees the error message.
     */
    HttpOnNextListener onLogoutNextListener = new HttpOnNextListener<LogoutResponseData>() {
        @Override
        public void onNext(LogoutResponseData data) {
            MineFragment.this.hideLoading();
            SaveCache.loginout();
            MineFragment.this.startActivity(new Intent(MineFragment.this.getContext(), LoginWithCodeActivity.class));
            ((BaseActivity) MineFragment.this.getContext()).finish();
        }
        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            MineFragment.this.hideLoading();
            ToastUtil.showToast(MineFragment.this.getContext(), "退出登录失败:" + e.getMessage());
        }
    };

    /**
     * Maps list positions to the three slots: index 0 to today, 1 to current month, 2 to previous
     * month, and any index above 2 also falls into the else branch and overwrites today. Example:
     * [a, b, c] sets today=a, cur=b, pre=c. A null or empty list hides the strip. There is no
     * onError override, so failures get SaaSCallback's default handling.
     */
    void getWorkOrderCount(){
        TTHttp.post(context, new SaaSCallback<UserOrderCountResponseData>() {
            @Override
            public void onNext(UserOrderCountResponseData userOrderCountResponseData) {
                List<WorkOrderCount> list = userOrderCountResponseData.getWorkOrder();
                orderCountLl.setVisibility(list==null || list.size()==0 ? View.GONE : View.VISIBLE);
                if (list==null || list.size()==0){
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    WorkOrderCount workOrderCount = list.get(i);
                    if (i==2){
                        preMonthNumTv.setText(workOrderCount.getNum());
                        preMonthTitleTv.setText(workOrderCount.getTitle());
                    }else if (i==1){
                        curMonthNumTv.setText(workOrderCount.getNum());
                        curMonthTitleTv.setText(workOrderCount.getTitle());
                    }else {
                        todayNumTv.setText(workOrderCount.getNum());
                        todayTitleTv.setText(workOrderCount.getTitle());
                    }
                }
            }

            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                // Scoped to the cached org id, so after switching enterprise the next onVisible
                // fetches counts for the new one.
                RequestParams requestParams = new RequestParams().add("orgId", SaveCache.getOrgid());
                return saaSHttpService.getUserOrderCount(requestParams.getToken(), requestParams.getParams());
            }
        });
    }

    /**
     * Returns the first CustomMenuView child whose menu type matches, skipping other views and
     * rows with no menu; null when nothing matches, which both callers check.
     */
    CustomMenuView findMenuViewByType(SuperView superView, int type){
        int count = superView.getChildCount();
        for (int i = 0; i < count; i++){
            View child = superView.getChildAt(i);
            if (child instanceof CustomMenuView){
                CustomMenuView customMenuView = (CustomMenuView) child;
                CustomMenuView.CustomMenu customMenu = customMenuView.getMenu();
                if (customMenu!=null && type==customMenu.getType()){
                    return customMenuView;
                }
            }
        }
        return null;
    }
}
