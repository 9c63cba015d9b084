/*
 * Builds a server-configured form for creating, editing or copying an event or work order, or for
 * turning an event into an order, and then submits it. The static launchers put a type code, a
 * type id, a title, an edit flag and an optional source record into the intent. onCreate reads
 * them, and getConf picks the request that fetches the form configuration. Every fetch ends in
 * updateUI, which rebuilds the SaaSView with a header, the components and an assignment group. The
 * submit button checks the view, builds parameters per type in getParamsByType and posts through
 * add or edit. saaSConf must be loaded before post does anything.
 */
package com.app.tuotuorepair.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.business.AssignHelperComp;
import com.app.tuotuorepair.components.business.CustomGroupComp;
import com.app.tuotuorepair.components.business.NativeLineComp;
import com.app.tuotuorepair.components.data.CompCell;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueDouble;
import com.app.tuotuorepair.components.data.ValueGroup;
import com.app.tuotuorepair.components.util.CompTool;
import com.app.tuotuorepair.dialog.GridBottomPopup;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.Member;
import com.app.tuotuorepair.model.SaaSConf;
import com.app.tuotuorepair.model.WorkEventInfo;
import com.app.tuotuorepair.model.WorkOrderInfo;
import com.app.tuotuorepair.util.EasySaaSCallback;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;
import com.dortania.netdata.utils.GsonTool;
import com.dortania.netdata.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 新建工单
 *
 * 编辑工单
 *
 * 复制工单
 *
 * 新建事件
 *
 * 编辑事件
 *
 * 复制事件
 */
public class SaaSFormActivity extends BaseBindActivity implements SaaSView.OnSaaSViewListener {

    /**
     * 表单类型
     */
    int type;// 0：新建事件 1：新建工单 2：复制工单 3：复制事件 4：事件转工单

    /**
     * 事件种类或工单类型ID
     */
    String typeId;

    /**
     * 事件种类或工单类型标题
     */
    String title;

    /**
     * 表单配置ID
     */
    String confId;

    /**
     * 工单/事件ID
     */
    String ID;

    /**
     * 是否是编辑
     */
    boolean isEditable;

    /**
     * Container for the form components; form values, drafts, owner, helpers and customer id are
     * read and written through it.
     */
    @BindView(R.id.saaSV)
    SaaSView saaSV;

    /**
     * The submit button. It is set to the submit text in edit mode and to the save text when
     * onPostEventType receives a known position; clicking it calls post.
     */
    @BindView(R.id.transformBtn)
    Button transformBtn;

    /**
     * 当前选中的分配方式
     */
    int assignType;

    /**
     * Source order, set only when the intent carries an "order" extra, which copyOrder supplies;
     * getSerializableExtra returns null otherwise.
     */
    WorkOrderInfo workOrderInfo;

    /**
     * Source event, supplied by copyEvent (type 3) and eventToOrder (type 4); null when the extra
     * is absent.
     */
    WorkEventInfo workEventInfo;

    /**
     * The configuration currently shown. updateUI and the edit callbacks set it, post returns
     * early while it is null, and getDraftKey reads its conf id.
     */
    SaaSConf saaSConf;

    /**
     * 审核意见
     */
    String examineRemark;

    /**
     * Opens an empty form. With isEdit false, types 0 and 1 go to getConfig in getConf.
     */
    public static void newSaaSForm(Activity activity, String typeId, int type, String title) {
        Intent intent = new Intent(activity, SaaSFormActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("typeId", typeId);
        intent.putExtra("isEdit", false);
        activity.startActivity(intent);
    }

    /**
     * Opens an existing record. The id is later sent as eventId or orderId, and isEdit true sends
     * types 0 and 1 to getEditConf.
     */
    public static void editSaaSForm(Activity activity, String typeId, int type, String title, String id) {
        Intent intent = new Intent(activity, SaaSFormActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("ID", id);
        intent.putExtra("typeId", typeId);
        intent.putExtra("isEdit", true);
        activity.startActivity(intent);
    }

    /**
     * Type is fixed at 2. newTypeId is stored as the title extra, and oldTypeID becomes typeId,
     * the order type whose configuration is fetched and filled with the copied values.
     */
    public static void copyOrder(Activity activity, String oldTypeID, String newTypeId, WorkOrderInfo workOrderInfo) {
        Intent intent = new Intent(activity, SaaSFormActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("title", newTypeId);
        intent.putExtra("typeId", oldTypeID);
        intent.putExtra("isEdit", false);
        intent.putExtra("order", workOrderInfo);
        activity.startActivity(intent);
    }

    /**
     * Same as copyOrder but with type 3; the source event is passed under "event" and merged by
     * convertToEvent.
     */
    public static void copyEvent(Activity activity, String oldTypeID, String newTypeId, WorkEventInfo workEventInfo) {
        Intent intent = new Intent(activity, SaaSFormActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("title", newTypeId);
        intent.putExtra("typeId", oldTypeID);
        intent.putExtra("isEdit", false);
        intent.putExtra("event", workEventInfo);
        activity.startActivity(intent);
    }

    /**
     * Type 4 fetches the order configuration for typeId, prefills it from the event, and forwards
     * examineRemark with the submission.
     */
    public static void eventToOrder(Activity activity, String typeId, String title, String examineRemark, WorkEventInfo workEventInfo) {
        Intent intent = new Intent(activity, SaaSFormActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("title", title);
        intent.putExtra("typeId", typeId);
        intent.putExtra("isEdit", false);
        intent.putExtra("event", workEventInfo);
        intent.putExtra("examineRemark", examineRemark);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        typeId = getIntent().getStringExtra("typeId");
        title = getIntent().getStringExtra("title");
        ID = getIntent().getStringExtra("ID");
        isEditable = getIntent().getBooleanExtra("isEdit", false);
        workOrderInfo = (WorkOrderInfo) getIntent().getSerializableExtra("order");
        workEventInfo = (WorkEventInfo) getIntent().getSerializableExtra("event");
        examineRemark = getIntent().getStringExtra("examineRemark");
        // The listener is registered before the configuration loads, so onRefresh and
        // onPostEventType from the view reach this activity.
        saaSV.setOnSaaSViewListener(this);
        getTitleBar().setTitle(getTitleByType());
        // The title is set from type and isEditable before the first fetch; onRefresh repeats both
        // steps when the work type changes.
        getConf();
    }

    /**
     * Routes by type. 0 and 1 fetch create or edit configuration depending on isEditable. 2 and 4
     * both fetch order configuration and are told apart later in onNext. 3 fetches event
     * configuration. Any other code fetches nothing, so saaSConf stays null and post does nothing.
     */
    void getConf() {
        switch (type) {
            case 0:
            case 1:
                if (!isEditable) {
                    getConfig();
                } else {
                    getEditConf();
                }
                break;
            case 2:
                getOrderConfig();
                break;
            case 3:
                getEventConfig();
                break;
            case 4:
                getOrderConfig();
                break;
        }
    }

    private void addFormHead() {
        // An edit form shows a fixed header line because its type is not offered for change. Other
        // forms show a work-type chooser seeded with the current title and typeId.
        if (isEditable) {
            NativeLineComp lineComp = new NativeLineComp(this, CompTool.getNativeLineCompConf(!isOrder() ? "事件基础信息" : "工单基础信息"), saaSV);
            saaSV.addView(lineComp);
        } else {
            GridBottomPopup.GridModel gridModel = new GridBottomPopup.GridModel();
            gridModel.setName(title);
            gridModel.setData(typeId);
            // The last argument is 1 for order types, 0 for a new event and 3 for any other event
            // type. For example, type 3 is not an order and is not 0, so it passes 3.
            saaSV.addWorkType(gridModel, !isOrder() ? "事件基础信息" : "工单基础信息", isOrder() ? 1 : (type == 0 ? 0 : 3));
        }
    }

    void updateUI(SaaSConf conf, Member owner, List<Member> helpers) {
        // saaSConf is assigned first because getDraftKey, called two lines below, reads its conf
        // id.
        this.saaSConf = conf;
        // The view is cleared so a repeated fetch, such as after onRefresh, does not stack a
        // second set of components.
        saaSV.removeAllViews();
        addFormHead();
        // Edit mode passes a null draft key. New, copied and converted forms use the conf id as
        // the key.
        saaSV.setData(isEditable ? null : getDraftKey(), conf.getConf(), false, isAdd());
        // Only non-edit forms fall back to the draft for the owner and helpers. For the same
        // reason, copies that already supplied an owner keep it.
        if (!isEditable) {
            if (owner == null) {
                owner = saaSV.getOwnerFromDraft();
            }
            if (helpers == null) {
                helpers = saaSV.getHelperFromDraft();
            }
        }
        // The assignment group is added after the components, so it sits below them. Its flags
        // tell the view whether the form is in edit mode and whether it is an event form.
        saaSV.addAssignGroup(owner, helpers, isOrder() ? "工单分配信息" : "事件分配信息", isEditable, !isOrder());
    }

    private String getDraftKey() {
        return saaSConf.getConfId();
    }

    /**
     * True only for types 0 and 1 when not editing. Copies (2, 3), conversions (4) and every edit
     * give false.
     */
    private boolean isAdd() {
        return !(type == 2 || type == 3 || type == 4 || isEditable);
    }

    /**
     * Types 1, 2 and 4 are order forms, and 0 and 3 are event forms. The choice drives header
     * text, the assignment title and the head argument in addFormHead.
     */
    boolean isOrder() {
        return type == 1 || type == 2 || type == 4;
    }

    /**
     * 获取编辑工单或者是事件的配置
     */
    void getEditConf() {
        // Edit forms show the submit text here; onPostEventType may replace it later.
        transformBtn.setText("提交");
        // From getConf only types 0 and 1 reach here, so 0 means an event edit and anything else
        // an order edit.
        if (type == 0) {
            getEditEventDetailFormConfig();
        } else {// 接口不同
            getEditOrderDetailFormConfig();
        }
    }

    /**
     * 获取事件编辑表单
     */
    void getEditEventDetailFormConfig() {
        // Loads the existing event with its stored values. The server marks the request as an edit
        // through isEdit "1".
        showLoading();
        TTHttp.post(this, new SaaSCallback<WorkEventInfo>() {

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(getActivity(), e.getMessage());
            }

            @Override
            public void onNext(WorkEventInfo data) {
                hideLoading();
                // confId and a hand-built SaaSConf come from the record itself. For events the
                // components are in getData, while order records use getItems.
                confId = data.getConfId();
                saaSConf = new SaaSConf();
                saaSConf.setConfId(data.getConfId());
                saaSConf.setEventTypeId(typeId);
                saaSConf.setConf(data.getData());
                saaSV.setCusId(data.getCusId());
                // getOwner returns null when the record has no target user id, so the assignment
                // group then starts without an owner.
                updateUI(saaSConf, getOwner(data.getDepId(), data.getTargetUserId(), data.getTargetUsername()),
                        getHelpers(data.getSynergyUser(), data.getSynergyUserId()));
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams requestParams = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add("eventId", ID)
                        .add("eventTypeId", typeId)
                        .add("isEdit", "1");
                return service.getWorkEventInfo(requestParams.getToken(),
                        requestParams.getParams());
            }
        });
    }

    /**
     * 获取负责人
     *
     * @param depId
     * @param userId
     * @param staffName
     * @return
     */
    Member getOwner(String depId, String userId, String staffName) {
        // Returns null whenever userId is empty, whatever depId and staffName hold; otherwise it
        // returns a new member carrying all three values.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        Member member = new Member();
        member.setDepId(depId);
        member.setUserId(userId);
        member.setStaffName(staffName);
        return member;
    }

    /**
     * 获取协助人
     *
     * @param staffName
     * @param userId
     * @return
     */
    List<Member> getHelpers(String staffName, String userId) {
        // Note the argument order: names come first and ids second. Callers pass getSynergyUser
        // then getSynergyUserId.
        List<Member> helpers = new ArrayList<>();
        try {
            // Either string empty yields an empty list, never null.
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(staffName)) return helpers;
            // Full-width commas are normalised to ASCII commas before splitting, so "a，b" and
            // "a,b" give the same result.
            String userIdTmp = userId.replace("，", ",");
            String staffNameTmp = staffName.replace("，", ",");
            // If either string has no comma, one member is built from the whole strings. For
            // example, ids "a,b" with names "X" give a single member with id "a,b" and name "X".
            if (!userIdTmp.contains(",") || !staffNameTmp.contains(",")) {
                Member h1 = new Member();
                h1.setUserId(userIdTmp);
                h1.setStaffName(staffNameTmp);
                helpers.add(h1);
                return helpers;
            }
            String[] ids = userIdTmp.split(",");
            String[] names = staffNameTmp.split(",");
            // String.split never returns null. An empty array occurs for input such as "," alone.
            if (ids == null || ids.length == 0 || names == null || names.length == 0) {
                return helpers;
            }
            // Ids and names are paired by index, and extra names are ignored. If names has fewer
            // entries than ids, the indexing throws; the catch logs it and the members already
            // built are returned.
            for (int i = 0; i < ids.length; i++) {
                String id = ids[i];
                String name = names[i];
                Member h = new Member();
                h.setUserId(id);
                h.setStaffName(name);
                helpers.add(h);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return helpers;
    }

    /**
     * 获取工单编辑表单
     */
    void getEditOrderDetailFormConfig() {
        // Loads the existing order. It differs from the event path in the endpoint and the id key,
        // and in applying the record's permission flags after the components exist.
        showLoading();
        TTHttp.post(this, new SaaSCallback<WorkOrderInfo>() {

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(getActivity(), e.getMessage());
            }

            @Override
            public void onNext(WorkOrderInfo data) {
                hideLoading();
                confId = data.getConfId();
                saaSConf = new SaaSConf();
                saaSConf.setConfId(data.getConfId());
                saaSConf.setEventTypeId(typeId);
                saaSConf.setConf(data.getItems());
                saaSV.setCusId(data.getCusId());
                updateUI(saaSConf, getOwner(data.getDepId(), data.getTargetUserId(), data.getTargetUser()),
                        getHelpers(data.getSynergyUser(), data.getSynergyUserId()));
                /**
                 * 设置与权限相关的
                 */
                saaSV.updatePlanTimeComps("1".equalsIgnoreCase(data.getAuthSet().getEditPlanTime()));
                AssignHelperComp assignHelperComp = saaSV.getAssignHelperComp();
                // The helper component may be absent, for example when the configuration has no
                // such group.
                if (assignHelperComp != null) {
                    assignHelperComp.setEditable("1".equalsIgnoreCase(data.getAuthSet().getEditSynergy()));
                }
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams requestParams = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add("orderId", ID)
                        .add("typeId", typeId)
                        .add("isEdit", "1");
                return service.getWorkOrderInfo(requestParams.getToken(),
                        requestParams.getParams());
            }
        });
    }

    /**
     * 获取事件/工单配置的接口不同
     */
    void getConfig() {
        // Only types 0 and 1 are handled; getConf calls this only for non-edit forms of those
        // types.
        if (type == 0) {
            getEventConfig();
        }
        if (type == 1) {
            getOrderConfig();
        }
    }

    /**
     * 获取事件配置
     */
    void getEventConfig() {
        // Also used directly for type 3. With no source event, convertToEvent returns the
        // configuration unchanged.
        showLoading();
        TTHttp.post(this, new SaaSCallback<SaaSConf>() {

            @Override
            public void onNext(SaaSConf data) {
                hideLoading();
                // A copied event merges the source values into the fresh configuration and takes
                // the owner and helpers from the source event.
                if (type == 3) {// 复制的情况下
                    data = convertToEvent(data);
                    updateUI(data, getOwner(workEventInfo.getDepId(), workEventInfo.getTargetUserId(), workEventInfo.getTargetUsername()), getHelpers(workEventInfo.getSynergyUser(), workEventInfo.getSynergyUserId()));
                } else {
                    updateUI(data, null, null);
                }
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams requestParams = new RequestParams()
                        .add("eventTypeId", typeId)
                        .add("orgId", SaveCache.getOrgid());
                return service.getEventConfig(requestParams.getToken(),
                        requestParams.getParams());
            }
        });
    }

    /**
     * 获取工单表单配置
     */
    void getOrderConfig() {
        // Serves new orders (1), copied orders (2) and event conversions (4), all fetched by
        // typeId.
        showLoading();
        TTHttp.post(this, new SaaSCallback<SaaSConf>() {

            @Override
            public void onNext(SaaSConf data) {
                hideLoading();
                if (type == 2) {
                    data = convertToOrder(data);
                    updateUI(data, getOwner(workOrderInfo.getDepId(), workOrderInfo.getTargetUserId(), workOrderInfo.getTargetUser()), getHelpers(workOrderInfo.getSynergyUser(), workOrderInfo.getSynergyUserId()));
                } else if (type == 4) {
                    data = convertToEvent(data);
                    updateUI(data, getOwner(workEventInfo.getDepId(), workEventInfo.getTargetUserId(), workEventInfo.getTargetUsername()), getHelpers(workEventInfo.getSynergyUser(), workEventInfo.getSynergyUserId()));
                } else {
                    updateUI(data, null, null);
                }
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams requestParams = new RequestParams()
                        .add("typeId", typeId)
                        .add("orgId", SaveCache.getOrgid());
                return service.getWorkOrderFormConf(requestParams.getToken(),
                        requestParams.getParams());
            }
        });
    }

    /**
     * Forwarded so that components inside the view which started other screens receive their
     * results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        saaSV.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_saas_form;
    }

    /**
     * Called by the view when the user picks another work type. The draft is saved before the new
     * configuration is fetched, and updateUI then rebuilds the form for the new typeId.
     */
    @Override
    public void onRefresh(String typeId, String title) {
        this.typeId = typeId;
        this.title = title;
        getTitleBar().setTitle(getTitleByType());
        saaSV.saveDraft();
        getConf();
    }

    /**
     * 获取标题
     *
     * @return
     */
    String getTitleByType() {
        // Types outside 0 to 4 use the same titles as type 0.
        switch (type) {
            case 0:
                return isEditable ? "编辑事件" : "新建事件";
            case 1:
                return isEditable ? "编辑工单" : "新建工单";
            case 2:
                return "复制工单";
            case 3:
                return "复制事件";
            case 4:
                return "事件转工单";
            default:
                return isEditable ? "编辑事件" : "新建事件";
        }
    }

    /**
     * The raw position is kept in assignType for post and getParamsByType. Position 0 shows the
     * owner and helper group, and post then requires an owner. Positions 1 to 3 hide it. Any other
     * position is still stored but leaves the button and the group unchanged.
     */
    @Override
    public void onPostEventType(int position) {
        assignType = position;
        switch (position) {
            case 0:
                transformBtn.setText("保存");
                saaSV.showAssignGroup(true);
                break;
            case 1:
            case 2:
            case 3:
                transformBtn.setText("保存");
                saaSV.showAssignGroup(false);
                break;
        }
    }

    /**
     * Mutates and returns the same configuration. Nothing changes when there is no source order or
     * either list is empty.
     */
    SaaSConf convertToOrder(SaaSConf saaSConf) {
        if (workOrderInfo == null) return saaSConf;
        List<CompConf> oldConf = workOrderInfo.getItems();
        List<CompConf> toConf = saaSConf.getConf();
        if (toConf == null || toConf.size() == 0 || oldConf == null || oldConf.size() == 0)
            return saaSConf;
        for (int i = 0; i < toConf.size(); i++) {
            CompConf item = toConf.get(i);
            // Matching is by identity, ignoring case, so a source "F1" fills a target "f1".
            // Numbering and customer components are never matched here.
            CompConf toItem = getNormalCompConf(oldConf, item.getIdentity());
            if (toItem != null) {
                item.setValue(toItem.getValue());
            }
            CompConf compConf = item;
            // A target customer-group component gets a value rebuilt from the source order's
            // customer fields. It replaces any value set above.
            ValueGroup orderCustomGroup = getOrderCustomGroup(compConf);
            if (orderCustomGroup != null) {
                item.setValue(orderCustomGroup);
            }
            // Customer-field components are filled from the order record according to their
            // selected cells.
            updateCustomFieldCompConf(item);
        }
        TLog.i("TT_LOG", GsonTool.getGson().toJson(saaSConf));
        return saaSConf;
    }

    /**
     * Works like convertToOrder but has no customer-field step, so CUST_INFO_FIELD components keep
     * the value from the fetched configuration.
     */
    SaaSConf convertToEvent(SaaSConf saaSConf) {
        if (workEventInfo == null) return saaSConf;
        List<CompConf> oldConf = workEventInfo.getData();
        List<CompConf> toConf = saaSConf.getConf();
        if (toConf == null || toConf.size() == 0 || oldConf == null || oldConf.size() == 0)
            return saaSConf;
        for (int i = 0; i < toConf.size(); i++) {
            CompConf item = toConf.get(i);
            CompConf toItem = getNormalCompConf(oldConf, item.getIdentity());
            if (toItem != null) {
                item.setValue(toItem.getValue());
            }
            CompConf compConf = item;
            ValueGroup eventCustomGroup = getEventCustomGroup(compConf);
            if (eventCustomGroup != null) {
                item.setValue(eventCustomGroup);
            }
        }
        return saaSConf;
    }

    /**
     * Only CUST_INFO_FIELD components are touched. Each cell whose sel is "TRUE", ignoring case,
     * overwrites the value: CUST_CONT with the contact user and CUST_NO with the customer code. If
     * both are selected, the later cell in the list wins.
     */
    void updateCustomFieldCompConf(CompConf item) {
        if (!"CUST_INFO_FIELD".equalsIgnoreCase(item.getKey())) return;
        List<CompCell> cells = item.getPresentation().getFieldRel();
        if (cells == null || cells.size() == 0) return;
        for (CompCell cell : cells) {
            if (!"TRUE".equalsIgnoreCase(cell.getSel())) continue;
            String key = cell.getKey();
            switch (key) {
                case "CUST_CONT":
                    item.setValue(workOrderInfo.getCusTargetUser());
                    break;
                case "CUST_NO":
                    item.setValue(workOrderInfo.getCusCode());
                    break;
            }
        }
    }

    /**
     * Has a side effect as well as returning a value: it sets the view's customer id to the source
     * order's. getParamsByType later sends that id as cusId.
     */
    ValueGroup getOrderCustomGroup(CompConf item) {
        if (!"CUST_INFO_GROUP".equalsIgnoreCase(item.getKey())) return null;
        saaSV.setCusId(workOrderInfo.getCusId());
        ValueGroup valueGroup = new ValueGroup();
        valueGroup.setCusName(workOrderInfo.getCusName());
        valueGroup.setLinkman(workOrderInfo.getCusStaffName());
        valueGroup.setPhoneNumber(workOrderInfo.getCusStaffPhone());
        // The address pair holds the area in value1 and the street address in value2.
        ValueDouble valueDouble = new ValueDouble();
        valueDouble.setValue1(workOrderInfo.getCusArea());
        valueDouble.setValue2(workOrderInfo.getCusAddress());
        valueGroup.setAddress(valueDouble);
        return valueGroup;
    }

    /**
     * Event counterpart of getOrderCustomGroup. It also sets the view's customer id, here from the
     * source event.
     */
    ValueGroup getEventCustomGroup(CompConf item) {
        if (!"CUST_INFO_GROUP".equalsIgnoreCase(item.getKey())) return null;
        saaSV.setCusId(workEventInfo.getCusId());
        ValueGroup valueGroup = new ValueGroup();
        valueGroup.setCusName(workEventInfo.getCusName());
        valueGroup.setLinkman(workEventInfo.getCusStaffName());
        valueGroup.setPhoneNumber(workEventInfo.getCusStaffPhone());
        ValueDouble valueDouble = new ValueDouble();
        valueDouble.setValue1(workEventInfo.getCusArea());
        valueDouble.setValue2(workEventInfo.getCusAddress());
        valueGroup.setAddress(valueDouble);
        return valueGroup;
    }

    /**
     * Returns the first entry in list order whose identity matches ignoring case and whose key is
     * not a numbering or customer key; otherwise it returns null.
     */
    CompConf getNormalCompConf(List<CompConf> confList, String identity) {
        for (CompConf item : confList) {
            String key = item.getKey();
            if (identity.equalsIgnoreCase(item.getIdentity())
                    && !"WORK_NO_INPUT".equalsIgnoreCase(key)
                    && !"APPT_NO_INPUT".equalsIgnoreCase(key)
                    && !"CUST_INFO_GROUP".equalsIgnoreCase(key)
                    && !"CUST_INFO_FIELD".equalsIgnoreCase(key)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 添加
     *
     * @param params
     */
    void add(RequestParams params) {
        // Creates a record. On success it notifies listeners, deletes the draft and closes the
        // form.
        TTHttp.post(this, new EasySaaSCallback<EmptyResponseData>(this, true) {

            @Override
            protected void onSuccess(boolean isFromCache, EmptyResponseData data) {
                ToastUtil.showToast(SaaSFormActivity.this, "提交成功");
                sendEventMessage();
                saaSV.delDraft();
                finish();
            }

            @Override
            public void onHandleErr(int code, String msg) {
                super.onHandleErr(code, msg);
                // Code 90011 also opens the customer dialog with the server message. Other codes
                // get only the base handling.
                if (code == 90011) {
                    showSaveCustomDialog(msg);
                }
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                // Types 1 and 2 create an order and type 4 converts the event. Every other type,
                // in practice 0 and 3, adds an event.
                if (type == 1 || type == 2) {
                    return service.createWorkOrder(params.getToken(),
                            params.getParams());
                } else if (type == 4) {
                    return service.convertToOrder(params.getToken(),
                            params.getParams());
                } else {
                    return service.addEvent(params.getToken(),
                            params.getParams());
                }
            }
        });
    }

    /**
     * Event-side types (0, 3, 4) post one message code and order types (1, 2) another. Each is
     * followed by code 1007 with payload 0, and other types post nothing.
     */
    void sendEventMessage() {
        switch (type) {
            case 0:
            case 3:
            case 4:
                EventBus.getDefault().post(new MessageEvent(1203));
                EventBus.getDefault().post(new MessageEvent(1007, Integer.valueOf(0)));
                break;
            case 1:
            case 2:
                EventBus.getDefault().post(new MessageEvent(1202));
                EventBus.getDefault().post(new MessageEvent(1007, Integer.valueOf(0)));
                break;
        }
    }

    /**
     * 编辑
     *
     * @param params
     */
    void edit(RequestParams params) {
        // Saves an edit. Only type 1 uses the order endpoint, and any other type is sent to the
        // event edit endpoint.
        TTHttp.post(this, new EasySaaSCallback<EmptyResponseData>(this, true) {

            @Override
            public Observable postApi(SaaSHttpService service) {
                if (type == 1) {
                    return service.editWorkOrder(params.getToken(),
                            params.getParams());
                } else {
                    return service.editWorkEvent(params.getToken(),
                            params.getParams());
                }
            }

            @Override
            protected void onSuccess(boolean isFromCache, EmptyResponseData data) {
                ToastUtil.showToast(SaaSFormActivity.this, "提交成功");
                // When type is 4, the detail screen opens with the returned order id and type 1
                // before this form closes.
                if (type == 4) {
                    String oid = data.getOrderId();
                    Intent intent = new Intent(getContext(), SaaSDetailActivity.class);
                    intent.putExtra("id", oid);
                    intent.putExtra("type", 1);
                    getContext().startActivity(intent);
                }
                sendEventMessage();
                finish();
            }
        });
    }

    @OnClick(R.id.transformBtn)
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.transformBtn:
                post();
                break;
        }
    }

    /**
     * 提交表单
     */
    void post() {
        // Nothing happens until a configuration has loaded.
        if (saaSConf == null) return;
        // Required-value checks come first. The view returns a non-empty message for the first
        // failure, and it is shown as a toast.
        String tip = saaSV.checkMustValue();
        if (!TextUtils.isEmpty(tip)) {
            ToastUtil.showToast(SaaSFormActivity.this, tip);
            return;
        }
        // An owner is required only when creating with position 0. Edits skip this check.
        if (!isEditable && assignType == 0) {
            Member assignOwner = saaSV.getAssignOwner();
            if (assignOwner == null) {
                ToastUtil.showToast(this, "负责人不能为空");
                return;
            }
        }
        showLoading();
        RequestParams requestParams = getParamsByType();
        if (isEditable) {
            edit(requestParams);
        } else {
            add(requestParams);
        }
    }

    /**
     * Every request carries orgId, the serialised components keyed by the conf id, and the view's
     * customer id. Each type then adds its own keys.
     */
    RequestParams getParamsByType() {
        String helperResult = saaSV.getAssignHelpers();
        RequestParams rp = new RequestParams()
                .add("orgId", SaveCache.getOrgid())
                .add("conf", saaSV.getConfParams(saaSConf.getConfId()))
                .add("cusId", saaSV.getCusId());
        switch (type) {
            case 0:
            case 3:
                rp.add("eventTypeId", typeId);
                if (isEditable) {
                    rp.add("eventId", ID);
                } else {
                    // Owner fields are sent only when the mapped assign type is 1, which is
                    // position 0.
                    rp.add("assignType", getAssignType(assignType));
                    Member owner = saaSV.getAssignOwner();
                    if (owner != null && (getAssignType(assignType) == 1)) {
                        rp.add("depId", owner.getDepId());
                        rp.add("targetUserId", owner.getUserId());
                    }
                }
                // Event requests send helpers under "synergy", while order requests use
                // "synergyUserId". In edit mode assignType is still 0 unless changed, so
                // getAssignType gives 1 and the helpers are sent.
                if (!TextUtils.isEmpty(helperResult) && (getAssignType(assignType) == 1)) {
                    rp.add("synergy", helperResult);
                }
                // A copied event sends its source event id under the cpOrderId key.
                if (type == 3) rp.add("cpOrderId", workEventInfo.getEventId());
                return rp;
            case 1:
            case 2:
                rp.add("typeId", typeId);
                if (isEditable) {
                    rp.add("orderId", ID);
                } else {
                    rp.add("assignType", getAssignType(assignType));
                    Member owner = saaSV.getAssignOwner();
                    if (owner != null && (getAssignType(assignType) == 1)) {
                        rp.add("depId", owner.getDepId());
                        rp.add("targetUserId", owner.getUserId());
                    }
                }
                if (!TextUtils.isEmpty(helperResult) && (getAssignType(assignType) == 1)) {
                    rp.add("synergyUserId", helperResult);
                }
                // A copied order sends the source order id as cpOrderId.
                if (type == 2) rp.add("cpOrderId", workOrderInfo.getOrderId());
                return rp;
            case 4:
                rp.add("typeId", typeId);
                // Conversion is never an edit. It always sends the source event id, an assign type
                // and examineRemark, even when examineRemark is null.
                rp.add("eventId", workEventInfo.getEventId());
                rp.add("assignType", getAssignType(assignType));
                Member owner = saaSV.getAssignOwner();
                if (owner != null && (getAssignType(assignType) == 1)) {
                    rp.add("depId", owner.getDepId());
                    rp.add("targetUserId", owner.getUserId());
                }
                if (!TextUtils.isEmpty(helperResult) && (getAssignType(assignType) == 1)) {
                    rp.add("synergyUserId", helperResult);
                }
                rp.add("examineRemark", examineRemark);
                CustomGroupComp customGroupComp = saaSV.getCustomGroupComp();
                if (customGroupComp != null) {
                    // isSynEvent is sent only when the form has a customer group component.
                    rp.add("isSynEvent", customGroupComp.getIsSynEvent());
                }
                return rp;
        }
        // Types outside 0 to 4 get only the common parameters.
        return rp;
    }

    /**
     * 将选中的位置转换为接口的分配类型
     *
     * @return
     */
    int getAssignType(int position) {
        // Maps positions as 0 to 1, 1 to 2 and 3 to 3; position 2 and any other value give -1.
        // Because owner and helpers are added only for result 1, only position 0 carries them.
        if (position == 0 || position == 1) {
            return position + 1;
        } else if (position == 3) {
            return position;
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        boolean isCanDraft = saaSV.canDraft();
        boolean isNeedDraft = saaSV.isNeedDraft();
        // The draft prompt appears only for non-edit forms that the view reports as both draftable
        // and changed. Otherwise back closes normally.
        if (isCanDraft && isNeedDraft && !isEditable) {
            showSaveDraftDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Choosing "No" deletes the draft and clears the view's draft key before finishing. Choosing
     * "Yes" saves the form values and the owner and helpers, then finishes.
     */
    private void showSaveDraftDialog() {
        new XPopup.Builder(SaaSFormActivity.this).asCustom(new SimplePopup(SaaSFormActivity.this).setTitle("")
                .setSubTitle("是否保存草稿？")
                .setLeftText("否")
                .setRightText("是")
                .setSimpleClickListener(new SimplePopup.SimpleClickListener() {

                    @Override
                    public void onLeft(SimplePopup popup) {
                        saaSV.delDraft();
                        saaSV.setDraftKey(null);
                        finish();
                    }

                    @Override
                    public void onRight(SimplePopup popup) {
                        saaSV.saveDraft();
                        saaSV.saveAssignOwnerAndHelperDraft();
                        finish();
                    }
                })).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the owner and helpers are saved here, and only when the view reports unsaved
        // changes.
        if (saaSV != null && saaSV.isNeedDraft())
            saaSV.saveAssignOwnerAndHelperDraft();
    }

    /**
     * 保存到现有客户/新客户
     *
     * @param msg
     */
    public void showSaveCustomDialog(String msg) {
        // Shown after a submit fails with code 90011. The left choice links the entry to an
        // existing customer, and the right one saves it as a new customer.
        SimplePopup huaChuanPopup = new SimplePopup(this).setTitle("是否保存客户信息")
                .setSubTitle(msg)
                .setLeftText("保存到现有客户")
                .setRightText("保存为新客户")
                .setSimpleClickListener(new SimplePopup.SimpleClickListener() {

                    @Override
                    public void onLeft(SimplePopup popup) {
                        super.onLeft(popup);
                        openCustomPicker();
                    }

                    @Override
                    public void onRight(SimplePopup popup) {
                        super.onRight(popup);
                        addCustomTo();
                    }
                });
        new XPopup.Builder(this).asCustom(huaChuanPopup).show();
    }

    /**
     * Does nothing when the view or its customer group component is absent.
     */
    void openCustomPicker() {
        if (saaSV != null) {
            CustomGroupComp customGroupComp = saaSV.getCustomGroupComp();
            if (customGroupComp != null) {
                customGroupComp.dispatchCustom();
            }
        }
    }

    /**
     * Like openCustomPicker, this is a no-op without a customer group component; otherwise that
     * component adds a new customer.
     */
    void addCustomTo() {
        if (saaSV != null) {
            CustomGroupComp customGroupComp = saaSV.getCustomGroupComp();
            if (customGroupComp != null) {
                customGroupComp.addCustom();
            }
        }
    }
}
