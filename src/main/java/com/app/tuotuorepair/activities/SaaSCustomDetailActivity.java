/*
 * Shows one customer's detail screen: a header with name, contact, address, tags and latest
 * activity, a tab strip with one page per section, and a bottom action bar whose buttons depend on
 * the selected tab. Loading runs as a chain: the detail request fills the header and permissions,
 * then requests the latest dynamic entry and the custom module list, and the module list reply
 * rebuilds the tabs, their fragments and the pager in that order. tabList and mFragments are
 * parallel lists indexed by currentTab, which survives reloads. Pull-to-refresh, event-bus
 * messages and a posted remark all rerun the same chain, while a deletion closes the screen.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.adapter.SimpleTabAdapter;
import com.app.tuotuorepair.adapter.WorkEventFragmentAdapter;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.components.util.CompTool;
import com.app.tuotuorepair.components.views.SaaSCustomDetailBarView;
import com.app.tuotuorepair.components.views.SaaSCustomHeadView;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.fragments.ICustomModule;
import com.app.tuotuorepair.fragments.SaaSCustomAddressListFragment;
import com.app.tuotuorepair.fragments.SaaSCustomContactFragment;
import com.app.tuotuorepair.fragments.SaaSCustomDynamicListFragment;
import com.app.tuotuorepair.fragments.SaaSCustomFragment;
import com.app.tuotuorepair.fragments.SaaSCustomModuleListFragment;
import com.app.tuotuorepair.fragments.SaaSCustomOrderListFragment;
import com.app.tuotuorepair.fragments.SaaSCustomProductListFragment;
import com.app.tuotuorepair.fragments.SaaSCustomWorkOrderListFragment;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.CustomDynamic;
import com.app.tuotuorepair.model.CustomDynamicResponse;
import com.app.tuotuorepair.model.CustomModule;
import com.app.tuotuorepair.model.CustomTab;
import com.app.tuotuorepair.model.SaaSCustomDetail;
import com.app.tuotuorepair.util.AppPhoneMgr;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.ToastUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Acts as its own pull-to-refresh listener and as the bottom bar's click callback, so both swipe
 * gestures and bar buttons land in methods of this class.
 */
public class SaaSCustomDetailActivity extends BaseBindActivity implements SwipeRefreshLayout.OnRefreshListener, SaaSCustomDetailBarView.OnSaaSCustomBarCallback {

    @BindView(R.id.customHeadView)
    SaaSCustomHeadView customHeadView;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.containerFl)
    FrameLayout containerFl;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.bottomBarView)
    SaaSCustomDetailBarView bottomBar;

    /**
     * Customer id read from the launch intent in onCreate; it is sent with every request and put
     * into every tab fragment's arguments.
     */
    String cusId;
    /**
     * Starts this screen for one customer; the id travels under the "cusId" extra that onCreate
     * reads back.
     */
    public static void open(BaseActivity activity, String cusId) {
        Intent intent = new Intent(activity, SaaSCustomDetailActivity.class);
        intent.putExtra("cusId", cusId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Swipe-to-refresh stays enabled only while the app bar is fully expanded at offset 0;
        // once the bar collapses the offset goes negative, so a downward swipe scrolls the bar
        // back instead of starting a reload.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            refreshLayout.setEnabled(verticalOffset >= 0);
        });

        ImmersionBar.with(this).statusBarDarkFont(false)
                .statusBarColor(R.color.ttwb_base)
                .statusBarView(getTitleBar().getRootView()).init();

        getTitleBar().setTitle("客户详情", R.color.white);
        getTitleBar().getRootView().setBackgroundColor(getResources().getColor(R.color.ttwb_base));

        getTitleBar().setLeftImg(R.mipmap.ttwb_ic_title_back_white, view -> onBackPressed());

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.ttwb_base));
        refreshLayout.setOnRefreshListener(this::onRefresh);

        cusId = getIntent().getStringExtra("cusId");
        // The spinner is turned on before the first request and turned off by the module list
        // callbacks or by a failed detail request.
        refreshLayout.setRefreshing(true);
        bottomBar.setOnSaaSCustomBarCallback(this);

        getSaaSCustomDetail();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_saas_custom_detail;
    }

    @Override
    public void onRefresh() {
        // A refresh reruns the full chain, so header, permissions, counts and tabs are all rebuilt
        // from fresh data.
        getSaaSCustomDetail();
    }

    /**
     * Parallel to mFragments: initFragments creates one fragment per tab in the same order, so
     * index i in either list, and currentTab, refer to the same section.
     */
    List<CustomTab> tabList = new ArrayList<>();;
    List<Fragment> mFragments = new ArrayList<>();

    /**
     * Last customer detail from the server, or null before the first reply; its permission flags
     * and counts drive the tabs, the edit flag and the delete action.
     */
    SaaSCustomDetail detail;

    /**
     * Rebuilds the tab list from detail: the info and dynamic tabs are always present, while the
     * contact, address, work order, event and product tabs and the passed modules are added only
     * when the view permission is "1". Each tab carries the matching count from detail. For
     * example, with view permission and two modules passed in the list holds 2 + 5 + 2 = 9 tabs;
     * without it, only 2.
     */
    void initTabs(List<CustomTab> moduleList) {
        tabList.clear();
        // Also clears any fragment views left in the frame that switchPages fills.
        containerFl.removeAllViews();
        boolean isView = detail != null && detail.getAuthArray() != null && "1".equalsIgnoreCase(detail.getAuthArray().getView());

        tabList.add(new CustomTab("CU_ID_INFO", "详细信息", 0));
        tabList.add(new CustomTab("CU_ID_DYNAMIC", "动态", detail != null ? detail.getCounts().getDynamic() : 0));
        if (isView) {
            tabList.add(new CustomTab("CU_ID_CONTACT", "联系人", detail.getCounts().getStaff()));
            tabList.add(new CustomTab("CU_ID_ADDRESS", "地址", detail.getCounts().getAddress()));
            tabList.add(new CustomTab("CU_ID_ORDER", "工单", detail.getCounts().getWorkOrder()));
            tabList.add(new CustomTab("CU_ID_EVENT", "事件", detail.getCounts().getApptOrder()));
            tabList.add(new CustomTab("CU_ID_PROD", "产品", detail.getCounts().getProduct()));

            if (moduleList == null || moduleList.size() == 0)
                return;
            tabList.addAll(moduleList);
        }
    }

    /**
     * Builds one fragment per entry of tabList, in order; every fragment gets cusId and the isEdit
     * flag, true only when the edit permission is "1", plus arguments specific to its section.
     */
    void initFragments() {
        mFragments.clear();
        boolean isEdit = detail != null && detail.getAuthArray() != null && "1".equalsIgnoreCase(detail.getAuthArray().getEdit());
        for (int i = 0;i < tabList.size();i++) {
            Bundle bundle = new Bundle();
            Fragment mFragment;
            CustomTab tab = tabList.get(i);
            switch (tab.getId()) {
                case "CU_ID_INFO":
                    mFragment = new SaaSCustomFragment();
                    if (detail != null) {
                        // When the customer has form data, the info page shows it followed by a
                        // separator line and read-only creator and creation-time rows; with no
                        // data it receives an empty list, and with detail null it gets no conf at
                        // all.
                        List data = new ArrayList<>();
                        if (detail.getData() != null && detail.getData().size() != 0) {
                            data.addAll(detail.getData());
                            data.add(CompTool.getNativeDisplayLineCompConf(""));
                            data.add(CompTool.getTextDisplayComp("创建人", detail.getCreateUserName()));
                            data.add(CompTool.getTextDisplayComp("创建时间", detail.getCreateTime()));
                        }
                        bundle.putSerializable("conf", (Serializable) data);
                    }
                    break;
                case "CU_ID_CONTACT":
                    mFragment = new SaaSCustomContactFragment();
                    break;
                case "CU_ID_ADDRESS":
                    mFragment = new SaaSCustomAddressListFragment();
                    break;
                case "CU_ID_EVENT":
                case "CU_ID_ORDER":
                    // Work orders and events share one list fragment: type is 1 for the work order
                    // tab and 0 for the event tab.
                    bundle.putInt("type", "CU_ID_ORDER".equalsIgnoreCase(tab.getId()) ? 1 : 0);
                    mFragment = new SaaSCustomWorkOrderListFragment();
                    break;
                case "CU_ID_DYNAMIC":
                    mFragment = new SaaSCustomDynamicListFragment();
                    break;
                case "CU_ID_PROD":
                    mFragment = new SaaSCustomProductListFragment();
                    break;
                default:
                    // Any other id is a custom module tab: its id becomes the form configuration
                    // id, a type of "1" marks it as a list, and a relation key of "order" selects
                    // the order list fragment instead of the generic module list.
                    bundle.putString("confId", tab.getId());
                    bundle.putBoolean("isList", "1".equalsIgnoreCase(tab.getType()));
                    bundle.putString("moduleName", tab.getName());
                    if ("order".equalsIgnoreCase(tab.getRelationKey())) {
                        mFragment = new SaaSCustomOrderListFragment();
                    } else {
                        mFragment = new SaaSCustomModuleListFragment();
                    }
                    break;
            }
            bundle.putString("cusId", cusId);
            bundle.putBoolean("isEdit", isEdit);
            mFragment.setArguments(bundle);
            mFragments.add(mFragment);
        }
    }

    /**
     * Selected tab index, kept across reloads so a refresh returns to the same section when it
     * still exists.
     */
    int currentTab;
    /**
     * Wires the tab strip and the ViewPager to the freshly built lists; it must run after initTabs
     * and initFragments because it reads both.
     */
    void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setLeftPadding(UIUtil.dip2px(this, 8));
        commonNavigator.setRightPadding(UIUtil.dip2px(this, 8));

        // Tapping a tab moves the indicator and jumps the pager to that page without a scroll
        // animation.
        SimpleTabAdapter<CustomTab> simpleTabAdapter = new SimpleTabAdapter<>(tabList, position -> {
            indicator.onPageSelected(position);
            viewPager.setCurrentItem(position, false);
        }, -1);
        simpleTabAdapter.setSelectedColor(R.color.ttwb_base);
        commonNavigator.setAdapter(simpleTabAdapter);
        indicator.setNavigator(commonNavigator);

        viewPager.setAdapter(new WorkEventFragmentAdapter(getSupportFragmentManager(), mFragments));
        // Keeps every page loaded, so pages are not destroyed as the user moves across tabs.
        viewPager.setOffscreenPageLimit(mFragments.size());

        // Drops the page listeners from the previous rebuild, including the indicator binding.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                // Each page change hands the bottom bar the tab, its fragment cast to
                // ICustomModule and the detail, so the bar's buttons follow the visible section.
                bottomBar.update(tabList.get(currentTab), (ICustomModule) mFragments.get(currentTab), detail);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Binding after the listeners were cleared re-adds the indicator's own listener so it
        // follows swipes.
        ViewPagerHelper.bind(indicator, viewPager);

        // Clamps an index that no longer exists; for example currentTab 6 after a reload that
        // leaves only 2 tabs becomes 0.
        if (currentTab >= tabList.size())
            currentTab = 0;
        // The bar is updated directly because setCurrentItem reports no selection when the item is
        // already current, as with index 0 on a new adapter.
        bottomBar.update(tabList.get(currentTab), (ICustomModule) mFragments.get(currentTab), detail);
        viewPager.setCurrentItem(currentTab, false);
    }

    /**
     * Shows the fragment at index inside containerFl by hiding every other added fragment and
     * showing the target, adding it on first use; index must be valid for mFragments.
     * commitAllowingStateLoss lets the switch go through even after the activity state has been
     * saved.
     */
    void switchPages(int index) {
        currentTab = index;

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        int fragmentSize = mFragments.size();
        for (int i = 0; i < fragmentSize; i++) {
            if (i != index) {
                Fragment fragment = mFragments.get(i);
                if (fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }
        Fragment fragment = mFragments.get(index);
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.containerFl, fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        bottomBar.update(tabList.get(currentTab), (ICustomModule) mFragments.get(currentTab), detail);
    }

    /**
     * First step of the load chain. On success the reply is stored before anything else because
     * initDel and the later tab rebuild read permissions and counts from detail; on failure the
     * spinner stops and the module list is never requested, so the previous tabs stay.
     */
    void getSaaSCustomDetail() {
        TTHttp.post(this, new SaaSCallback<SaaSCustomDetail>() {
            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("cusId", cusId).add("isEdit", "-1");
                return service.getSaaSCustomDetail(params.getToken(), params.getOrgParams());
            }

            @Override
            public void onError(int errorCode, Throwable e) {
                super.onError(errorCode, e);
                refreshLayout.setRefreshing(false);
                ToastUtil.showToast(getActivity(), e.getMessage());
            }

            @Override
            public void onNext(SaaSCustomDetail bean) {
                detail = bean;
                if (detail != null) {
                    customHeadView.setCustomName(detail.getCusName())
                            .setLinkNameAndPhone(detail.getLinkName(), detail.getPhoneNumber())
                            .setAddress(detail.getArea(), detail.getAddress())
                            .setCusTag(detail.getCusTag());
                }

                // The two follow-up requests are started one after the other and run
                // independently; only the module list reply rebuilds the tabs.
                initDel();
                // 获取最后一条动态信息
                getLastDynamic();
                getCustomModuleList();
            }
        });
    }

    /**
     * Adds the white delete text to the title bar only when the delete permission is "1";
     * confirming the dialog's right button runs postDelCustom.
     */
    void initDel() {
        boolean isDel = detail != null && detail.getAuthArray() != null && "1".equalsIgnoreCase(detail.getAuthArray().getDelete());
        if (isDel) {
            getTitleBar().getTv_right().setTextColor(getResources().getColor(R.color.white));
            getTitleBar().setRightText("删除", view -> {
                showTipDialog("删除后客户数据不可恢复，是否删除？", new SimplePopup.SimpleClickListener() {
                    @Override
                    public void onRight(SimplePopup popup) {
                        postDelCustom();
                    }
                });
            });
        }
    }

    /**
     * Asks for page 1 with a page size of 1, so only the first entry comes back, and shows its
     * creation time and content, separated by two spaces, in the header. An empty list leaves the
     * header's dynamic line as it was, and errors get the default SaaSCallback handling.
     */
    void getLastDynamic() {
        TTHttp.post(this, new SaaSCallback<CustomDynamicResponse>() {
            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("cusId", cusId)
                        .add("page", 1).add("pageSize", 1);
                return service.getSaaSCustomDynamicList(params.getToken(), params.getOrgParams());
            }

            @Override
            public void onNext(CustomDynamicResponse bean) {
                if (bean != null && bean.getList() != null && bean.getList().size() != 0) {
                    CustomDynamic data = (CustomDynamic) bean.getList().get(0);
                    customHeadView.setDynamic(data.getCreateTime() + "  " + data.getContent());
                }
            }
        });
    }

    /**
     * Final step of the load chain; stopping the spinner here, on success or error, ends the
     * refresh started in onCreate or onRefresh.
     */
    void getCustomModuleList() {
        TTHttp.post(this, new SaaSCallback<List<CustomTab>>() {
            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("cusId", cusId);
                return service.getSaaSCustomModuleList(params.getToken(), params.getOrgParams());
            }

            @Override
            public void onError(int errorCode, Throwable e) {
                super.onError(errorCode, e);
                refreshLayout.setRefreshing(false);
                ToastUtil.showToast(getActivity(), e.getMessage());
            }

            @Override
            public void onNext(List<CustomTab> bean) {
                refreshLayout.setRefreshing(false);
                List<CustomTab> customTabs = new ArrayList<>();
                // Keeps only modules whose status is "-1"; for example three returned modules with
                // statuses "-1", "0" and "-1" yield two extra tabs.
                for (CustomTab tab : bean) {
                    if ("-1".equalsIgnoreCase(tab.getStatus())) {
                        customTabs.add(tab);
                    }
                }
                // Order matters: fragments are built from tabList, and the indicator reads both
                // lists.
                initTabs(customTabs);
                initFragments();
                initIndicator();
            }
        });
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        switch (event.getEvent()) {
            case 1205:
                // refresh the bottom bar of the current tab
                if (bottomBar != null) {
                    bottomBar.update(tabList.get(currentTab), (ICustomModule) mFragments.get(currentTab), detail);
                }

                break;
            case 1206:
                // reload the whole detail page
                refreshLayout.setRefreshing(true);
                onRefresh();
                break;
            // 1207 is the event postDelCustom posts after a successful deletion, so this screen
            // also closes when it arrives.
            case 1207:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view, SaaSCustomDetailBarView.CustomButtonType type) {
        // Bar buttons act on the selected tab, so currentTab must index valid entries in tabList
        // and mFragments.
        switch (type) {
            case CU_CALL:
                // Calling needs the phone number from detail, so nothing happens before the first
                // detail reply; the call starts only from the popup's right button.
                if (detail == null)
                    return;
                new XPopup.Builder(this).asCustom(new SimplePopup(this)
                        .setTitle("提示")
                        .setSubTitle(detail.getPhoneNumber())
                        .setLeftText("取消").setRightText("拨打")
                        .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                            @Override
                            public void onRight(SimplePopup popup) {
                                super.onRight(popup);
                                AppPhoneMgr.toCallPhoneActivity(getActivity(), detail.getPhoneNumber());
                            }
                        })).show();
                break;
            case CU_ORDER_ADD:
            case CU_MODULE_ADD:
                // Adding an order or a module record passes the current tab's id, which for module
                // tabs is the form configuration id.
                CustomTab tab = tabList.get(currentTab);
                SaaSCustomModuleFormActivity.addModule(this, cusId, tab.getId());
                break;
            case CU_CONTACT_ADD:
                SaaSCustomModuleFormActivity.addContact(this, cusId);
                break;
            case CU_ADDRESS_ADD:
                SaaSCustomModuleFormActivity.addAddress(this, cusId);
                break;
            case CU_PROD_ADD:
                SaaSCustomModuleFormActivity.addProd(this, cusId);
                break;
            case CU_MODULE_EDIT:
                // Editing opens the first record of the current generic module list; it does
                // nothing when the page is another fragment type or has no records yet.
                Fragment fragment = mFragments.get(currentTab);
                if (fragment == null || !(fragment instanceof SaaSCustomModuleListFragment))
                    return;
                List<CustomModule> data = ((SaaSCustomModuleListFragment) fragment).getData();
                if (data == null || data.size() == 0)
                    return;
                CustomModule module = data.get(0);
                SaaSCustomModuleFormActivity.editModule(this, cusId, module.getRelationId());
                break;
            case CU_DYNAMIC_ADD:
                // The entered remark is posted as a dynamic entry, after which the page reloads.
                CommonUtil.showMark(this, "添加备注", true, remark -> {
                    postAddMark(remark);
                });
                break;
            case CU_INFO_EDIT:
                SaaSCustomModuleFormActivity.editCustom(this, cusId);
                break;
            default:
                break;
        }
    }

    /**
     * Posts a remark for this customer behind a loading indicator; on success it reloads the whole
     * page so the dynamic tab count and the header's latest dynamic come from fresh data.
     */
    void postAddMark(String remark) {
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("cusId", cusId).add("remark", remark);
                return service.addCustomMark(params.getToken(), params.getOrgParams());
            }

            @Override
            public void onError(int errorCode, Throwable e) {
                super.onError(errorCode, e);
                hideLoading();
                ToastUtil.showToast(getActivity(), e.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData bean) {
                hideLoading();
                ToastUtil.showToast(getActivity(), "操作成功");
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    /**
     * Shared confirmation popup with the given text; the listener receives the button clicks.
     */
    void showTipDialog(String content, SimplePopup.SimpleClickListener listener) {
        new XPopup.Builder(this).asCustom(new SimplePopup(this)
                .setTitle("提示")
                .setSubTitle(content)
                .setLeftText("取消").setRightText("确定")
                .setSimpleClickListener(listener)
        ).show();
    }
    /**
     * Requires a loaded detail even though only cusId is sent; without it the call returns before
     * showing the loading indicator.
     */
    void postDelCustom() {
        if (detail == null)
            return;
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("cusId", cusId);
                return service.delCustom(params.getToken(), params.getOrgParams());
            }

            @Override
            public void onError(int errorCode, Throwable e) {
                super.onError(errorCode, e);
                hideLoading();
                ToastUtil.showToast(getActivity(), e.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData bean) {
                hideLoading();
                ToastUtil.showToast(getActivity(), "操作成功");
                // The customer no longer exists, so the screen closes instead of reloading, and
                // the customer list reloads on 1207.
                EventBus.getDefault().post(new MessageEvent(1207, ""));
                finish();
            }
        });
    }
}
