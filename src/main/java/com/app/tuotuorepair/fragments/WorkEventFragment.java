/*
 * Main work-event screen. Reads the selected attribute (curAttrId) and the type filter from
 * SharedPreferences, requests that attribute's status list, and builds one tab and one
 * WorkEventListFragment per status in a ViewPager. Attribute "5" marks the event pool; it uses a
 * different status endpoint and a different tab-adapter argument. The title drop-down, the filter
 * drawer, event 1203, a company change and the retry buttons all save their choice and then run
 * initData again, which reloads everything. A business error with code 14011 swaps the content for
 * a no-permission view.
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

public class WorkEventFragment extends BaseNewFragment {
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // titleBar pads titleBarRl by the status-bar height so the title is not drawn under the
        // status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(titleBarRl)
                .init();
    }

    @BindView(R.id.contentLl)
    View contentLl;
    @BindView(R.id.noPermissionView)
    View  noPermissionView;
    @BindView(R.id.refreshPermissionBtn)
    Button refreshPermissionBtn;
    @BindView(R.id.errorView)
    View errorView;
    @BindView(R.id.errorTv)
    TextView errorTv;
    @BindView(R.id.addIv)
    ImageView addIv;
    /**
     * Read from the cache on every initData and showSingleDrop; curAttrIndex indexes into it and
     * is used for the title.
     */
    List<WorkAttr> workAttrList;
    String curAttrId;
    int curAttrIndex;
    /**
     * "-1" means no type filter; the filter drawer saves a real id under the same preference key.
     */
    String curTypeId;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.titleBarRl)
    View titleBarRl;
    @BindView(R.id.typeNameLl)
    View typeNameLl;
    @BindView(R.id.typeNameTv)
    TextView typeNameTv;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    /**
     * Shared with tabAdapter and cleared in place, so the tabs and the fragment list are built
     * from the same entries.
     */
    List<WorkStatus> mTabs = new ArrayList<>();
    SimpleTabAdapter<WorkStatus> tabAdapter;
    List<Fragment> mFragmentList;

    @Override
    protected void onCreateView(Bundle view) {
        setContentView(R.layout.fragment_work_event);
        initData();
    }

    void initData() {
        workAttrList = SaveCache.getWorkAttrList(true);
        curAttrId = SpUtil.getString("S_WORK_EVENT_ATTR_ID", "-1");
        if (isPool()) { // 如果上次选择的是事件池，再次进入的时候，判断权限看是否被隐藏了， 如果被隐藏了，恢复默认
            CheckEventPoolResponse response = SaveCache.getEventPoolPermission();
            // The pool choice is reset only when a cached permission says eventPool is not "1";
            // with no cached permission the pool stays selected.
            if (response != null && response.getEvent() != null && !"1".equalsIgnoreCase(response.getEvent().getEventPool())) {
                curAttrId = "-1";
            }
        }
        // An id that no longer matches any entry falls back to index 0; workAttrList must not be
        // empty, or get(0) throws.
        curAttrIndex = getCurAttrIndexById(workAttrList, curAttrId);
        titleTv.setText(workAttrList.get(curAttrIndex).getName());

        curTypeId = SpUtil.getString("S_WORK_EVENT_TYPE_ID_CACHE", "-1");
        String typeName = SpUtil.getString("S_WORK_EVENT_TYPE_NAME", "");
        // The type chip is shown only when a filter id other than "-1" is saved and its name is
        // non-empty.
        typeNameLl.setVisibility(!"-1".equals(curTypeId) && !TextUtils.isEmpty(typeName) ? View.VISIBLE : View.GONE);
        typeNameTv.setText(typeName);
        getWorkStatusList();
    }

    /**
     * 根据id获取当前index
     *
     * @return index
     */
    int getCurAttrIndexById(List<WorkAttr> list, String id) {
        // Returns the first case-insensitive match; for example, "5" in a list whose third entry
        // has id "5" gives 2, and no match gives 0.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (id.equalsIgnoreCase(list.get(i).getId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 初始化指示器
     */
    void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // A tab tap jumps to its page without animation; the last argument is -1 for the pool and
        // 0 otherwise.
        tabAdapter = new SimpleTabAdapter<>(mTabs, position -> viewPager.setCurrentItem(position, false), isPool() ? -1 : 0);
        commonNavigator.setAdapter(tabAdapter);
        indicator.setNavigator(commonNavigator);
        initFragmentList();
        viewPager.setAdapter(new WorkEventFragmentAdapter(getChildFragmentManager(), mFragmentList));
        // With the limit equal to the tab count, every status page stays loaded while switching
        // tabs.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * 初始化FragmentList
     */
    void initFragmentList() {
        mFragmentList = new ArrayList<>();
        for (WorkStatus tab : mTabs) {
            int position = 0;
            String status = tab.getStatus();
            // 如果status为空，position=0
            if (!TextUtils.isEmpty(status)) {
                // A non-empty status must be an integer or parseInt throws; for example, "3" gives
                // position 3 and "" gives 0.
                position = Integer.parseInt(status);
            }
            Fragment fragment = new WorkEventListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("title", tab.getTitle());
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
        }
    }

    @OnClick({R.id.addIv, R.id.filterLl, R.id.searchLl, R.id.titleLl})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addIv:
                CommonConf conf = SaveCache.getWorkEventCommonConf();
                // Adding is allowed only when the cached common config says add is "1"; a missing
                // config counts as no permission.
                if (conf != null && "1".equalsIgnoreCase(conf.getAdd())) {
                    // 1.获取事件类型
                    CommonUtil.getWorkEventTypeList(context);
                } else {
                    CommonUtil.initCommonConf(context);
                    ToastUtil.showToast(context, "没有新建事件权限哦");
                }
                break;
            case R.id.filterLl: // 筛选
                // The chosen type is saved before initData runs, because initData reads the filter
                // back from preferences.
                CommonUtil.showWorkEventTypeFilter(context, curTypeId, (com.app.tuotuorepair.dialog.FilterDrawerPopup.OnFilterCallback<com.app.tuotuorepair.model.WorkEventType>) type -> {
                            SpUtil.putString("S_WORK_EVENT_TYPE_ID_CACHE", type.getId());
                            SpUtil.putString("S_WORK_EVENT_TYPE_NAME", type.getTypeName());
                            initData();
                        }
                );
                break;
            case R.id.searchLl: // 搜索
                Intent intent = new Intent(context, SaaSSearchActivity.class);
                // 0：事件
                intent.putExtra("type", 0);
                // The current type filter is passed as "id", so the search covers the same type
                // and the same pool or non-pool scope.
                intent.putExtra("id", curTypeId);
                intent.putExtra("isPool", isPool());
                startActivity(intent);
                break;
            case R.id.titleLl:
                showSingleDrop();
                break;
        }
    }

    /**
     * Created on the first title tap and reused afterwards; changeCompany sets it to null so the
     * next tap builds it with the new company's attributes.
     */
    SingleDropPopup singleDropPopup;

    /**
     * 显示下拉框
     */
    void showSingleDrop() {
        // Repeats initData's attribute and pool-permission check so the highlighted entry matches
        // the saved choice; keep both copies the same.
        workAttrList = SaveCache.getWorkAttrList(true);
        curAttrId = SpUtil.getString("S_WORK_EVENT_ATTR_ID", "-1");
        if (isPool()) { // 如果上次选择的是事件池，再次进入的时候，判断权限看是否被隐藏了， 如果被隐藏了，恢复默认
            CheckEventPoolResponse response = SaveCache.getEventPoolPermission();
            if (response != null && response.getEvent() != null && !"1".equalsIgnoreCase(response.getEvent().getEventPool())) {
                curAttrId = "-1";
            }
        }
        curAttrIndex = getCurAttrIndexById(workAttrList, curAttrId);
        if (singleDropPopup != null) {
            // If the popup is already showing, the tap only returns, without refreshing its data.
            if (!singleDropPopup.isShow()) {
                singleDropPopup.setData(workAttrList);
                singleDropPopup.setCurrent(curAttrIndex);
                singleDropPopup.show();
            }
            return;
        }
        singleDropPopup = (SingleDropPopup) new XPopup.Builder(context)
                .atView(getContentView().findViewById(R.id.titleBarRl))
                .popupPosition(PopupPosition.Bottom)
                .setPopupCallback(new SimpleXPopupCallbackImpl(getContentView().findViewById(R.id.arrowIv)))
                .asCustom(new SingleDropPopup<WorkAttr>(context, workAttrList, curAttrIndex, (adapter, view, position) -> {
                    // Errors thrown while saving the choice or reloading are caught and ignored,
                    // so the screen simply stays as it was.
                    try {
                        // The lambda reads the workAttrList field at tap time, so it sees the list
                        // that showSingleDrop loaded most recently.
                        SpUtil.putString("S_WORK_EVENT_ATTR_ID", workAttrList.get(position).getId());
                        initData();
                    } catch (Exception e) {
                    }
                }));
        singleDropPopup.show();
    }

    /**
     * 获取状态列表
     */
    void getWorkStatusList() {
        showLoading();
        TTHttp.post(context, new SaaSCallback<WorkStatusResponse>() {
            @Override
            public void onError(int code, Throwable error) {
                super.onError(code, error);
                Logger.e("fuck code=" + code + ";error->" + error.getMessage());
                hideLoading();
                showError(true);
            }

            @Override
            public void onNext(WorkStatusResponse workStatusResponse) {
                hideLoading();
                showError(false);
                List<WorkStatus> list = workStatusResponse.getList();
                // A null or empty list keeps the old tabs and pages; a non-empty one rebuilds the
                // navigator, the fragments and the pager adapter.
                if (list != null && list.size() != 0) {
                    mTabs.clear();
                    mTabs.addAll(list);
                    initIndicator();
                }
            }

            @Override
            public Observable postApi(SaaSHttpService netService) {
                // The same parameters go to both endpoints; only the pool ("5") uses the
                // event-pool status endpoint.
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid())
                        .add("eventTypeId", curTypeId)
                        .add("attr", curAttrId);
                if (isPool()) {
                    return netService.getEventPoolStatus(params.getToken(), params.getParams());
                } else {
                    return netService.getStatusList(params.getToken(), params.getParams());
                }
            }
        });
    }


    /**
     * @return 是否是事件池
     */
    boolean isPool() {
        // "5" is the attribute id treated as the event pool throughout this class.
        return "5".equalsIgnoreCase(curAttrId);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Runs each time the fragment becomes visible, so the add-permission check on addIv uses
        // the latest common config.
        CommonUtil.initCommonConf(context);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        switch (event.getEvent()) {
            case 1203:
                // Event 1203 reloads the attribute, the filter and the status tabs.
                initData();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusinessEvent(BusinessExceptionEvent event) {
        Logger.e("onBusinessEvent ->事件没有任何查看权限:" + event.getCode());
        if (event != null) {
            // Only code 14011 switches to the no-permission view; other business codes are just
            // logged.
            if (event.getCode() == 14011) {
                showNoPermission(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeCompany(ChangeQiYeEvent event) {
        // Dropping the popup makes the next title tap rebuild it with the new company's attribute
        // list.
        singleDropPopup = null;
        initData();
    }

    void showNoPermission(boolean show) {
        contentLl.setVisibility(show ? View.GONE : View.VISIBLE);
        noPermissionView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The retry button reruns initData; a successful status load then calls showError(false),
        // which clears this view.
        refreshPermissionBtn.setOnClickListener(v-> initData());
        addIv.setVisibility(show ? View.GONE : View.VISIBLE);
    }
    /**
     * 显示或隐藏错误
     * @param show boolean
     */
    void showError(boolean show) {
        // The error text and retry listener are set on every call, whether the error is being
        // shown or hidden.
        indicator.setVisibility(show ? View.GONE : View.VISIBLE);
        viewPager.setVisibility(show ? View.GONE : View.VISIBLE);
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
        errorTv.setText("网络异常，点击页面重新加载");
        errorView.setOnClickListener(v -> initData());
        if (!show) {
            // A successful load also clears an earlier no-permission state and shows addIv again.
            showNoPermission(false);
        }
    }
}
