/*
 * Hosts the work order screen: a title that picks an order attribute, a type filter, search, an
 * add button, and a tab strip whose pages are WorkOrderListFragment instances, one per status
 * returned by the server. initData is the common entry point. It reads the saved attribute and
 * type ids from SpUtil and drops attribute "5" back to "-1" when the cached permission forbids it.
 * It then sets the title and type label and requests the status list. Only a non-empty status list
 * rebuilds the indicator, pager and child fragments. A failed request shows the error view, and
 * business code 14010 shows the no-permission view. Picking an attribute or type saves it and
 * calls initData again, as do company changes, event 1202 and both retry controls.
 */
package com.app.tuotuorepair.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.SaaSSearchActivity;
import com.app.tuotuorepair.adapter.SimpleTabAdapter;
import com.app.tuotuorepair.adapter.WorkEventFragmentAdapter;
import com.app.tuotuorepair.base.BaseNewFragment;
import com.app.tuotuorepair.dialog.FilterDrawerPopup;
import com.app.tuotuorepair.dialog.SingleDropPopup;
import com.app.tuotuorepair.eventbus.ChangeQiYeEvent;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.CheckEventPoolResponse;
import com.app.tuotuorepair.model.CommonConf;
import com.app.tuotuorepair.model.WorkAttr;
import com.app.tuotuorepair.model.WorkOrderType;
import com.app.tuotuorepair.model.WorkStatus;
import com.app.tuotuorepair.model.WorkStatusResponse;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.SimpleXPopupCallbackImpl;
import com.app.tuotuorepair.util.SpUtil;
import com.app.tuotuorepair.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.data.eventbus.BusinessExceptionEvent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class WorkOrderFragment extends BaseNewFragment {


    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.addIv)
    ImageView addIv;

    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.indicator)
    MagicIndicator indicator;

    @BindView(R.id.titleBarRl)
    View titleBarRl;

    @BindView(R.id.errorView)
    View errorView;
    @BindView(R.id.errorTv)
    TextView errorTv;

    @BindView(R.id.contentLl)
    View contentLl;
    @BindView(R.id.noPermissionView)
    View noPermissionView;
    @BindView(R.id.refreshPermissionBtn)
    Button refreshPermissionBtn;

    @BindView(R.id.typeNameLl)
    View typeNameLl;
    @BindView(R.id.typeNameTv)
    TextView typeNameTv;


    /**
     * Rebuilt on each successful status load, with one child per entry of mTabs and in the same
     * order.
     */
    List<Fragment> mFragmentList;
    SimpleTabAdapter<WorkStatus> tabAdapter;
    SingleDropPopup singleDropPopup;
    /**
     * Attribute choices from SaveCache; curAttrIndex is an index into this list and picks the
     * title text.
     */
    List<WorkAttr> workAttrList;
    int curAttrIndex;
    /**
     * Both ids default to "-1" when nothing is saved. They are sent with the status request, and
     * curTypeId is also passed to search and the type filter.
     */
    String curAttrId,curTypeId;
    /**
     * Replaced only when a response has a non-empty list, so an empty response keeps the previous
     * tabs.
     */
    List<WorkStatus> mTabs = new ArrayList<>();

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(titleBarRl)
                .init();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // The layout is set before initData because initData writes to the bound views.
        setContentView(R.layout.fragment_work_event);
        initData();
    }

    void initData() {
        workAttrList = SaveCache.getWorkAttrList(false);
        curAttrId = SpUtil.getString("S_WORK_ORDER_ATTR_ID", "-1");
        if (isPool()) {
            CheckEventPoolResponse eventPoolPermission = SaveCache.getEventPoolPermission();
            // The saved id is reset only when the permission record and its order part both exist
            // and orderPool is not "1". A null record keeps "5".
            if (eventPoolPermission!=null&&eventPoolPermission.getOrder() != null && !"1".equalsIgnoreCase(eventPoolPermission.getOrder().getOrderPool())) {
                curAttrId = "-1";
            }
        }
        // An id not in the list falls back to index 0. For example, a saved "7" with no match
        // shows the first attribute's name. The list must hold at least one entry, or get throws.
        curAttrIndex = getCurAttrIndexById(workAttrList, curAttrId);
        titleTv.setText(workAttrList.get(curAttrIndex).getName());

        curTypeId = SpUtil.getString("S_WORK_ORDER_TYPE_ID_CACHE","-1");
        String typeNameStr = SpUtil.getString("S_WORK_ORDER_TYPE_NAME","");
        // The type label is hidden when the type id is "-1" or the saved name is empty.
        typeNameLl.setVisibility("-1".equals(curTypeId)||TextUtils.isEmpty(typeNameStr) ? View.GONE : View.VISIBLE);
        typeNameTv.setText(typeNameStr);

        getWorkStatusList();
    }


    /**
     * Returns the first entry whose id matches case-insensitively, otherwise 0. The id must be
     * non-null; callers read it with a "-1" default.
     */
    int getCurAttrIndexById(List<WorkAttr> workAttrList, String id) {
        for (int i = 0; i < workAttrList.size(); i++) {
            if (id.equalsIgnoreCase(workAttrList.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }

    void getWorkStatusList() {
        showLoading();
        TTHttp.post(context, new SaaSCallback<WorkStatusResponse>() {
            @Override
            public void onError(int code, Throwable throwable) {
                super.onError(code, throwable);
                hideLoading();
                showError(true);
            }

            @Override
            public void onNext(WorkStatusResponse workStatusResponse) {
                // showError(false) also hides the no-permission view.
                showError(false);
                hideLoading();
                List<WorkStatus> list = workStatusResponse.getList();
                // A null or empty list leaves the existing tabs and pages as they were.
                if (list != null && list.size() != 0) {
                    mTabs.clear();
                    mTabs.addAll(list);
                    initIndicator();
                }
            }

            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                // curTypeId and curAttrId are read when the request is built, so they reflect the
                // latest initData.
                RequestParams requestParams = new RequestParams().add("orgId", SaveCache
                        .getOrgid()).add("typeId",curTypeId)
                        .add("attr", curAttrId);
                // Attribute "5" uses the getOrderPoolStatus endpoint; every other attribute uses
                // getWordOrderStatusList.
                if (isPool()){
                    return saaSHttpService.getOrderPoolStatus(requestParams.getToken(),
                            requestParams.getParams());
                }else {
                    return saaSHttpService.getWordOrderStatusList(requestParams.getToken(),
                            requestParams.getParams());
                }
            }
        });
    }

    void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // A tab click jumps to that page without animation. The adapter's third argument is -1
        // when isPool is true and 0 otherwise.
        tabAdapter = new SimpleTabAdapter<WorkStatus>(mTabs, index -> viewPager.setCurrentItem(index, false),isPool() ? -1 : 0);
        commonNavigator.setAdapter(tabAdapter);
        indicator.setNavigator(commonNavigator);
        initFragmentList();
        viewPager.setAdapter(new WorkEventFragmentAdapter(getChildFragmentManager(), mFragmentList));
        // The offscreen limit equals the tab count, so the ViewPager keeps every list page alive
        // instead of recreating it.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        // Binding happens after the adapter is set, so the indicator follows swipes and page
        // changes.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    void initFragmentList() {
        mFragmentList = new ArrayList<>();
        for (WorkStatus workStatus : mTabs) {
            // The tab's status string becomes the child's "position". An empty string gives 0 and
            // "3" gives 3; a non-numeric value throws NumberFormatException.
            int status = 0;
            String str = workStatus.getStatus();
            if (TextUtils.isEmpty(str)) {
                status = 0;
            } else {
                status = Integer.parseInt(str);
            }
            Fragment fragment = new WorkOrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", status);
            bundle.putString("title", workStatus.getTitle());
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
        }
    }

    @OnClick({R.id.addIv, R.id.titleLl,R.id.searchLl,R.id.filterLl})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addIv:
                CommonConf workOrderCommonConf = SaveCache.getWorkOrderCommonConf();
                // Creating is allowed only when the cached config exists and getAdd is "1".
                // Otherwise the config is reloaded and a toast is shown.
                if (workOrderCommonConf != null && "1".equalsIgnoreCase(workOrderCommonConf.getAdd())) {
                    CommonUtil.getWorkOrderTypeList(context);
                } else {
                    CommonUtil.initCommonConf(context);
                    ToastUtil.showToast(context, "没有新建工单权限哦");
                }
                break;
            case R.id.searchLl:
                Intent searchIntent = new Intent(context, SaaSSearchActivity.class);
                searchIntent.putExtra("type",1);
                // Search is opened with type 1, the current type id and the isPool flag.
                searchIntent.putExtra("id",curTypeId);
                searchIntent.putExtra("isPool",isPool());
                startActivity(searchIntent);
                break;
            case R.id.titleLl:

                showSingleDrop();
                break;
            case R.id.filterLl:
                CommonUtil.showWorkOrderTypeFilter(context, curTypeId,
                        (FilterDrawerPopup.OnFilterCallback<WorkOrderType>) workOrderType -> {
                    // The chosen type is saved first, because initData reads it back from SpUtil.
                    SpUtil.putString("S_WORK_ORDER_TYPE_ID_CACHE",workOrderType.getTypeId());
                    SpUtil.putString("S_WORK_ORDER_TYPE_NAME",workOrderType.getTypeName());
                    initData();
                });
                break;
        }
    }

    /**
     * Re-derives the attribute exactly as initData does, so the popup highlights the same entry as
     * the title.
     */
    void showSingleDrop() {
        workAttrList = SaveCache.getWorkAttrList(false);
        curAttrId = SpUtil.getString("S_WORK_ORDER_ATTR_ID", "-1");
        if (isPool()) {
            CheckEventPoolResponse eventPoolPermission = SaveCache.getEventPoolPermission();
            if (eventPoolPermission!=null&&eventPoolPermission.getOrder() != null && !"1".equalsIgnoreCase(eventPoolPermission.getOrder().getOrderPool())) {
                curAttrId = "-1";
            }
        }
        curAttrIndex = getCurAttrIndexById(workAttrList, curAttrId);
        // The popup is reused. If it is already showing, nothing happens; otherwise it gets the
        // new list and selection.
        if (singleDropPopup != null) {
            if (!singleDropPopup.isShow()) {
                singleDropPopup.setData(workAttrList);
                singleDropPopup.setCurrent(curAttrIndex);
                singleDropPopup.show();
            }
            return;
        }
        // The popup is built only once, anchored below titleBarRl, with arrowIv handed to the
        // popup callback.
        singleDropPopup = (SingleDropPopup) new XPopup.Builder(context).atView(getContentView().findViewById(R.id.titleBarRl))
                .popupPosition(PopupPosition.Bottom)
                .setPopupCallback(new SimpleXPopupCallbackImpl(getContentView().findViewById(R.id.arrowIv)))
                .asCustom(new SingleDropPopup<>(context, workAttrList, curAttrIndex,
                        (adapter, view, position) -> {
                            // Saving the id and calling initData updates curAttrId, the title and
                            // the tabs together.
                            SpUtil.putString("S_WORK_ORDER_ATTR_ID", workAttrList.get(position)
                                    .getId());
                            initData();
                        }));
        singleDropPopup.show();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // initCommonConf runs each time this fragment becomes visible.
        CommonUtil.initCommonConf(context);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Event 1202 reloads everything through initData.
        if (event.getEvent() == 1202) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusinessEvent(BusinessExceptionEvent event) {
        // Every business exception event is logged, but only code 14010 switches to the
        // no-permission view.
        Logger.e("onBusinessEvent ->工单没有任何查看权限:" + event.getCode());
        //没有任何工单查看权限
        if (event.getCode() == 14010) {
            showNoPermission(true);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeCompany(ChangeQiYeEvent event) {
        // Dropping the popup makes the next title tap build a new one.
        singleDropPopup = null;
        initData();
    }

    void showNoPermission(boolean show) {
        contentLl.setVisibility(show ? View.GONE : View.VISIBLE);
        noPermissionView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The retry listener is set again on each call and reloads through initData.
        refreshPermissionBtn.setOnClickListener(v -> initData());
        addIv.setVisibility(show ? View.GONE:View.VISIBLE);
    }

    void showError(boolean show) {
        // The error state hides both the indicator and the pager, so no stale pages show behind
        // it.
        indicator.setVisibility(show ? View.GONE : View.VISIBLE);
        viewPager.setVisibility(show?View.GONE:View.VISIBLE);
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
        errorTv.setText("网络异常，点击页面重新加载");
        // Tapping the error view retries initData. Hiding the error view also hides the
        // no-permission view.
        errorView.setOnClickListener(v -> initData());
        if (!show) {
            //关闭网络异常使， 如果是没有权限， 则重置没有任何权限提示标志
            showNoPermission(false);
        }
    }

    boolean isPool(){
        // Attribute "5" chooses the other status endpoint, the indicator's -1 argument, the
        // permission reset and the search flag.
        return "5".equalsIgnoreCase(curAttrId);
    }
}
