/*
 * Shows the detail screen for one event (type 0) or one work order (type 1), picked by the id,
 * typeId and type extras of the launching Intent. A detail request fills workEventInfo or
 * workOrderInfo. initModules then builds moduleList from an info tab, process tabs and the
 * server's modules, creates one fragment per module and a tab strip, and switchPages shows the
 * chosen fragment and pushes that tab's state to the bottom bar. The bar sends button presses to
 * onClick, which confirms through dialogs and sends one request per action. Successful actions
 * call onRefresh, which reloads the detail and rebuilds every tab; EventBus messages can also
 * trigger bar updates, reloads, or a blocking dialog that closes the screen.
 */
package com.app.tuotuorepair.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.util.CompTool;
import com.app.tuotuorepair.components.views.SaaSCustomView;
import com.app.tuotuorepair.components.views.SaaSDetailBarView;
import com.app.tuotuorepair.components.views.SaaSDynamicView;
import com.app.tuotuorepair.components.views.SaaSProgressView;
import com.app.tuotuorepair.dialog.SharePopup;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.fragments.IModule;
import com.app.tuotuorepair.fragments.SaaSDeliveryGroupFragment;
import com.app.tuotuorepair.fragments.SaaSMaterialsGroupFragment;
import com.app.tuotuorepair.fragments.SaaSModuleFragment;
import com.app.tuotuorepair.fragments.SaaSOfferGroupFragment;
import com.app.tuotuorepair.fragments.SaaSReceiptFragment;
import com.app.tuotuorepair.fragments.SaaSReceiptGroupFragment;
import com.app.tuotuorepair.fragments.SaaSRevisitFragment;
import com.app.tuotuorepair.fragments.SaaSShipGroupFragment;
import com.app.tuotuorepair.fragments.SaaSTimerFragment;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.CommonConf;
import com.app.tuotuorepair.model.DeliveryResponse;
import com.app.tuotuorepair.model.EventPool;
import com.app.tuotuorepair.model.OrderPool;
import com.app.tuotuorepair.model.QuoteResponseData;
import com.app.tuotuorepair.model.ReportShareResponseData;
import com.app.tuotuorepair.model.RevisitInfo;
import com.app.tuotuorepair.model.SaaSConf;
import com.app.tuotuorepair.model.ShipGroupResponse;
import com.app.tuotuorepair.model.WorkEventInfo;
import com.app.tuotuorepair.model.WorkModule;
import com.app.tuotuorepair.model.WorkOrderInfo;
import com.app.tuotuorepair.model.WorkOrderProgress;
import com.app.tuotuorepair.model.WorkOrderProgressResponse;
import com.app.tuotuorepair.model.WorkOrderReceipt;
import com.app.tuotuorepair.model.WorkProcess;
import com.app.tuotuorepair.model.WorkStatus;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.LbsManager;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ScreenUtils;
import com.app.tuotuorepair.util.TLog;
import com.app.tuotuorepair.util.ToastUtil;
import com.app.tuotuorepair.views.EasyPagerTitleView;
import com.baidu.location.BDLocation;
import com.karumi.dexter.PermissionToken;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.data.eventbus.BusinessExceptionEvent;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 工单和事件的详情
 */
public class SaaSDetailActivity extends BaseBindActivity implements SwipeRefreshLayout.OnRefreshListener, SaaSDetailBarView.OnSaaSBarViewListener {
    /**
     * Customer header; initCustomInfo fills it from the loaded event or order after each detail
     * load and again when the latest-progress request succeeds.
     */
    @BindView(R.id.customV)
    SaaSCustomView customV;
    /**
     * Step progress header; getStepList replaces its data with the server's status list after
     * every successful detail load.
     */
    @BindView(R.id.headProgressV)
    SaaSProgressView headProgressV;
    /**
     * The scroll listener set in onCreate uses this view's scrollY to decide whether addParentV is
     * shown.
     */
    @BindView(R.id.scrollV)
    NestedScrollView scrollV;
    /**
     * Holder of the floating add button; shown or hidden on every scroll by comparing how far the
     * content still reaches below the visible area above the bottom bar.
     */
    @BindView(R.id.addParentV)
    View addParentV;
    /**
     * 容纳选项卡的父布局
     */
    @BindView(R.id.containerFl)
    FrameLayout containerFl;

    /**
     * Pull-to-refresh wrapper; it starts spinning in onCreate, and both callbacks of the two
     * detail requests stop it.
     */
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Bottom action bar; switchPages and message 1200 feed it the current fragment, module,
     * permissions and pool data, and it reports button taps back through onClick.
     */
    @BindView(R.id.saaSDetailBar)
    SaaSDetailBarView saaSDetailBar;
    /**
     * Latest-activity and remark area; getLatestDynamic puts the newest progress entry here and
     * initCustomInfo sets its remark permissions.
     */
    @BindView(R.id.dynamicV)
    SaaSDynamicView dynamicV;
    /**
     * Main content layout; its y position plus 64dp is taken as the content bottom in the scroll
     * calculation.
     */
    @BindView(R.id.mainLl)
    View mainLl;
    /**
     * Tab strip over moduleList; it is not bound to a pager, so every tab change calls
     * onPageSelected by hand next to switchPages.
     */
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    /**
     * Passed on to the bottom bar in each updateBottomBar call together with the current module.
     */
    @BindView(R.id.moduleAddView)
    View moduleAddView;
    /**
     * 当前点击选项卡，默认为第一个
     */
    int currentTab;
    /**
     * 保存当前，用于tip跳转的tag
     * 下次刷新，进行跳转操作
     */
    String currentTag;
    /**
     * 屏幕的高度（没有含状态栏）
     * 用于计算底部“+”按钮的显示与隐藏
     */
    int screenHeight;
    /**
     * 工单、事件id
     */
    String id;
    /**
     * 工单、事件类型id
     */
    String typeId;
    /**
     * type=0：事件
     * type=1: 工单
     */
    int type;
    /**
     * 模块列表
     */
    List<WorkModule> moduleList = new ArrayList<>();
    /**
     * Recreated by each initIndicator call; its adapter reads moduleList directly, so the list
     * must be filled before the navigator is attached.
     */
    CommonNavigator commonNavigator;
    /**
     * 所有模块添加选项卡
     */
    List<Fragment> mFragments = new ArrayList<>();
    /**
     * 事件信息
     */
    WorkEventInfo workEventInfo;
    /**
     * 工单信息
     */
    WorkOrderInfo workOrderInfo;
    /**
     * 是否需要定位
     */
    boolean isNeedLocation;
    /**
     * 报告单对象的share
     */
    ReportShareResponseData mReportData;

    /**
     * Reads the target from the Intent, styles the title bar and starts the first detail load; the
     * scroll listener is registered last because it only reads layout positions and needs no
     * loaded data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subtracting the status bar gives the height the page content can actually use, which the
        // scroll test compares against.
        screenHeight = ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(this);
        //获取工单、事件id和Type
        id = getIntent().getStringExtra("id");
        typeId = getIntent().getStringExtra("typeId");
        // A missing type extra defaults to 0, so the screen then treats id as an event id.
        type = getIntent().getIntExtra("type", 0);
        getTitleBar().setTitle(type == 0 ? "事件详情" : "工单详情", R.color.white);
        getTitleBar().getRootView().setBackgroundColor(getResources().getColor(R.color.ttwb_base));
        getTitleBar().setLeftImg(R.mipmap.ttwb_ic_title_back_white, v -> onBackPressed());
        // The spinner shows while the first request runs; the detail callbacks clear it on success
        // and on error.
        refreshLayout.setRefreshing(true);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.ttwb_base));
        refreshLayout.setOnRefreshListener(this);
        saaSDetailBar.setOnSaaSBarViewListener(this);
        // The bar needs type before any data arrives, since it chooses between event and order
        // button sets.
        saaSDetailBar.setType(type);
        // Initial load; the same branch is used by onRefresh, and typeId may be empty here, as
        // each detail callback replaces it with the server's value.
        if (type == 0) {
            getSaaSDetail();
        } else {
            getWorkOrderDetail();
        }
        scrollV.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            //实现思路：拿到整个页面布局的高度，知道底部按钮显示的高度，进行计算
            //mainLl.getY()是整个页面主布局滑动到顶端需要整个屏幕的高度
            //计算出来的leftHeight值，该值大于0，则隐藏“+”，小于等于0，则显示
            int contentY = (int) mainLl.getY() + UIUtil.dip2px(this, 64);
            int displayHeight = screenHeight - saaSDetailBar.getButtonVisibilityHeight();
            boolean isShowAdd = true;
            if (displayHeight <= contentY) {
                int leftHeight = contentY - displayHeight - scrollY;
                if (leftHeight > 0) {
                    isShowAdd = false;
                }
                Logger.e("left->" + leftHeight + ";display=" + displayHeight
                        + ";contentY=" + contentY + ";scrollY=" + scrollY
                );
            }
            // Visibility is re-set on every scroll event, including when nothing changed.
            addParentV.setVisibility(isShowAdd ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * 获取信息模块，各个模块共用这个模块
     */
    WorkModule getInfoModule() {
        // Module type -1 marks the info tab: initFragments sends it to SaaSModuleFragment with
        // isInfo true plus the extra link and people lists. A new object is made on each call.
        WorkModule module = new WorkModule();
        module.setModuleType(-1);
        module.setName("详细信息");
        return module;
    }

    /**
     * Builds the tab strip; count and titles read moduleList live, so the tabs show whatever the
     * list holds when the navigator draws them.
     */
    void initIndicator() {
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setLeftPadding(UIUtil.dip2px(this, 12));
        commonNavigator.setRightPadding(UIUtil.dip2px(this, 12));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return moduleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                // Each tab title is an EasyPagerTitleView using the normal text colour and white
                // when selected.
                SimplePagerTitleView simplePagerTitleView = new EasyPagerTitleView(context);
                simplePagerTitleView.setText(moduleList.get(i).getName());
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.text_color));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.white));
                // A tap moves the highlight and swaps the fragment; both calls are needed because
                // no pager links the indicator to the fragments.
                simplePagerTitleView.setOnClickListener(v -> {
                    indicator.onPageSelected(i);
                    switchPages(i);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null leaves no line indicator, so only the title colours mark the
                // selected tab.
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);
    }

    /**
     * 切换Fragment
     */
    private void switchPages(int position) {
        // position must be a valid index into both mFragments and moduleList; initFragments builds
        // them in step, one fragment per module, so an index names the same tab in both.
        currentTab = position;
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        int count = mFragments.size();
        // Hides every other fragment already attached; fragments never selected stay unattached,
        // so each tab is added lazily on its first selection.
        for (int i = 0; i < count; i++) {
            if (i == position) {
                continue;
            }
            Fragment fragment = mFragments.get(i);
            if (fragment.isAdded()) {
                fTransaction.hide(fragment);
            }
        }

        Fragment fragment = mFragments.get(position);
        // A fragment seen before is only shown again, keeping its state; a new one is added to
        // containerFl.
        if (fragment.isAdded()) {
            fTransaction.show(fragment);
        } else {
            fTransaction.add(R.id.containerFl, fragment);
        }

        // commitAllowingStateLoss lets switches run from network callbacks after the state is
        // saved, and such a transaction is not kept if the activity is restored. The bar then gets
        // the tab's permissions, with pool data passed only when isPool is true for the matching
        // type, otherwise null.
        fTransaction.commitAllowingStateLoss();
        //选项卡切换时设置底部栏的按钮
        //根据模块不同，设置不同的模块类型
        saaSDetailBar.updateBottomBar(getFragment(currentTab),
                moduleList.get(currentTab),
                type == 0 ? workEventInfo.getAuthArray() : workOrderInfo.getAuthSet(),
                isPool() && type == 0 ? workEventInfo.getEventPool() : null,
                isPool() && type == 1 ? workOrderInfo.getOrderPool() : null, moduleAddView
        );
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        // Walks moduleList in order and appends one fragment per module to mFragments; initModules
        // clears mFragments first, because this method only appends.
        Fragment fragment;
        for (int i = 0; i < moduleList.size(); i++) {
            // Module types: -1 info, 1 order receipt, 2 settlement, 3 order revisit, 4 event
            // receipt, 5 event revisit, 6 product group, 7 quote, 8 delivery, 9 shipping, 10
            // timer; 1 to 5 and 7 to 9 come from this class, 6 and 10 replace server values, other
            // values go to the generic fragment.
            int moduleType = moduleList.get(i).getModuleType();
            boolean isUserGroup = moduleList.get(i).isUseGroup();
            Bundle bundle = new Bundle();
            //是不是平台
            boolean isPlatForm = "1".equalsIgnoreCase(type == 0 ? workEventInfo.getAuthArray().getPlatformStatus() : workOrderInfo.getAuthSet().getPlatformStatus());
            switch (moduleType) {
                case 1:
                    // useGroup comes from useReceiptGroup in addWorkOrderProcessModule. Receipt
                    // fragments get their own type argument: 0 for order receipts, 1 for
                    // settlement, 2 for event receipts.
                    fragment = isUserGroup ? new SaaSReceiptGroupFragment() : new SaaSReceiptFragment();
                    bundle.putString("orderId", id);
                    bundle.putInt("type", 0);
                    bundle.putBoolean("isWB", isPlatForm);
                    break;
                case 2:
                    // Settlement reuses the receipt fragment with type 1; editOrderSettle later
                    // reads its data the same way editReceipt does.
                    fragment = new SaaSReceiptFragment();
                    bundle.putString("orderId", id);
                    bundle.putInt("type", 1);
                    bundle.putBoolean("isWB", isPlatForm);
                    break;
                //事件回访
                case 5:
                    //工单回访
                case 3:
                    // Event revisit (5) and order revisit (3) share one fragment; the screen type
                    // tells it which kind of record id belongs to.
                    fragment = new SaaSRevisitFragment();
                    bundle.putString("typeId", typeId);
                    bundle.putString("id", id);
                    bundle.putInt("type", type);
                    bundle.putBoolean("isWB", isPlatForm);
                    break;
                case 4:
                    // Event receipts use the receipt fragment with type 2; editEventReceipt reads
                    // its data for editing.
                    fragment = new SaaSReceiptFragment();
                    bundle.putString("orderId", id);
                    bundle.putInt("type", 2);
                    bundle.putBoolean("isWB", isPlatForm);
                    break;
                //物料
                case 6:
                    // Type 6 is set by updateProdGroupModule on event modules with relationGroup
                    // "1"; editing needs the module's edit flag "1" and a non-platform detail.
                    fragment = new SaaSMaterialsGroupFragment();
                    bundle.putString("eventId", id);
                    bundle.putBoolean("isEditable", isPlatForm ? false : "1".equalsIgnoreCase(moduleList.get(i).getEdit()));
                    break;
                //报价
                case 7:
                    // Types 7 to 9 are tabs initModules adds for events that have a relationGroup
                    // "2" module, so no server module data is needed and only the event id is
                    // passed.
                    fragment = new SaaSOfferGroupFragment();
                    bundle.putString("eventId", id);
                    bundle.putBoolean("isWB", isPlatForm);
                    break;
                //送货
                case 8:
                    fragment = new SaaSDeliveryGroupFragment();
                    bundle.putString("eventId", id);
                    bundle.putBoolean("isWB", isPlatForm);
                    break;
                //发货
                case 9:
                    fragment = new SaaSShipGroupFragment();
                    bundle.putString("eventId", id);
                    bundle.putBoolean("isWB", isPlatForm);
                    break;
                //计时器
                case 10:
                    // Type 10 is set by initModules on the first order module with relationGroup
                    // "1"; the timer also needs confId and typeId to find its configuration.
                    fragment = new SaaSTimerFragment();
                    bundle.putString("id", id);
                    bundle.putString("confId", moduleList.get(i).getConfId());
                    bundle.putString("typeId", typeId);
                    bundle.putBoolean("isEditable", isPlatForm ? false : "1".equalsIgnoreCase(moduleList.get(i).getEdit()));
                    break;
                default:
                    // Every other type, including -1 for the info tab and all plain server
                    // modules, uses the generic module fragment.
                    fragment = new SaaSModuleFragment();
                    bundle.putString("id", id);
                    //如果是工单，这边传confId,如果是事件，则需要传递contId和relationId
                    if (type == 1) {
                        bundle.putString("confId", moduleList.get(i).getConfId());
                    } else {
                        bundle.putString("relationId", moduleList.get(i).getRelationId());
                        bundle.putString("contId", moduleList.get(i).getContId());
                    }
                    bundle.putInt("type", this.type);
                    bundle.putString("typeId", typeId);
                    //标记基本信息Fragment
                    bundle.putBoolean("isInfo", moduleType == -1);
                    // A module type string of "1" marks a list module; any other value, null
                    // included, gives false.
                    bundle.putBoolean("isList", "1".equalsIgnoreCase(moduleList.get(i).getType()));
                    bundle.putBoolean("isEditable", isPlatForm ? false : "1".equalsIgnoreCase(moduleList.get(i).getEdit()));
                    // Only the info tab gets the extra lists; other generic modules load their own
                    // content.
                    if (moduleType == -1) {
                        //只有基本信息，要传递subList的参数,然后另外加入一个默认的项，表示信息块
                        List<CompConf> subList = new ArrayList<>();
                        //工单和事件一起处理
                        switch (this.type) {
                            case 0:
                                // A link row is added only when both id and code are non-empty. An
                                // event shows its source event first, then its linked order; an
                                // order shows its source order first, then its linked event.
                                String orderId = this.workEventInfo.getCpOrderId();
                                String orderCode = this.workEventInfo.getCpOrderCode();
                                if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(orderCode)) {
                                    subList.add(CompTool.getOriginEventCode("原事件编号", orderId, orderCode));
                                }
                                String eventCode = this.workEventInfo.getWorkOrderCode();
                                String eventId = this.workEventInfo.getWorkOrderId();
                                if (!TextUtils.isEmpty(eventCode) && !TextUtils.isEmpty(eventId)) {
                                    subList.add(CompTool.getOriginOrderCode("关联工单", eventId, eventCode));
                                }
                                break;
                            case 1:
                                String cpOrderIdChild = this.workOrderInfo.getCpOrderId();
                                String cpOrderCodeChild = this.workOrderInfo.getCpOrderCode();
                                if (!TextUtils.isEmpty(cpOrderIdChild) && !TextUtils.isEmpty(cpOrderCodeChild)) {
                                    subList.add(CompTool.getOriginOrderCode("原工单编号", cpOrderIdChild, cpOrderCodeChild));
                                }

                                String eventIdChild = this.workOrderInfo.getEventId();
                                String eventOrderCode = this.workOrderInfo.getEventOrderCode();
                                if (!TextUtils.isEmpty(eventIdChild) && !TextUtils.isEmpty(eventOrderCode)) {
                                    subList.add(CompTool.getOriginEventCode("关联事件", eventIdChild, eventOrderCode));
                                }
                                break;
                        }
                        // The detail's own field configs follow the link rows; null or empty adds
                        // nothing, so the info tab may hold only links.
                        List<CompConf> conf = type == 0 ? workEventInfo.getData() : workOrderInfo.getItems();
                        if (conf != null && conf.size() != 0) {
                            subList.addAll(conf);
                        }
                        // Both casts rely on the ArrayList built here, which is Serializable;
                        // "list" holds links plus fields and "subList" holds the people and time
                        // rows.
                        bundle.putSerializable("list", (Serializable) subList);
                        bundle.putSerializable("subList", (Serializable) getSubList());
                    }
                    break;
            }

            // Arguments are set before the fragment is first attached in switchPages.
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
    }

    /**
     * Builds the fixed footer of the info tab: a display line followed by five text rows for
     * owner, collaborator, creator, creation time and update time, each read from the event or
     * order by type. The matching detail object must be loaded.
     */
    List<CompConf> getSubList() {
        List<CompConf> data = new ArrayList<>();
        // The line component gets an empty label.
        CompConf conf = CompTool.getNativeDisplayLineCompConf("");

        data.add(conf);
        data.add(CompTool.getTextDisplayComp("负责人", type == 0 ? workEventInfo.getTargetUsername() : workOrderInfo.getTargetUser()));
        data.add(CompTool.getTextDisplayComp("协同人", type == 0 ? workEventInfo.getSynergyUser() : workOrderInfo.getSynergyUser()));
        String createUser = type == 0 ? workEventInfo.getCreateUserName() : workOrderInfo.getCreateUser();
        // For events an empty creator shows as customer self-service (客户自助); for orders the raw
        // value is shown, even if empty.
        data.add(CompTool.getTextDisplayComp("创建人", type == 0 ? (TextUtils.isEmpty(createUser) ? "客户自助" : createUser) : createUser));
        data.add(CompTool.getTextDisplayComp("创建时间", type == 0 ? workEventInfo.getCreateTime() : workOrderInfo.getCreateTime()));
        data.add(CompTool.getTextDisplayComp("更新时间", type == 0 ? workEventInfo.getUpdateTime() : workOrderInfo.getUpdateTime()));
        return data;
    }

    /**
     * Returns the fragment at index as IModule, or null when no fragments exist or it does not
     * implement IModule; index must lie within mFragments when the list is not empty.
     */
    public IModule getFragment(int index) {
        if (mFragments == null || mFragments.size() == 0) {
            return null;
        }
        Fragment fragment = mFragments.get(index);
        if (fragment instanceof IModule) {
            return (IModule) fragment;
        } else {
            return null;
        }
    }

    /**
     * Extends the base class's message handling; only codes 1200, 1201 and 1007 act here, all
     * others are left to super.
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);

        switch (event.getEvent()) {
            //更新底部按钮
            case 1200:
                // Pushes the current tab's state to the bar without switching tabs, the same call
                // switchPages makes; moduleList and the detail for type must already be loaded.
                if (saaSDetailBar != null) {
                    saaSDetailBar.updateBottomBar(getFragment(currentTab),
                            moduleList.get(currentTab),
                            type == 0 ? workEventInfo.getAuthArray() : workOrderInfo.getAuthSet(),
                            isPool() && type == 0 ? workEventInfo.getEventPool() : null,
                            isPool() && type == 1 ? workOrderInfo.getOrderPool() : null, moduleAddView
                    );
                }
                break;
            //刷新后跳转到指定模块
            case 1201:
                // The data is a tab name; initModules matches it after the reload and then clears
                // it. Example: "报价信息" selects the quote tab if it exists, otherwise tab 0.
                currentTag = (String) event.getData();
                Logger.e("currentTag:onMessageEvent->" + currentTag);
                showLoading();
                onRefresh();
                break;
            //刷新详情
            case 1007:
                // Shows the loading view and reloads; the detail callbacks hide it again on
                // success or error.
                showLoading();
                onRefresh();
                break;
        }
    }

    /**
     * Case-insensitive linear search returning the first matching index; when none matches it
     * returns 0, which initModules always fills with the info tab. name must not be null.
     */
    int getIndexByName(List<WorkModule> moduleList, String name) {
        for (int i = 0; i < moduleList.size(); i++) {
            String moduleName = moduleList.get(i).getName();
            Logger.e("currentTab->name:" + moduleName);
            if (name.equalsIgnoreCase(moduleName)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 获取进度列表
     */
    void getStepList() {
        // Fetches the status list for the progress header; parameter names switch between event
        // and order keys by type, and no error handling is added here.
        TTHttp.post(this, new SaaSCallback<List<WorkStatus>>() {
            @Override
            public void onNext(List<WorkStatus> data) {
                headProgressV.setData(data);
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add(type == 0 ? "eventId" : "orderId", id)
                        .add(type == 0 ? "eventTypeId" : "typeId", typeId);
                return type == 0 ? service.getEventStepList(params.getToken(), params.getParams())
                        : service.getOrderStepList(params.getToken(), params.getParams());
            }
        });

    }

    /**
     * 获取最新动态
     */
    void getLatestDynamic() {
        // Requests only the newest progress entry (page 1, page size 1) and shows it in dynamicV.
        TTHttp.post(this, new SaaSCallback<WorkOrderProgressResponse>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                // Failures are only logged on top of the default callback handling; the header is
                // not rebuilt here.
                TLog.e(throwable.toString());
            }

            @Override
            public void onNext(WorkOrderProgressResponse data) {
                List<WorkOrderProgress> list = data.getList();
                if (list != null && list.size() != 0) {
                    // An empty or null list leaves the previous entry in dynamicV.
                    dynamicV.setDynamic(list.get(0));
                }
                // The customer header is rebuilt once more after the progress request, even when
                // the list was empty.
                initCustomInfo();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add(type == 0 ? "eventId" : "orderId", id)
                        .add("page", 1)
                        .add("pageSize", 1);
                return type == 0 ? service.getWorkEventProgressList(params.getToken(), params.getParams())
                        : service.getWorkOrderProgressList(params.getToken(), params.getParams());
            }
        });
    }

    /**
     * Shared reload for pull-to-refresh, EventBus messages and successful actions; the new detail
     * runs through initModules, so all tab fragments are new objects after it.
     */
    @Override
    public void onRefresh() {
        if (type == 0) {
            getSaaSDetail();
        } else {
            getWorkOrderDetail();
        }
    }

    /**
     * 获取事件详情
     */
    void getSaaSDetail() {
        // Loads the event detail; onNext then rebuilds tabs and header and starts the step and
        // latest-progress requests.
        TTHttp.post(this, new SaaSCallback<WorkEventInfo>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                refreshLayout.setRefreshing(false);
                // These two codes skip the toast; onBusinessEvent reacts to the same two codes
                // with a dialog that finishes the screen.
                if (errorCode == 98404 || errorCode == 99404) {
                    return;
                }
                ToastUtil.showToast(SaaSDetailActivity.this, throwable.getMessage());
            }

            @Override
            public void onNext(WorkEventInfo data) {
                refreshLayout.setRefreshing(false);
                hideLoading();
                // A null response keeps the previously loaded event, which the old tabs still use.
                if (data == null) {
                    //详情为空情况处理
                    return;
                }
                // The detail must be stored before the calls below, which all read workEventInfo.
                workEventInfo = data;
                // typeId is replaced with the server's event type id, so later requests use it
                // even if the Intent supplied none.
                typeId = workEventInfo.getEventTypeId();
                // Module auth is the server's module list; initModules may remove and relabel
                // entries in it.
                initModules(workEventInfo.getModuleAuth());
                initCustomInfo();
                getStepList();
                getLatestDynamic();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add("eventId", id)
                        .add("eventTypeId", typeId)
                        .add("isEdit", "-1");
                return service.getWorkEventInfo(params.getToken(), params.getParams());
            }
        });
    }

    /**
     * 判断当前id是否归属于公海
     */
    boolean isPool() {
        if (type == 0) {
            if (workEventInfo == null || !"1".equalsIgnoreCase(workEventInfo.getIsEventPool())) {
                return false;
            } else {
                return true;
            }
        } else {
            if (workOrderInfo == null || !"1".equalsIgnoreCase(workOrderInfo.getIsOrderPool())) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 获取工单详情
     */
    void getWorkOrderDetail() {
        // Loads the order detail; onNext mirrors the event version and also records whether
        // location must be reported.
        TTHttp.post(this, new SaaSCallback<WorkOrderInfo>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                refreshLayout.setRefreshing(false);
                // These two codes skip the toast, matching the codes onBusinessEvent turns into a
                // closing dialog.
                if (errorCode == 98404 || errorCode == 99404) {
                    return;
                }
                ToastUtil.showToast(SaaSDetailActivity.this, throwable.getMessage());

            }

            @Override
            public void onNext(WorkOrderInfo data) {
                refreshLayout.setRefreshing(false);
                hideLoading();
                if (data == null) {
                    //详情为空情况处理
                    return;
                }
                workOrderInfo = data;
                // typeId follows the server's order type id from here on.
                typeId = workOrderInfo.getTypeId();
                //是否需要上传定位信息
                isNeedLocation = "1".equalsIgnoreCase(workOrderInfo.getReportLoc());
                // The order's custom relations become the server modules passed to initModules.
                initModules(workOrderInfo.getCustomRelation());
                initCustomInfo();
                getStepList();
                getLatestDynamic();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add("orderId", id)
                        .add("typeId", typeId)
                        .add("isEdit", "-1");
                return service.getWorkOrderInfo(params.getToken(), params.getParams());
            }
        });
    }

    /**
     * relationGroup为1的模块作为产品信息分组模块
     */
    void updateProdGroupModule(List<WorkModule> data) {
        // Changes the list in place, so the new type 6 reaches initFragments; it is called only
        // for events, and null or empty input does nothing.
        if (data == null || data.size() == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            // Every module with relationGroup "1" is relabelled, not just the first one.
            if ("1".equalsIgnoreCase(data.get(i).getRelationGroup())) {
                data.get(i).setModuleType(6);
            }
        }
    }

    /**
     * 查找对应组的模块，只显示一个
     * 有可能是报价，也有可能是产品
     *
     * @param list
     * @param relationGroup
     * @return 模块下标，找不到时为-1
     */
    int getRelationGroupModule(List<WorkModule> list, String relationGroup) {
        // relationGroup must not be null; the comparison ignores case. Example: groups [null, "2",
        // "2"] with key "2" return 1, and an empty or null list returns -1.
        if (list == null || list.size() == 0) {
            return -1;
        }

        for (int i = 0; i < list.size(); i++) {
            if (relationGroup.equalsIgnoreCase(list.get(i).getRelationGroup())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 初始化模块
     *
     * @param data
     */
    void initModules(List<WorkModule> data) {
        // Rebuilds everything tab-related from scratch: module list, container views, fragments
        // and navigator; currentTab is kept unless a tag or range check changes it.
        moduleList.clear();
        // Removes the old fragments' views before the new set is made.
        containerFl.removeAllViews();
        if (type == 0) {
            // Event tab order: info, optional receipt, optional revisit, then the quote block if
            // any, then the remaining server modules.
            addWorkEventProcessModule();
            updateProdGroupModule(data);
            // Only the first relationGroup "2" module is taken out and replaced by three tabs,
            // quote, delivery and shipping. Example: server [A, Q] with Q in group 2 gives info,
            // quote, delivery, shipping, A.
            int quoteIndex = getRelationGroupModule(data, "2");
            if (quoteIndex != -1) {
                //报价信息
                data.remove(quoteIndex);
                WorkModule quoteGroup = new WorkModule();
                quoteGroup.setName("报价信息");
                quoteGroup.setModuleType(7);
                quoteGroup.setUseGroup(true);
                moduleList.add(quoteGroup);
                //送货信息
                WorkModule deliveryGroup = new WorkModule();
                deliveryGroup.setName("送货信息");
                deliveryGroup.setModuleType(8);
                deliveryGroup.setUseGroup(true);
                moduleList.add(deliveryGroup);
                //发货信息
                WorkModule shipGroup = new WorkModule();
                shipGroup.setName("发货信息");
                shipGroup.setModuleType(9);
                shipGroup.setUseGroup(true);
                moduleList.add(shipGroup);
            }
        } else {
            // Order tab order: info, optional receipt, settlement and revisit, then the server
            // modules.
            addWorkOrderProcessModule();
            // Only the first relationGroup "1" module becomes the timer; orders do not go through
            // updateProdGroupModule.
            int timeIndex = getRelationGroupModule(data, "1");
            if (timeIndex != -1){
                //relationGroup为1的模块作为计时器
                data.get(timeIndex).setModuleType(10);
            }
        }
        // Server modules go after the process tabs; a null or empty list adds nothing.
        if (data != null && data.size() != 0) {
            moduleList.addAll(data);
        }
        // Must be cleared here because initFragments appends to the list.
        mFragments.clear();
        initFragments();
        // The navigator is built after fragments so the tab count matches mFragments.
        initIndicator();
        //有待跳转的模块名时，定位到对应选项卡
        if (!TextUtils.isEmpty(currentTag)) {
            // A pending tag from message 1201 overrides the kept tab; clearing it afterwards lets
            // later plain reloads keep currentTab.
            currentTab = getIndexByName(moduleList, currentTag);
            Logger.e("currentTab->" + currentTab);
            //重置状态
            currentTag = "";
        }

        // If the reload gives fewer tabs, the kept index falls back to the first tab. Example: tab
        // 5 selected and the reload yields 4 modules, so tab 0 opens.
        if (currentTab >= moduleList.size()) {
            Logger.e("currentTab->越界" + currentTab);
            currentTab = 0;
        }
        //设置顶部导航指示到哪个位置
        indicator.onPageSelected(currentTab);
        // switchPages also updates the bar, so every reload ends with buttons matching the
        // selected tab.
        switchPages(currentTab);
    }


    /**
     * 工单流程
     */
    void addWorkOrderProcessModule() {
        // Order tabs: info first, then receipt, settlement and revisit, each only when its process
        // flag is "1"; a null process leaves only the info tab.
        moduleList.add(getInfoModule());
        WorkProcess process = workOrderInfo.getProcess();
        if (process == null) {
            return;
        }
        if ("1".equalsIgnoreCase(process.getReceiptOrder())) {
            // Decides whether initFragments uses the grouped receipt fragment for this tab.
            boolean isUserGroup = "1".equalsIgnoreCase(workOrderInfo.getUseReceiptGroup());
            WorkModule receipt = new WorkModule();
            receipt.setName("回执信息");
            receipt.setModuleType(1);
            receipt.setUseGroup(isUserGroup);
            moduleList.add(receipt);
        }
        if ("1".equalsIgnoreCase(process.getSettleOrder())) {
            WorkModule costWorkModule = new WorkModule();
            costWorkModule.setName("审核结算");
            costWorkModule.setModuleType(2);
            costWorkModule.setUseGroup(false);
            moduleList.add(costWorkModule);
        }
        if ("1".equalsIgnoreCase(process.getRevisitOrder())) {
            WorkModule revisitWorkModule = new WorkModule();
            revisitWorkModule.setName("回访信息");
            revisitWorkModule.setModuleType(3);
            revisitWorkModule.setUseGroup(false);
            moduleList.add(revisitWorkModule);
        }
    }

    /**
     * 事件流程
     */
    void addWorkEventProcessModule() {
        // Event tabs: info first, then receipt (type 4) and revisit (type 5) when the auth flags
        // are "1"; authArray must be present.
        moduleList.add(getInfoModule());
        String receiptTab = workEventInfo.getAuthArray().getReceiptTab();
        String revisitTab = workEventInfo.getAuthArray().getRevisitTab();
        //回执
        if ("1".equalsIgnoreCase(receiptTab)) {
            WorkModule receipt = new WorkModule();
            receipt.setName("回执信息");
            receipt.setModuleType(4);
            receipt.setUseGroup(false);
            moduleList.add(receipt);
        }
        if ("1".equalsIgnoreCase(revisitTab)) {
            WorkModule revisitWorkModule = new WorkModule();
            revisitWorkModule.setName("回访信息");
            revisitWorkModule.setModuleType(5);
            revisitWorkModule.setUseGroup(false);
            moduleList.add(revisitWorkModule);
        }
    }


    /**
     * 设置客户信息
     */
    void initCustomInfo() {
        // Fills the header and remark area from the detail matching type. Events hide the time
        // component; orders show the plan time labelled 计划时间. Address is the area followed
        // directly by the street address.
        if (type == 0) {
            customV.setId(id)
                    .setStatus(workEventInfo.getStatus().getTitle())
                    .setAddress(workEventInfo.getCusArea() + workEventInfo.getCusAddress())
                    .setCustomName(workEventInfo.getCusName())
                    .setEditTimeEnable(false).setNameAndPhone(workEventInfo.getCusStaffName(), workEventInfo.getCusStaffPhone())
                    .setTime("")
                    .hideTimeComp()
                    .setCustomTagsView(workEventInfo.getCusTag())
                    .setExceptionTag(workEventInfo.getStatus().getSpecialStatus());
            // Events read the remark permissions addRemark and useRemarkTpl from authArray; "1"
            // enables each.
            dynamicV.setRemarkData(type, id, "1".
                            equalsIgnoreCase(workEventInfo.getAuthArray().getAddRemark()),
                    "1".equalsIgnoreCase(workEventInfo.getAuthArray().getUseRemarkTpl()));

        } else {
            // Orders read the same two permissions from authSet, with the add flag named remark.
            dynamicV.setRemarkData(type, id, "1".
                            equalsIgnoreCase(workOrderInfo.getAuthSet().getRemark()),
                    "1".equalsIgnoreCase(workOrderInfo.getAuthSet().getUseRemarkTpl()));

            customV.setId(id)
                    .setStatus(workOrderInfo.getStatus().getTitle())
                    .setExceptionTag(workOrderInfo.getSpecialStatus())
                    .setAddress(workOrderInfo.getCusArea() + workOrderInfo.getCusAddress())
                    .setCustomName(workOrderInfo.getCusName())
                    .setEditTimeEnable(false).setNameAndPhone(workOrderInfo.getCusStaffName(), workOrderInfo.getCusStaffPhone())
                    .setTime(workOrderInfo.getPlanTime())
                    .setCustomTagsView(workOrderInfo.getCusTag())
                    .setTimeLabel("计划时间");

        }



    }

    /**
     * Single dispatcher for every bottom-bar button. Most actions check required modules,
     * optionally collect a remark in a dialog, then post; an approval remark dialog appears when
     * checkNextStep reports that the next step needs review.
     */
    @Override
    public void onClick(View view, SaaSDetailBarView.ButtonType buttonType) {
        switch (buttonType) {
            case MODULE_MULTI_ADD: //多项添加
            case MODULE_SINGLE_ADD: //单项添加
                // Add, delete and edit act only when the current tab is the generic module
                // fragment; delete and edit pass index 0.
                if (getFragment(currentTab) instanceof SaaSModuleFragment) {
                    ((SaaSModuleFragment) getFragment(currentTab)).addModule();
                }
                break;
            case MODULE_SEND_REPORT: //发送报告
                // Standard report; see sendOrderRePort for the cached path.
                sendOrderRePort(false);
                break;
            case MODULE_SINGLE_DEL:  //删除
                if (getFragment(currentTab) instanceof SaaSModuleFragment) {
                    ((SaaSModuleFragment) getFragment(currentTab)).showDelDialog(0);
                }
                break;
            case MODULE_SINGLE_EDIT: //编辑
                if (getFragment(currentTab) instanceof SaaSModuleFragment) {
                    ((SaaSModuleFragment) getFragment(currentTab)).editModule(0);
                }
                break;
            case NO_PERMISSION:
                ToastUtil.showToast(getActivity(), "暂无权限哦");
                break;
            case EVENT_ASSIGN: //指派
                // Assignment waits until the event detail has loaded.
                if (workEventInfo == null) {
                    return;
                }
                // isEventModuleMust shows its own prompt when it returns true, so the action just
                // stops.
                if (isEventModuleMust()) {
                    return;
                }
                boolean isMark = "1".equalsIgnoreCase(workEventInfo.getAuthArray().getApproveMustRemark());
                CommonConf conf = SaveCache.getWorkEventCommonConf();
                // The pool option is on only when the cached event config exists and enables it.
                boolean isOpenPool = conf != null && "1".equalsIgnoreCase(conf.getEventPool());
                AssignToActivity.assignToEvent(this, id, checkNextStep(), isMark, isOpenPool);
                break;
            case EVENT_START: //开始
                if (isEventModuleMust()) {
                    return;
                }
                // When approval is needed the remark dialog replaces the plain confirmation;
                // otherwise an empty remark is posted after confirmation.
                if (checkNextStep()) {
                    //下一步需要审批
                    CommonUtil.showMark(getActivity(), "提交审批",
                            "1".
                                    equalsIgnoreCase(workEventInfo.getAuthArray().getApproveMustRemark()),
                            mark -> {
                                postEventStart(mark);
                            });
                } else {
                    CommonUtil.showTipDialog(getActivity(), "提示", "请确定是否开始事件？开始后请按时完成任务", new SimplePopup.SimpleClickListener() {
                        @Override
                        public void onRight(SimplePopup popup) {
                            postEventStart("");
                        }
                    });
                }
                break;
            case EVENT_CANCEL:
                // The cancel reason is always required; when cancelExamine is "1" a second dialog
                // collects the approval remark and both are posted together.
                CommonUtil.showMark(this, "取消事件", true, mark -> {
                    //取消是否需要审核
                    boolean examine = "1".
                            equalsIgnoreCase(workEventInfo.getAuthArray().getCancelExamine());
                    if (examine) {
                        //流程审核
                        boolean isExamine = "1".equalsIgnoreCase(workEventInfo.getAuthArray().getApproveMustRemark());
                        CommonUtil.showMark(getActivity(), "提交审批", isExamine, examineMark -> {
                            postEventCancel(mark, examineMark);
                        });
                    } else {
                        //非审核，不用传递examineMark
                        postEventCancel(mark, "");
                    }
                });
                break;
            case EVENT_RECEIPT:
                // Event receipts skip the required-module check; the approval remark dialog
                // appears only when the next step needs review, then the form opens.
                if (checkNextStep()) {
                    CommonUtil.showMark(this, "提交审批",
                            "1".equalsIgnoreCase(workEventInfo.getAuthArray().getApproveMustRemark()), mark -> {
                                addEventReceipt(mark);
                            });

                } else {
                    addEventReceipt("");
                }
                break;
            case EVENT_DONE:
                if (isEventModuleMust()) {
                    return;
                }
                // Confirmation comes first and the approval remark second, unlike EVENT_START
                // where the remark dialog replaces the confirmation.
                CommonUtil.showTipDialog(getActivity(), "提示", "确定要完成事件么？", new SimplePopup.SimpleClickListener() {
                    @Override
                    public void onRight(SimplePopup popup) {
                        super.onRight(popup);
                        if (checkNextStep()) {
                            //下一步需要审批
                            CommonUtil.showMark(getActivity(), "提交审批",
                                    "1".
                                            equalsIgnoreCase(workEventInfo.getAuthArray().getApproveMustRemark()),
                                    mark -> {
                                        postEventDone(mark);
                                    });
                        } else {
                            postEventDone("");
                        }

                    }
                });
                break;
            case EVENT_REVISIT:
                // isExamine is true only on the approval path, and the remark goes to the revisit
                // screen.
                if (checkNextStep()) {
                    CommonUtil.showMark(this, "提交审批",
                            "1".equalsIgnoreCase(workEventInfo.getAuthArray().getApproveMustRemark()), mark -> {
                                addRevisit(true, mark);
                            });
                } else {
                    addRevisit(false, "");
                }
                break;
            case EVENT_APPROVE_AGREE: //同意审批
                // postEventApprove takes 0 to agree, 1 to reject and 2 to revoke; remarks are
                // optional for all three.
                CommonUtil.showMark(this, "通过审批", false, mark -> {
                    postEventApprove(mark, 0);
                });
                break;
            case EVENT_APPROVE_TURN_DOWN: //驳回审批
                CommonUtil.showMark(this, "驳回审批", false, mark -> {
                    postEventApprove(mark, 1);
                });
                break;
            case EVENT_APPROVE_REVOKE: //撤回审批
                // When canCancelExamine is "-1" the tap does nothing; any other value opens the
                // revoke remark dialog.
                boolean canCancel = "-1".
                        equalsIgnoreCase(workEventInfo.getAuthArray().getCanCancelExamine());
                if (canCancel) {
                    return;
                }
                CommonUtil.showMark(this, "撤回审批", false, mark -> {
                    postEventApprove(mark, 2);
                });
                break;
            case EVENT_RETURN:
                // The return screen gets 1 for events, and ORDER_RETURN below passes 0 for orders.
                ReturnWorkOrderActivity.open(getActivity(), id, 1);
                break;
            case EVENT_STOP:
                // Read before the reason dialog with case-sensitive equals; when it is "1" a
                // second approval remark is collected.
                boolean isStop = "1".equals(workEventInfo.getAuthArray().getStopExamine());
                CommonUtil.showMark(this, "暂停事件", true, mark -> {
                    if (isStop) {
                        //审核
                        CommonUtil.showMark(getActivity(), "提交审批", "1".
                                equalsIgnoreCase(workEventInfo.getAuthArray().getApproveMustRemark()), examineMark -> {
                            postEventStop(mark, examineMark);
                        });
                    } else {
                        postEventStop(mark, "");
                    }
                });
                break;
            case EVENT_CONTINUE:
                CommonUtil.showTipDialog(this, "提示", "确定要继续事件么？", new SimplePopup.SimpleClickListener() {
                    @Override
                    public void onRight(SimplePopup popup) {
                        // Continuing needs only confirmation, with no remark.
                        postEventContinue();
                    }
                });
                break;
            case EVENT_COPY:
                // On an event screen workOrderInfo is never assigned, so it is passed as null
                // here.
                CommonUtil.getWorkEventTypeList(getActivity(), workOrderInfo, workEventInfo);
                break;
            case EVENT_EDIT:
                // Opens the form in edit mode with 0 marking an event; the order edit below passes
                // 1.
                SaaSFormActivity.editSaaSForm(getActivity(), typeId, 0, "事件", id);
                break;
            case EVENT_TO_ORDER:
                //判断模块是否必填，注意转工单用Convert字段判断
                if (isEventCovertModuleMust(true)) {
                    return;
                }
                CommonUtil.getWorkOrderTypeListByConvertToOrder(getActivity(), workEventInfo);
                break;
            case EVENT_TRANSFER:
                eventTransfer();
                break;
            case EVENT_RECEIPT_EDIT:
                editEventReceipt();
                break;
            case EVENT_REVISIT_EDIT:
            // Event and order revisit edits share one handler, which reads the current revisit
            // fragment.
            case ORDER_REVISIT_EDIT:
                editRevisit();
                break;
            case ORDER_SETTLE_EDIT:
                editOrderSettle();
                break;
            // Order assignment reads nextExamine directly, the same flag checkNextStep uses for
            // orders, and the pool option from the cached order config.
            case ORDER_ASSIGN_TO: { //指派工单
                if (workOrderInfo == null) {
                    return;
                }
                boolean isNextExamine = "1".equalsIgnoreCase(workOrderInfo.getNextExamine());
                boolean isApproveMark = "1".equalsIgnoreCase(workOrderInfo.getAuthSet().getApproveMustRemark());
                CommonConf orderConf = SaveCache.getWorkOrderCommonConf();
                boolean isOpenOrderPool = orderConf != null && "1".equalsIgnoreCase(orderConf.getOrderPool());
                AssignToActivity.assignToOrder(this, id, isNextExamine, isApproveMark, isOpenOrderPool);
                break;
            }
            case ORDER_RECEIPT: //回执
                // Receipts use the grouped editor when useReceiptGroup is "1"; no required-module
                // check runs here.
                if ("1".equalsIgnoreCase(workOrderInfo.getUseReceiptGroup())) {
                    addReceiptGroup();
                } else {
                    addReceipt();
                }
                break;
            case ORDER_REVISIT: //回访
                if (isOrderModuleMust()) {
                    return;
                }
                addRevisit(false, "");
                break;
            case ORDER_SETTLE: //审核结算
                if (isOrderModuleMust()) {
                    return;
                }
                // Settlement opens only after required modules pass; the form gets the order id
                // and current typeId.
                SaaSModuleFormActivity.openOrderSettle(this, id, typeId);
                break;
            case ORDER_ACCEPT: //接受
                if (isOrderModuleMust()) {
                    return;
                }
                // Accepting posts examineRemark on the approval path, or an empty one after plain
                // confirmation.
                if (checkNextStep()) {
                    //下一步需要审批,提交审核
                    CommonUtil.showMark(getActivity(), "提交审批",
                            "1".
                                    equalsIgnoreCase(workOrderInfo.getAuthSet().getApproveMustRemark()),
                            mark -> {
                                postOrderAcceptOrReject(mark, true);
                            });
                } else {
                    CommonUtil.showTipDialog(getActivity(), "提示",
                            "请确定是否接受此工单？接受后请按时完成任务", new SimplePopup.SimpleClickListener() {
                                @Override
                                public void onRight(SimplePopup popup) {
                                    postOrderAcceptOrReject("", true);
                                }
                            });
                }
                break;
            case ORDER_REJECT: //拒绝
                // Rejection always requires a reason, which is posted as remark.
                CommonUtil.showMark(getActivity(), "拒绝工单", true, mark -> {
                    postOrderAcceptOrReject(mark, false);
                });
                break;
            case ORDER_START: { //开始
                if (isOrderModuleMust()) {
                    return;
                }
                //审批是否必须填写备注
                boolean isReview = "1".
                        equalsIgnoreCase(workOrderInfo.getAuthSet().getApproveMustRemark());

                if (checkNextStep()) {
                    //下一步需要审批
                    CommonUtil.showMark(getActivity(), "提交审批",
                            isReview, mark -> {
                                postOrderStart(mark);
                            });
                } else {
                    CommonUtil.showTipDialog(getActivity(), "提示", "请确定是否开始工单？开始后请按时完成任务", new SimplePopup.SimpleClickListener() {
                        @Override
                        public void onRight(SimplePopup popup) {
                            postOrderStart("");
                        }
                    });
                }

                break;
            }
            case ORDER_CANCEL:
                //取消工单
                CommonUtil.showMark(getActivity(), "取消工单", true, mark -> {
                    boolean isMinusReview = "1".
                            equalsIgnoreCase(workOrderInfo.getCancelIsExamine());
                    if (isMinusReview) {
                        //是否需要填写备注
                        boolean isMust = "1".
                                equalsIgnoreCase(workOrderInfo.getAuthSet().getApproveMustRemark());

                        CommonUtil.showMark(getActivity(), "提交审批",
                                isMust, mark1 -> {
                                    //如果有审核，再提交一次
                                    orderCancel(mark, mark1);
                                });
                    } else {
                        //不需要审核，直接提交到后台
                        orderCancel(mark, "");
                    }
                });
                break;
            case ORDER_STOP:
                //暂停工单
                CommonUtil.showMark(this, "暂停工单", true, mark -> {
                    //是否需要审核
                    boolean isReview = "1".
                            equalsIgnoreCase(workOrderInfo.getStopIsExamine());
                    // Read only after the stop reason is entered; "1" adds an approval remark
                    // before posting.
                    if (isReview) {
                        //是否需要填写备注
                        boolean isMust = "1".
                                equalsIgnoreCase(workOrderInfo.getAuthSet().getApproveMustRemark());

                        CommonUtil.showMark(getActivity(), "提交审批",
                                isMust, mark1 -> {
                                    //如果有审核，再提交一次
                                    postOrderStop(mark, mark1);
                                });
                    } else {
                        //不需要审核，直接提交到后台
                        postOrderStop(mark, "");
                    }
                });
                break;
            case ORDER_APPROVE_AGREE: //同意审批
                // postApprove takes 0 to agree, 1 to reject and 2 to revoke, with optional
                // remarks.
                CommonUtil.showMark(this, "通过审批", false, mark -> {
                    postApprove(mark, 0);
                });
                break;
            case ORDER_APPROVE_TURN_DOWN://驳回审批
                CommonUtil.showMark(this, "拒绝审批", false, mark -> {
                    postApprove(mark, 1);
                });
                break;
            case ORDER_APPROVE_REVOKE: //撤回审批
                // When canCancelExamine is "-1" the tap does nothing, mirroring the event revoke
                // case.
                boolean canCancelExamine = "-1".
                        equalsIgnoreCase(workOrderInfo.getAuthSet().getCanCancelExamine());
                if (canCancelExamine) {
                    return;
                }
                CommonUtil.showMark(this, "撤回审批", false, mark -> {
                    postApprove(mark, 2);
                });
                break;
            case ORDER_CLOSE: //关闭
                // Closing checks required modules, shows its own warning text and posts through
                // postOrderAction without orderAction.
                if (isOrderModuleMust()) {
                    return;
                }
                CommonUtil.showTipDialog(getActivity(), "提示",
                        "关闭工单后不可以再对工单进行任何操作，您还需要继续吗？", new SimplePopup.SimpleClickListener() {
                            @Override
                            public void onRight(SimplePopup popup) {
                                postOrderAction(buttonType);
                            }
                        });
                break;
            case ORDER_GOTO: //继续
                // Continue skips the required-module check; getTipTitle supplies the dialog title
                // and question.
                orderAction(getTipTitle(buttonType), buttonType);
                break;
            case ORDER_DONE: //完成
                if (isOrderModuleMust()) {
                    return;
                }
                // Done checks required modules first; after success postOrderAction also uploads
                // the location.
                orderAction(getTipTitle(buttonType), buttonType);
                break;
            case ORDER_TRANSFER: //转派
                orderTransfer();
                break;
            case ORDER_RETURN: //退回
                ReturnWorkOrderActivity.open(getActivity(), id, 0);
                break;
            case ORDER_COPY: //复制
                CommonUtil.getWorkOrderTypeList(this, workOrderInfo, null);
                break;
            case ORDER_EDIT: //编辑
                SaaSFormActivity.editSaaSForm(this, typeId, 1, "工单", id);
                break;
            // Pool accept and return, for events and orders, only open a confirmation; the request
            // follows when its right button is pressed.
            case EVENT_POOL_ACCEPT:
                //接受公海事件
                showTipsDialog(true);
                break;
            case EVENT_POOL_TO_BACK:
                //退回公海事件
                showTipsDialog(false);
                break;
            case ORDER_POOL_ACCEPT:
                showOrderPoolTipsDialog(true);
                break;
            case ORDER_POOL_TO_BACK:
                showOrderPoolTipsDialog(false);
                break;
            case MODULE_GROUP_DELIVERY_ADD://添加送货信息分组
                // Delivery and shipping adds first check the current tab's loaded data for an
                // earlier step; see addGroupDelivery and addGroupShip.
                addGroupDelivery();
                break;
            case MODULE_GROUP_SHIP_ADD://添加发货信息分组
                addGroupShip();
                break;
            case MODULE_RECEIPT_EDIT://修改回执
                editReceipt();
                break;
            case MODULE_RECEIPT_GROUP_EDIT://修改回执分组
                editReceiptGroup();
                break;
            case MODULE_SEND_REPORT_NEW://发送增强版报告
                // Enhanced report; sendOrderRePort never reads the cache for it.
                sendOrderRePort(true);
                break;
            case ORDER_DELETE:
                // false deletes the order and true the event, through the same warning dialog.
                showDeleteDialog(false);
                break;
            case EVENT_DELETE:
                showDeleteDialog(true);
                break;
            case MODULE_GROUP_MATERIAL_ADD: //新增物料
                // Materials open their group editor for this id with no extra checks.
                MaterialGroupEditActivity.open(this, id);
                break;
            // All quote actions below read the current tab's QuoteResponseData and do nothing
            // until it has loaded.
            case MODULE_GROUP_QUOTE_ADD:
                //添加报价
                quoteGroupAdd();
                break;
            case MODULE_GROUP_QUOTE_EDIT:
                //编辑报价
                quoteGroupEdit();
                break;
            case MODULE_GROUP_QUOTE_AGREE: //审核通过，添加备注
                quoteGroupAgree();
                break;
            case MODULE_GROUP_QUOTE_TURN_DOWN: //审核驳回，添加备注
                quoteGroupTurnDown();
                break;
            case MODULE_GROUP_QUOTE_REVOKE: //撤回审批，添加备注
                quoteGroupRevoke();
                break;
            case TTWB_SERVICE:
                // Uses the id from the loaded detail rather than the Intent id.
                TTWBRemarkActivity.starter(
                        this,
                        type == 0 ? workEventInfo.getEventId() : workOrderInfo.getOrderId(),
                        type
                );
                break;
        }
    }

    /**
     * 显示删除弹窗
     */
    void showDeleteDialog(boolean isEventComp) {
        // The red right button deletes; the left one only closes the dialog.
        new XPopup.Builder(this).
                asCustom(new SimplePopup(this)
                        .setTitle("警告").setSubTitle("删除后数据不可恢复，是否删除？")
                        .setLeftText("取消").setRightText("删除", getResources().getColor(R.color.red))
                        .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                            @Override
                            public void onRight(SimplePopup popup) {
                                super.onRight(popup);
                                postDelete(isEventComp);
                            }
                        })
                ).show();
    }

    /**
     * 删除事件或者工单
     *
     * @param isEvent
     */
    void postDelete(boolean isEvent) {
        // On success broadcasts 1203 for events or 1202 for orders so lists can reload, then
        // finishes, so this screen is not refreshed.
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                // The same two codes skip the toast as in the detail requests.
                if (errorCode == 98404 || errorCode == 99404) {
                    return;
                }
                ToastUtil.showToast(SaaSDetailActivity.this, throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                hideLoading();
                ToastUtil.showToast(getActivity(), "删除成功");
                //刷新列表的参数
                EventBus.getDefault().post(new MessageEvent(isEvent ? 1203 : 1202));
                finish();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add(isEvent ? "eventId" : "orderId", id);
                // Uses getOrgParams and adds no orgId itself, unlike the detail requests.
                return isEvent ? service.delEvent(params.getToken(), params.getOrgParams()) :
                        service.delOrder(params.getToken(), params.getOrgParams());
            }
        });
    }

    /**
     * 转公海的弹窗提示
     *
     * @param isAccept
     */
    void showTipsDialog(boolean isAccept) {
        // Titles and subtitles switch between accepting the event and returning it to its
        // assigner.
        new XPopup.Builder(this).
                asCustom(new SimplePopup(this)
                        .setTitle(isAccept ? "接受事件" : "退回事件")
                        .setSubTitle(isAccept ? "接受后，你将成为事件负责人" : "退回后，分配人将重新成为事件负责人")
                        .setLeftText("取消").setRightText("确定")
                        .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                            @Override
                            public void onRight(SimplePopup popup) {
                                super.onRight(popup);
                                postAcceptEventPool(isAccept);
                            }
                        })
                ).show();
    }

    /**
     * 工单公海提示框
     *
     * @param isAccept
     */
    void showOrderPoolTipsDialog(boolean isAccept) {
        // Same dialog for orders; accepting makes the user the owner, returning gives the order
        // back to the assigner.
        new XPopup.Builder(this).
                asCustom(new SimplePopup(this)
                        .setTitle(isAccept ? "接受工单" : "退回工单")
                        .setSubTitle(isAccept ? "接受后，你将成为工单负责人" : "退回后，指派人将重新成为工单负责人")
                        .setLeftText("取消").setRightText("确定")
                        .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                            @Override
                            public void onRight(SimplePopup popup) {
                                super.onRight(popup);
                                postAcceptOrderPool(isAccept);
                            }
                        })
                ).show();
    }

    /**
     * 同意或者驳回公海工单
     *
     * @param isAccept
     */
    void postAcceptOrderPool(boolean isAccept) {
        // poolId comes from the loaded order's pool; type "1" accepts and "2" returns. On success
        // the lists get 1202 and this detail reloads.
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                hideLoading();
                ToastUtil.showToast(getActivity(), isAccept ? "接单成功" : "退回成功");
                //刷新列表
                EventBus.getDefault().post(new MessageEvent(1202));
                // Loading is hidden for the toast and shown again for the reload; the detail
                // callback hides it.
                showLoading();
                onRefresh();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("poolId", workOrderInfo.getOrderPool().getPoolId())
                        .add("type", isAccept ? "1" : "2");
                return service.doOrderPoolAccept(params.getToken(), params.getOrgParams());
            }
        });
    }


    /**
     * 同意或者驳回公海事件
     *
     * @param isAccept
     */
    void postAcceptEventPool(boolean isAccept) {
        // Event version of the pool action; it posts 1203 and reloads like the order version.
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                hideLoading();
                ToastUtil.showToast(getActivity(), isAccept ? "接单成功" : "退回成功");
                //刷新列表
                EventBus.getDefault().post(new MessageEvent(1203));
                showLoading();
                onRefresh();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("poolId", workEventInfo.getEventPool().getPoolId())
                        .add("type", isAccept ? "1" : "2");
                return service.doEventPoolAccept(params.getToken(), params.getOrgParams());
            }
        });
    }

    /**
     * @param type 0：通过，1，驳回，2：撤回
     */
    void quoteApproveType(int type, String mark, String code) {
        // The parameter type hides the screen's type field here, so it selects the quote action,
        // not event or order; code is the quote's examine code.
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                hideLoading();
                ToastUtil.showToast(getActivity(), "操作成功");
                onRefresh();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add("remark", mark)
                        .add("code", code);

                // 0 passes, 1 rejects and any other value cancels the quote approval.
                return type == 0 ? service.passQuote(params.getToken(), params.getParams())
                        : (type == 1 ? service.rejectQuote(params.getToken(), params.getParams())
                        : service.cancelQuote(params.getToken(), params.getParams()));
            }
        });
    }

    /**
     * 通过工单按钮点击，获取弹窗的title
     *
     * @param buttonType
     * @return
     */
    String getTipTitle(SaaSDetailBarView.ButtonType buttonType) {
        // Any other button gives an empty title. Example: ORDER_GOTO returns 继续工单.
        String title = "";
        switch (buttonType) {
            case ORDER_DONE:
                title = "完成工单";
                break;
            case ORDER_GOTO:
                title = "继续工单";
                break;
            case ORDER_RETURN:
                title = "回退工单";
                break;
            case ORDER_CLOSE:
                title = "关闭工单";
                break;
        }
        return title;
    }

    /**
     * 关闭、继续、回退、完成
     *
     * @param mContent
     * @param buttonType
     */
    void orderAction(String mContent, SaaSDetailBarView.ButtonType buttonType) {
        //弹窗备注信息
        CommonUtil.showTipDialog(getActivity(), mContent, "确定要" + mContent + "么？", new SimplePopup.SimpleClickListener() {
            // The title is also built into the question; for ORDER_DONE it reads 确定要完成工单么？, and
            // confirming posts that action.
            @Override
            public void onRight(SimplePopup popup) {
                super.onRight(popup);
                postOrderAction(buttonType);
            }
        });
    }

    /**
     * 上传定位
     */
    void uploadLocation() {
        // Runs only when the loaded order has reportLoc "1"; LbsManager is started with the order
        // id and reports back through the callback.
        if (!isNeedLocation) {
            return;
        }
        //上传定位信息
        LbsManager.getInstance(getActivity().getApplicationContext()).start(id, new LbsManager.LbsRefreshCallback() {
            @Override
            public void onLocation(BDLocation location) {
                // A null location posts nothing.
                if (location != null) {
                    postLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                }
            }

            @Override
            public void onDenied() {
                // Permission denial and rationale are handed to the base class dialogs.
                showDeniedDialog();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionToken token) {
                showRationaleShouldBeShownDialog(token);
            }

            // Location errors are ignored, so nothing is posted.
            @Override
            public void onError() {
            }
        });
    }

    /**
     * 工单的回退，完成，继续，关闭，暂停
     */
    void postOrderAction(SaaSDetailBarView.ButtonType buttonType) {
        // Used here for close, continue and done; ORDER_STOP is also mapped, but the stop button
        // posts through postOrderStop with remarks.
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                // Loading is not hidden here; the reload's detail callback hides it.
                ToastUtil.showToast(getActivity(), "操作成功");
                onRefresh();
                // Only a finished order reports location here; postOrderStart does the same after
                // a start.
                if (buttonType == SaaSDetailBarView.ButtonType.ORDER_DONE) {
                    //完成工单操作，上传定位信息
                    uploadLocation();
                }
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid())
                        .add("orderId", id);
                switch (buttonType) {
                    // default is listed first, yet the named cases still match; any other button
                    // type calls the back endpoint.
                    default: //回退
                        return service.orderToBack(params.getToken(), params.getParams());
                    case ORDER_CLOSE: //关闭
                        return service.orderClose(params.getToken(), params.getParams());
                    case ORDER_STOP: //暂停
                        return service.orderStop(params.getToken(), params.getParams());
                    case ORDER_GOTO: //继续
                        return service.orderGoTo(params.getToken(), params.getParams());
                    case ORDER_DONE: //完成
                        return service.orderDone(params.getToken(), params.getParams());
                }
            }
        });
    }

    /**
     * 拒绝、接受
     *
     * @param mark
     * @param agree
     */
    void postOrderAcceptOrReject(String mark, boolean agree) {
        // Accept and reject share one request shape and differ in the remark key and endpoint.
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                ToastUtil.showToast(getActivity(), "操作成功");
                onRefresh();

            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid())
                        .add("orderId", id)
                        .add(agree ? "examineRemark" : "remark", mark);

                return agree ? service.orderAccept(params.getToken(), params.getParams())
                        : service.orderReject(params.getToken(), params.getParams());
            }
        });
    }

    /**
     * 开始
     *
     * @param mark
     */
    void postOrderStart(String mark) {
        // The remark is empty unless the approval dialog collected one.
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                ToastUtil.showToast(getActivity(), "操作成功");
                onRefresh();
                //开始上传定位
                uploadLocation();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid())
                        .add("orderId", id).add("examineRemark", mark);
                return service.orderStart(params.getToken(), params.getParams());
            }
        });
    }

    /**
     * @param mark
     * @param type 0:通过：1：驳回，2，撤回
     */
    void postApprove(String mark, int type) {
        // The type parameter hides the screen's field: 0 agrees, 1 rejects, any other value
        // cancels the approval.
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                ToastUtil.showToast(getActivity(), "操作成功");
                onRefresh();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid())
                        .add("orderId", id)
                        .add("remark", mark);
                return type == 0 ? service.approveAgree(params.getToken(), params.getParams())
                        : (type == 1 ? service.approveReject(params.getToken(), params.getParams()) :
                        service.approveCancel(params.getToken(), params.getParams()));
            }
        });
    }

    /**
     * 取消工单
     *
     * @param mark
     * @param examineRemark
     */
    void orderCancel(String mark, String examineRemark) {
        // examineRemark is empty when no approval was needed.
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                ToastUtil.showToast(getActivity(), "操作完成");
                onRefresh();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid())
                        .add("orderId", id).add("remark", mark).add("examineRemark", examineRemark);
                return service.orderCancel(params.getToken(), params.getParams());
            }
        });
    }

    /**
     * 暂停工单
     */
    void postOrderStop(String mark, String examineRemark) {
        // Sends both the stop reason and the approval remark, which may be empty.
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                ToastUtil.showToast(getActivity(), "操作成功");
                onRefresh();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid())
                        .add("orderId", id).add("remark", mark).add("examineRemark", examineRemark);
                return service.orderStop(params.getToken(), params.getParams());
            }
        });
    }

    /**
     * Opens order transfer with the approval, approval-remark and transfer-remark flags; pool
     * transfer is offered only when the order pool exists and both its enable flags are "1".
     */
    void orderTransfer() {
        if (workOrderInfo == null) {
            return;
        }
        boolean isMarkTransfer = "1".
                equalsIgnoreCase(workOrderInfo.getAuthSet().getTransferMustRemark());
        OrderPool pool = workOrderInfo.getOrderPool();
        boolean isPoolAndEnable = pool != null && "1".
                equalsIgnoreCase(pool.getEnableOrderPool()) &&
                "1".equalsIgnoreCase(pool.getEnablePoolTransfer());
        AssignToActivity.transToOrder(this, id, checkNextStep(),
                "1".
                        equalsIgnoreCase(workOrderInfo.getAuthSet().getApproveMustRemark()),
                isMarkTransfer, isPoolAndEnable
        );
    }

    /**
     * 转派事件
     */
    void eventTransfer() {
        // Events pass false for approval and remark; only the pool flag comes from the detail.
        if (workEventInfo == null) {
            return;
        }
        EventPool pool = workEventInfo.getEventPool();
        boolean isPoolAndEnable = pool != null && "1".
                equalsIgnoreCase(pool.getEnableEventPool()) &&
                "1".equalsIgnoreCase(pool.getEnablePoolTransfer());

        AssignToActivity.transToEvent(this, id, false, false, isPoolAndEnable);
    }


    /**
     * 添加回执
     */
    void addReceipt() {
        // In these form intents 2 means an order receipt and 4 an event receipt, a different
        // numbering from the receipt fragments' own type argument.
        Intent intent = new Intent(this, SaaSModuleFormActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isEdit", false);
        intent.putExtra("type", 2);
        intent.putExtra("typeId", workOrderInfo.getTypeId());
        startActivity(intent);
    }


    /**
     * 添加事件回执
     */
    void addEventReceipt(String mark) {
        // The approval remark goes with the form so it can be submitted with the receipt.
        Intent intent = new Intent(this, SaaSModuleFormActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isEdit", false);
        intent.putExtra("type", 4);
        intent.putExtra("typeId", typeId);
        intent.putExtra("examineMark", mark);
        startActivity(intent);
    }

    /**
     * 修改事件回执
     */
    public void editEventReceipt() {
        // Acts only when the current tab is a receipt fragment with loaded data; event receipts
        // send getData, whereas editReceipt sends getItems.
        Fragment fragment = mFragments.get(currentTab);
        if (fragment instanceof SaaSReceiptFragment) {
            SaaSConf conf = ((SaaSReceiptFragment) fragment).getData();
            if (conf == null) {
                return;
            }
            Intent intent = new Intent(this, SaaSModuleFormActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("list", (Serializable) conf.getData());
            intent.putExtra("confId", conf.getConfId());
            intent.putExtra("type", 4);
            intent.putExtra("typeId", typeId);
            intent.putExtra("isEdit", true);
            startActivity(intent);
        }
    }

    /**
     * 回访插件
     *
     * @param isExamine
     * @param mark
     */
    void addRevisit(boolean isExamine, String mark) {
        // examineRemark is sent only for events, revisitMustRemark only for orders.
        Intent intent = new Intent(this, SaaSRevisitActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("typeId", typeId);
        intent.putExtra("type", type);
        //事件
        if (type == 0) {
            intent.putExtra("examineRemark", mark);
        }
        //工单
        if (type == 1) {
            intent.putExtra("revisitMustRemark",
                    "1".
                            equalsIgnoreCase(workOrderInfo.getAuthSet().getRevisitMustRemark()));
        }
        intent.putExtra("isExamine", isExamine); //是否审核
        startActivity(intent);
    }

    /**
     * 修改回访
     */
    public void editRevisit() {
        // Reopens the revisit screen with the current revisit info; no isExamine extra is sent.
        if ((getFragment(currentTab) instanceof SaaSRevisitFragment)) {
            RevisitInfo data = ((SaaSRevisitFragment) getFragment(currentTab)).getData();
            Intent intent = new Intent(this, SaaSRevisitActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("typeId", typeId);
            intent.putExtra("type", type);
            intent.putExtra("info", data);
            if (type == 1) {
                intent.putExtra("revisitMustRemark",
                        "1".
                                equalsIgnoreCase(workOrderInfo.getAuthSet().getRevisitMustRemark()));
            }
            startActivity(intent);
        }
    }

    /**
     * 添加回执分组
     */
    void addReceiptGroup() {
        // Type 0 opens the group editor to add; editReceiptGroup uses 1 with the existing receipt.
        Intent intent = new Intent(this, WorkOrderReceiptEditActivity.class);
        intent.putExtra("orderId", id);
        intent.putExtra("type", 0);
        intent.putExtra("typeId", typeId);
        startActivity(intent);
    }

    /**
     * 修改回执
     */
    public void editReceipt() {
        // Order receipt edit with form type 2; returns quietly if the fragment has no data yet.
        Fragment fragment = mFragments.get(currentTab);
        if (fragment instanceof SaaSReceiptFragment) {
            SaaSConf conf = ((SaaSReceiptFragment) fragment).getData();
            if (conf == null) {
                return;
            }
            Intent intent = new Intent(this, SaaSModuleFormActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("list", (Serializable) conf.getItems());
            intent.putExtra("confId", conf.getConfId());
            intent.putExtra("type", 2);
            intent.putExtra("typeId", workOrderInfo.getTypeId());
            intent.putExtra("isEdit", true);
            startActivity(intent);
        }
    }

    /**
     * 修改回执分组
     */
    public void editReceiptGroup() {
        // Works only when the current tab is the grouped receipt fragment with loaded data.
        Fragment fragment = mFragments.get(currentTab);
        if (fragment instanceof SaaSReceiptGroupFragment) {
            WorkOrderReceipt conf = ((SaaSReceiptGroupFragment) fragment).getData();
            if (conf == null) {
                return;
            }
            Intent intent = new Intent(this, WorkOrderReceiptEditActivity.class);
            intent.putExtra("orderId", id);
            intent.putExtra("type", 1);
            intent.putExtra("typeId", typeId);
            intent.putExtra("receipt", conf);
            startActivity(intent);
        }
    }

    /**
     * 下一步流程是否需要审批
     *
     * @return
     */
    boolean checkNextStep() {
        // Events read nextExamine from authArray, orders from the order itself; the detail for the
        // current type must be loaded.
        if (type == 0 &&
                "1".
                        equalsIgnoreCase(workEventInfo.getAuthArray().getNextExamine())) {
            return true;
        } else if (type == 1 &&
                "1".
                        equalsIgnoreCase(workOrderInfo.getNextExamine())) {
            return true;
        }
        return false;
    }


    /**
     * 发送报告
     *
     * @param isNews 是否增强版分享,true:增强版
     */
    public void sendOrderRePort(boolean isNews) {
        // When a cached share result exists for this id, it is shown at once, and a fresh one is
        // still fetched quietly. That fresh result only updates mReportData and the cache; no
        // second dialog opens. Without a cache, the loading view is shown and the dialog opens
        // when the response arrives. The cache lookup takes only id, so only the standard report
        // is cached and read from it; the enhanced report is always fetched.
        boolean isShowLoading = true;
        mReportData = isNews ? null : SaveCache.getReportShareResponseData(id);
        if (mReportData != null) {
            isShowLoading = false;
            showShareDialog();
        }
        getReportShare(isShowLoading, isNews);

    }

    /**
     * Builds a new popup from the current mReportData on each call, so mReportData must be set
     * first.
     */
    void showShareDialog() {
        new XPopup.Builder(this)
                .asCustom(new SharePopup(this, mReportData,false))
                .show();
    }

    /**
     * isNews:是否是新版报告单
     */
    void getReportShare(boolean isShowLoading, boolean isNews) {
        // isShowLoading controls both the loading view and whether the dialog opens on success;
        // errors toast either way, even after a cached dialog opened.
        if (isShowLoading) {
            showLoading();
        }
        TTHttp.post(this, new SaaSCallback<ReportShareResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                if (isShowLoading) {
                    hideLoading();
                }
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(ReportShareResponseData data) {
                mReportData = data;
                if (isShowLoading) {
                    hideLoading();
                    showShareDialog();
                }
                // Only standard reports are written to the cache, keyed by id.
                if (!isNews) {
                    SaveCache.saveReportShareData(data, id);
                }
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid())
                        .add("orderId", id);
                // The enhanced report uses reportShare2; both send the screen id as orderId.
                return isNews ? service.reportShare2(params.getToken(), params.getParams()) :
                        service.reportShare(params.getToken(), params.getParams());
            }
        });

    }

    /**
     * Checks isMust flags for ordinary event actions; conversion to an order uses convertMust
     * instead.
     */
    boolean isEventModuleMust() {
        return isEventCovertModuleMust(false);
    }

    /**
     * @param isTransfer 事件转工单使用Convert字段，其他使用IsMust字段
     * @return 是否有必填模块
     */
    boolean isEventCovertModuleMust(boolean isTransfer) {
        // Stops at the first flagged module in tab order, prompts with its name and returns true;
        // returns false when nothing is flagged or the list is empty. Example: [info,
        // receipt(isMust 1), A(isMust 1)] prompts for the receipt only.
        boolean isMust = false;
        for (int i = 0; i < moduleList.size(); i++) {
            WorkModule workModule = moduleList.get(i);
            isMust = isTransfer ? "1".equalsIgnoreCase(workModule.getConvertMust()) :
                    "1".equalsIgnoreCase(workModule.getIsMust());
            if (isMust) {
                // The loop index is copied because the listener needs an effectively final value.
                int index = i;
                showSimpleDialog("提示", "请先填写" + workModule.getName(), new SimplePopup.SimpleClickListener() {
                    @Override
                    public void onRight(SimplePopup popup) {
                        // Confirming jumps to that tab, then opens the matching entry: receipt (4)
                        // and revisit (5) follow the approval path, generic modules (0) open add,
                        // other types only switch tabs.
                        currentTab = index;
                        switchPages(currentTab);
                        indicator.onPageSelected(currentTab);
                        switch (workModule.getModuleType()) {
                            //回执
                            case 4:
                                if (checkNextStep()) {
                                    CommonUtil.showMark(getActivity(), "提交审批",
                                            "1".
                                                    equalsIgnoreCase(workEventInfo.getAuthArray().getApproveMustRemark()), mark -> {
                                                addEventReceipt(mark);
                                            });

                                } else {
                                    addEventReceipt("");
                                }
                                break;
                            case 5://事件回访
                                if (checkNextStep()) {
                                    CommonUtil.showMark(getActivity(), "提交审批",
                                            "1".
                                                    equalsIgnoreCase(workEventInfo.getAuthArray().getApproveMustRemark()), mark -> {
                                                addRevisit(true, mark);
                                            });
                                } else {
                                    addRevisit(false, "");
                                }
                                break;
                            case 0:
                                if (getFragment(currentTab) instanceof SaaSModuleFragment) {
                                    ((SaaSModuleFragment) getFragment(currentTab)).addModule();
                                }
                                break;
                        }
                    }
                });
                break;
            }
        }
        return isMust;
    }

    boolean isOrderModuleMust() {
        // Same search for orders using only isMust; on confirm receipt (1), revisit (3),
        // settlement (2) and generic (0) modules open their entry screens.
        boolean isMust = false;
        for (int i = 0; i < moduleList.size(); i++) {
            WorkModule workModule = moduleList.get(i);
            isMust = "1".equalsIgnoreCase(workModule.getIsMust());
            if (isMust) {
                int index = i;
                showSimpleDialog("提示", "请先填写" + workModule.getName(), new SimplePopup.SimpleClickListener() {
                    @Override
                    public void onRight(SimplePopup popup) {
                        currentTab = index;
                        indicator.onPageSelected(index);
                        switchPages(currentTab);
                        switch (workModule.getModuleType()) {
                            //回执
                            case 1:
                                //使用回执分组
                                if ("1".equalsIgnoreCase(workOrderInfo.getUseReceiptGroup())) {
                                    addReceiptGroup();
                                } else {
                                    //单个使用
                                    addReceipt();
                                }
                                break;
                            //回访插件
                            case 3:
                                addRevisit(false, "");
                                break;
                            case 2: //审核结算
                                SaaSModuleFormActivity.openOrderSettle(getActivity(), id, typeId);
                                break;
                            case 0:
                                if (getFragment(currentTab) instanceof SaaSModuleFragment) {
                                    ((SaaSModuleFragment) getFragment(currentTab)).addModule();
                                }
                                break;
                        }
                    }
                });
                break;
            }
        }
        return isMust;
    }


    /**
     * Uses 去填写 as the right button text.
     */
    void showSimpleDialog(String title, String subTitle, SimplePopup.SimpleClickListener listener) {
        showSimpleDialog(title, subTitle, "去填写", listener);
    }

    /**
     * The left button is always 取消; the listener decides what the right button does.
     */
    void showSimpleDialog(String title, String subTitle, String rightText, SimplePopup.SimpleClickListener listener) {
        SimplePopup popup = new SimplePopup(this)
                .setTitle(title).setSubTitle(subTitle)
                .setLeftText("取消").setRightText(rightText)
                .setSimpleClickListener(listener);
        new XPopup.Builder(this).asCustom(popup).show();
    }

    /**
     * Event actions hide loading before reloading, whereas order actions leave that to the detail
     * callback.
     */
    void postEventStart(String mark) {
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                hideLoading();
                ToastUtil.showToast(getActivity(), "操作成功");
                onRefresh();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid())
                        .add("eventId", id).add("examineRemark", mark);
                return service.eventStart(params.getToken(), params.getParams());
            }
        });
    }

    /**
     * remark holds the cancel reason and examineRemark the approval remark, empty without
     * approval.
     */
    void postEventCancel(String mark, String examineRemark) {
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                hideLoading();
                ToastUtil.showToast(getActivity(), "操作成功");
                onRefresh();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add("eventId", id).add("remark", mark)
                        .add("examineRemark", examineRemark);
                return service.eventCancel(params.getToken(), params.getParams());
            }
        });
    }

    /**
     * The approval remark is empty unless the done flow collected one.
     */
    void postEventDone(String mark) {
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                hideLoading();
                ToastUtil.showToast(getActivity(), "操作成功");
                onRefresh();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid())
                        .add("eventId", id).add("examineRemark", mark);
                return service.eventDone(params.getToken(), params.getParams());
            }
        });
    }

    /**
     * @param mark
     * @param type 0:通过：1：驳回，2，撤回
     */
    void postEventApprove(String mark, int type) {
        // The parameter type chooses agree (0), reject (1) or cancel; the event id is sent under
        // the key orderId along with examineFrom 1.
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                hideLoading();
                ToastUtil.showToast(getActivity(), "操作成功");
                onRefresh();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add("remark", mark)
                        .add("orderId", id)
                        .add("examineFrom", 1);
                return type == 0 ? service.eventApproveAgree(params.getToken(), params.getParams())
                        : (type == 1 ? service.eventApproveReject(params.getToken(), params.getParams()) :
                        service.eventApproveCancel(params.getToken(), params.getParams()));
            }
        });
    }

    /**
     * 暂停事件
     */
    void postEventStop(String mark, String examineRemark) {
        // Sends the stop reason and the approval remark, which is empty when stopExamine is not
        // "1".
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                hideLoading();
                ToastUtil.showToast(getActivity(), "操作成功");
                onRefresh();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid())
                        .add("eventId", id).add("remark", mark).add("examineRemark", examineRemark);
                return service.eventStop(params.getToken(), params.getParams());
            }
        });
    }

    /**
     * 事件继续
     */
    void postEventContinue() {
        // Also sends eventTypeId, taken from typeId as last set by the detail load.
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                hideLoading();
                ToastUtil.showToast(getActivity(), "操作完成");
                onRefresh();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid())
                        .add("eventTypeId", typeId).add("eventId", id);
                return service.eventContinue(params.getToken(), params.getParams());
            }
        });
    }

    /**
     * 上传定位信息
     *
     * @param lat 纬度
     * @param lng 经度
     */
    void postLocation(String lat, String lng) {
        // Success does nothing here and errors are not handled in this class; the coordinates
        // arrive as decimal strings.
        Logger.e("lat" + lat + ";lng:" + lng);
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add("orderId", id)
                        .add("lat", lat)
                        .add("lng", lng);
                return service.reportLocation(params.getToken(), params.getParams());
            }

            @Override
            public void onNext(EmptyResponseData data) {

            }
        });
    }

    /**
     * 编辑审核结算
     */
    public void editOrderSettle() {
        // Does nothing until the settlement fragment has loaded data.
        if (getFragment(currentTab) instanceof SaaSReceiptFragment) {
            SaaSReceiptFragment fragment = (SaaSReceiptFragment) getFragment(currentTab);
            if (fragment.getData() == null) {
                return;
            }
            // The settlement form gets the loaded confId and items from the fragment.
            SaaSModuleFormActivity.editOrderSettle(this, id, typeId, fragment.getData().getConfId(),
                    fragment.getData().getItems());
        }
    }

    /**
     * 添加一个分组送货信息
     */
    public void addGroupDelivery() {
        // The cast expects the delivery tab's data to be a DeliveryResponse; null data means the
        // tab has not loaded yet.
        IModule fragment = getFragment(currentTab);
        if (fragment == null) {
            return;
        }
        DeliveryResponse response = (DeliveryResponse) fragment.getData();
        if (response == null) {
            ToastUtil.showToast(this, "请刷新页面");
            return;
        }
        //判断是否存在报价
        if (!"1".equalsIgnoreCase(response.getIsExistQuote())) {
            showSimpleDialog("提示", "请先完成报价信息", new SimplePopup.SimpleClickListener() {
                @Override
                public void onRight(SimplePopup popup) {
                    super.onRight(popup);//切换到Tab栏
                    // Falls back to tab 0 if no quote tab exists.
                    currentTab = getIndexByName(moduleList, "报价信息");
                    indicator.onPageSelected(currentTab);
                    switchPages(currentTab);
                }
            });
            return;
        }
        SaaSDeliveryGroupEditActivity.open(this, id);
    }

    /**
     * 添加一个分组发货信息
     */
    public void addGroupShip() {
        // Shipping needs an existing delivery; the cast expects the shipping tab's data to be a
        // ShipGroupResponse.
        IModule fragment = getFragment(currentTab);
        if (fragment == null) {
            return;
        }
        ShipGroupResponse response = (ShipGroupResponse) fragment.getData();
        if (response == null) {
            ToastUtil.showToast(this, "请刷新页面");
            return;
        }
        //判断是否存在送货信息
        if (!"1".equalsIgnoreCase(response.getIsExistDelivery())) {
            showSimpleDialog("提示", "请先完成送货信息", new SimplePopup.SimpleClickListener() {
                @Override
                public void onRight(SimplePopup popup) {
                    super.onRight(popup);//切换到Tab栏
                    currentTab = getIndexByName(moduleList, "送货信息");
                    indicator.onPageSelected(currentTab);
                    switchPages(currentTab);
                }
            });
            return;
        }
        SaaSShipGroupEditActivity.open(this, id);
    }

    /**
     * 撤回审批
     */
    public void quoteGroupRevoke() {
        // Revokes the quote approval with action 2 and the loaded examine code.
        IModule fragment = getFragment(currentTab);
        if (fragment == null) {
            return;
        }
        QuoteResponseData data = (QuoteResponseData) fragment.getData();
        if (data == null) {
            return;
        }
        //添加备注
        CommonUtil.showMark(this, "撤回审批", false, mark -> {
            quoteApproveType(2, mark, data.getExamineCode());
        });
    }

    /**
     * 审核驳回
     */
    public void quoteGroupTurnDown() {
        //添加备注
        QuoteResponseData data = (QuoteResponseData) getFragment(currentTab).getData();
        //防止先刷新，在点击事件的问题
        if (data == null) {
            return;
        }
        // Rejection uses action 1 with the loaded examine code; the remark is optional.
        CommonUtil.showMark(this, "驳回审批", false, mark -> {
            quoteApproveType(1, mark, data.getExamineCode());
        });
    }

    /**
     * 审核通过
     */
    public void quoteGroupAgree() {
        // Approval uses action 0 with the loaded examine code; the remark is optional.
        IModule fragment = getFragment(currentTab);
        if (fragment == null) {
            return;
        }
        QuoteResponseData data = (QuoteResponseData) fragment.getData();
        if (data == null) {
            return;
        }
        //添加备注
        CommonUtil.showMark(this, "通过审批", false, mark -> {
            quoteApproveType(0, mark, data.getExamineCode());
        });
    }

    /**
     * 判断当前是否可以添加报价信息
     */
    public void quoteGroupAdd() {
        // isStart "2" lets the quote add proceed; "0" asks for the start-event step to be enabled,
        // and any other value asks the owner to start first. Confirming jumps to the info tab.
        IModule fragment = getFragment(currentTab);
        if (fragment == null) {
            return;
        }
        QuoteResponseData data = (QuoteResponseData) fragment.getData();
        if (data == null) {
            return;
        }
        String isStart = data.getIsStart();
        if (!"2".equalsIgnoreCase(isStart)) {
            String subTitle = "请负责人先开始事件";
            if ("0".equalsIgnoreCase(isStart)) {
                //没有开启开始事件节点
                subTitle = "请联系管理员开启【开始事件】流程节点";
            }
            showSimpleDialog("提示", subTitle, "确定",
                    new SimplePopup.SimpleClickListener() {
                        @Override
                        public void onRight(SimplePopup popup) {
                            super.onRight(popup);//切换到Tab栏
                            currentTab = getIndexByName(moduleList, "详细信息");
                            indicator.onPageSelected(currentTab);
                            switchPages(currentTab);
                        }
                    });
            return;
        }
        SaaSOfferGroupEditActivity.add(this, "添加报价信息", id);
    }

    /**
     * 报价组件的编辑
     */
    public void quoteGroupEdit() {
        // Opens the quote editor with the existing quote id and items; nothing happens until data
        // is loaded.
        IModule fragment = getFragment(currentTab);
        if (fragment == null) {
            return;
        }
        //获取当前数据
        QuoteResponseData data = (QuoteResponseData) fragment.getData();
        if (data != null) {
            SaaSOfferGroupEditActivity.edit(this, "编辑报价信息",
                    id, data.getQuoteId(), data.getList());
        }
    }

    /**
     * Runs on the main thread; only these two codes react, with a dialog that ends the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusinessEvent(BusinessExceptionEvent event){
        final int code = event.getCode();
        if (code == 98404||code == 99404){
            showNotingDialog(event.getMessage());
        }

    }

    /**
     * With back and outside taps disabled, the right button is the way out; it finishes the
     * activity, then dismisses the popup.
     */
    void showNotingDialog(String msg){
        //弹窗不可通过返回键或点击外部关闭
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new SimplePopup(this).setTitle("提示")
                        .setSubTitle(msg)
                        .setLeftText("")
                        .setRightText("确定",getResources().getColor(R.color.red))
                        .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                            @Override
                            public void onRight(SimplePopup popup) {
                                SaaSDetailActivity.this.finish();
                                popup.dismiss();
                            }
                        }))
                .show();
    }

    /**
     * The layout this screen inflates; all BindView fields refer to its views.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_saas_detail;
    }

    @Override
    protected boolean isDarkFont() {
        return false;
    }

    @Override
    protected int statusBarColor() {
        return R.color.ttwb_base;
    }


}
