/*
 * Builds a vertical form from a list of CompConf field configurations, turning each config key
 * into an edit, read-only or search component, and reads the entered values back out as
 * key/identity/value maps for requests. Calls go setData, setSearchData or setDisplayData, then
 * addView, then initLinkGroup (edit and search) or updateLinkGroup (display), which wire or apply
 * single-select linkage that shows or hides dependent fields. Lookups such as owner, helpers,
 * signatures and validation scan the child components in order and act on the first match. When a
 * draft key is set, the form saves its configs, the chosen customer id and the assignees to MMKV
 * under keys built from that draft key, and reloads them on the next setData. The shared state is
 * the draft key, the customer id and the list of single-select components that act as link
 * parents.
 */
package com.app.tuotuorepair.components;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.components.basis.AddressComp;
import com.app.tuotuorepair.components.basis.AddressDisplayComp;
import com.app.tuotuorepair.components.basis.AnyFileDisplayComp;
import com.app.tuotuorepair.components.basis.AnyFilePickerComp;
import com.app.tuotuorepair.components.basis.DatePickerBetweenComp;
import com.app.tuotuorepair.components.basis.DatePickerComp;
import com.app.tuotuorepair.components.basis.DateTimePickerBetweenComp;
import com.app.tuotuorepair.components.basis.DateTimePickerComp;
import com.app.tuotuorepair.components.basis.ImagePickerComp;
import com.app.tuotuorepair.components.basis.ImagePickerDisplayComp;
import com.app.tuotuorepair.components.basis.LBSComp;
import com.app.tuotuorepair.components.basis.LineComp;
import com.app.tuotuorepair.components.basis.LineDisplayComp;
import com.app.tuotuorepair.components.basis.MoneyInputBetweenComp;
import com.app.tuotuorepair.components.basis.MoneyInputComp;
import com.app.tuotuorepair.components.basis.MultiInputComp;
import com.app.tuotuorepair.components.basis.MultiSelectComp;
import com.app.tuotuorepair.components.basis.MultiTreeSelectComp;
import com.app.tuotuorepair.components.basis.NumberInputBetweenComp;
import com.app.tuotuorepair.components.basis.NumberInputComp;
import com.app.tuotuorepair.components.basis.PhoneDisplayComp;
import com.app.tuotuorepair.components.basis.PhoneInputComp;
import com.app.tuotuorepair.components.basis.SignComp;
import com.app.tuotuorepair.components.basis.SignDisplayComp;
import com.app.tuotuorepair.components.basis.SingleInputComp;
import com.app.tuotuorepair.components.basis.SingleInputDisplayComp;
import com.app.tuotuorepair.components.basis.SingleSelectComp;
import com.app.tuotuorepair.components.basis.TextComp;
import com.app.tuotuorepair.components.basis.TreeSelectComp;
import com.app.tuotuorepair.components.basis.VideoPickerComp;
import com.app.tuotuorepair.components.business.AssignHelperComp;
import com.app.tuotuorepair.components.business.AssignOwnerComp;
import com.app.tuotuorepair.components.business.CheckBoxComp;
import com.app.tuotuorepair.components.business.CustomFieldComp;
import com.app.tuotuorepair.components.business.CustomGroupComp;
import com.app.tuotuorepair.components.business.CustomGroupDisplayComp;
import com.app.tuotuorepair.components.business.CustomOwnerComp;
import com.app.tuotuorepair.components.business.CustomOwnerDisplayComp;
import com.app.tuotuorepair.components.business.CustomProductGroupComp;
import com.app.tuotuorepair.components.business.CustomProductGroupDisplayComp;
import com.app.tuotuorepair.components.business.CustomTagComp;
import com.app.tuotuorepair.components.business.ExpressDisplayComp;
import com.app.tuotuorepair.components.business.NativeLineComp;
import com.app.tuotuorepair.components.business.NativeLineDisplayComp;
import com.app.tuotuorepair.components.business.OriginCodeDisplayComp;
import com.app.tuotuorepair.components.business.PartGroupComp;
import com.app.tuotuorepair.components.business.PartGroupDisplayComp;
import com.app.tuotuorepair.components.business.ProdGroupComp;
import com.app.tuotuorepair.components.business.ProdGroupDisplayComp;
import com.app.tuotuorepair.components.business.TimerSingleSelect;
import com.app.tuotuorepair.components.business.WorkTypeSelectComp;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.Option;
import com.app.tuotuorepair.components.sys.CustomCodeInputComp;
import com.app.tuotuorepair.components.sys.CustomContactMobileInputComp;
import com.app.tuotuorepair.components.sys.CustomContactNameInputComp;
import com.app.tuotuorepair.components.sys.CustomNameInputComp;
import com.app.tuotuorepair.components.sys.CustomOrderInputComp;
import com.app.tuotuorepair.components.sys.EventNumberComp;
import com.app.tuotuorepair.components.sys.FlowContentInput;
import com.app.tuotuorepair.components.sys.FlowMoneyInput;
import com.app.tuotuorepair.components.sys.OrderBmInputComp;
import com.app.tuotuorepair.components.sys.OrderCodeInputComp;
import com.app.tuotuorepair.components.sys.OrderDatePickerComp;
import com.app.tuotuorepair.components.sys.OrderDnInputComp;
import com.app.tuotuorepair.components.sys.OrderFixSelectComp;
import com.app.tuotuorepair.components.sys.OrderTypeInputComp;
import com.app.tuotuorepair.components.sys.PlanTimeComp;
import com.app.tuotuorepair.components.sys.ProdBrandSelectComp;
import com.app.tuotuorepair.components.sys.ProdCodeInputComp;
import com.app.tuotuorepair.components.sys.ProdNameInputComp;
import com.app.tuotuorepair.components.sys.ProdTypeSelectComp;
import com.app.tuotuorepair.components.sys.TimerTimeComp;
import com.app.tuotuorepair.components.util.CompTool;
import com.app.tuotuorepair.components.views.SuperView;
import com.app.tuotuorepair.dialog.GridBottomPopup;
import com.app.tuotuorepair.model.Custom;
import com.app.tuotuorepair.model.Member;
import com.app.tuotuorepair.model.Product;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.dortania.netdata.utils.GsonTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Children are AbsComp instances built from configs, plus the fixed separator, work-type and
 * assignment components that the add methods append directly.
 */
public class SaaSView extends SuperView {
    /**
     * 多个单选的编辑框对象
     */
    private List<SingleSelectComp> selectComps = new ArrayList<>();

    /**
     * Receives event-type clicks and posted event types; while it is null both are ignored.
     */
    OnSaaSViewListener onSaaSViewListener;
    /**
     * Used to construct every child component and, in uploadSignImage, cast to BaseActivity to
     * post uploads to the UI thread, so it must be a BaseActivity when signatures are uploaded.
     */
    private Context context;
    /**
     * Customer id chosen for this form; setData restores it from MMKV under getCusIdDraftKey and
     * setCustomRelValue saves it there.
     */
    private String cusId;
    /**
     * MMKV key for this form's draft; when null or empty, isNeedDraft is false and every draft
     * save or delete does nothing.
     */
    private String draftKey;

    public SaaSView(Context context) {
        this(context, null);
    }

    public SaaSView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaaSView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // One component per row, stacked top to bottom in config order.
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 添加组件
     *
     * @param compList 配置列表
     * @param type     0 编辑, 1 展示, 2 搜索
     */
    public void addView(List<CompConf> compList, int type) {
        // A null or empty list leaves the existing children and link state untouched.
        if (compList == null || compList.size() == 0) {
            return;
        }
        List<View> compViewList = new ArrayList<>();
        /**
         * 只读和编辑
         */
        for (int i = 0; i < compList.size(); i++) {
            CompConf comp = compList.get(i);
            // Configs with no presentation, or whose hidden flag is the string TRUE in any letter
            // case, produce no view.
            if (comp == null || comp.getPresentation() == null || "TRUE".equalsIgnoreCase(comp.getPresentation().getHidden())) {
                continue;
            }
            AbsComp _comp = null;
            // Type 1 picks read-only components and 2 picks search variants; 0 and any other value
            // pick edit components.
            switch (type) {
                case 1:
                    _comp = getDisplayComp(comp);
                    break;
                case 2:
                default:
                    _comp = getComp(comp, type == 2);
                    break;
            }
            // Keys that neither factory maps return null and are dropped without any message.
            if (_comp != null) {
                compViewList.add(_comp);
            }
        }
        // All new views are added in one batch through SuperView.addViews, after any children
        // already present.
        addViews(compViewList);
        // Edit and search forms wire live linkage between single selects and their dependent
        // fields; display forms only hide dependents whose controlling option is not selected.
        if (1 != type) {
            initLinkGroup();
        } else {
            updateLinkGroup();
        }
    }

    public boolean isNeedDraft() {
        // Drafting is on only when a non-empty draftKey has been set.
        return !TextUtils.isEmpty(draftKey);
    }

    public void setData(String key, List<CompConf> compList) {
        // Clears existing views and prefers a stored draft over compList.
        setData(key, compList, true, true);
    }

    /**
     * 设置带缓存的数据
     *
     * @param key
     * @param compList
     */
    public void setData(String key, List<CompConf> compList, boolean isClear, boolean diffCache) {
        Logger.e("draftKey->" + key + ";firstUseDraft->" + diffCache);
        // The key is stored first so that isNeedDraft below, and every later draft call, uses it.
        draftKey = key;
        // With isClear false the new components are appended after the old ones, and selectComps
        // keeps the selects registered earlier.
        if (isClear) {
            removeAllViews();
            selectComps.clear();
        }
        // diffCache false ignores any stored draft and builds from compList as given.
        if (isNeedDraft() && diffCache) {
            // Restores the customer id saved with the draft, or an empty string when none was
            // stored.
            cusId = MMKV.defaultMMKV().getString(getCusIdDraftKey(), "");
            //尝试读取草稿
            List<CompConf> compListCache = getDraft();
            // A stored draft replaces compList completely; a missing or empty draft falls back to
            // compList.
            if (compListCache != null && compListCache.size() != 0) {
                addView(compListCache, 0);
            } else {
                addView(compList, 0);
            }
        } else {
            addView(compList, 0);
        }
    }

    /**
     * 设置查询条件
     *
     * @param compList
     */
    public void setSearchData(List<CompConf> compList) {
        // Search forms always rebuild from scratch and reset the registered selects.
        removeAllViews();
        selectComps.clear();
        addView(compList, 2);
    }

    /**
     * 设置展示的数据
     *
     * @param compList
     */
    public void setDisplayData(List<CompConf> compList) {
        // Appends read-only components after any existing children without clearing them.
        addView(compList, 1);
    }

    public void setDisplayDataAndRemoveViews(List<CompConf> compList) {
        // Clears the views but leaves selectComps as it is; display mode reads the selects'
        // options through updateLinkGroup and does not use that list.
        removeAllViews();
        addView(compList, 1);
    }

    /**
     * 执行点击事件切换的逻辑
     *
     * @param key   键
     * @param value 值
     */
    public void onEventTypeClick(String key, String value) {
        // Without a listener the click has no effect.
        if (null != onSaaSViewListener) {
            onSaaSViewListener.onRefresh(key, value);
        }
    }

    public void onPostEventType(int eventType) {
        if (null != onSaaSViewListener) {
            onSaaSViewListener.onPostEventType(eventType);
        }
    }

    public void setOnSaaSViewListener(OnSaaSViewListener onSaaSViewListener) {
        this.onSaaSViewListener = onSaaSViewListener;
    }

    /**
     * 获取负责人对象
     *
     * @return
     */
    public Member getAssignOwner() {
        // Returns the value of the first AssignOwnerComp only when that value is a Member; null
        // when there is no owner component or no Member is set.
        for (int i = 0; i <= getChildCount(); i++) {
            if (getChildAt(i) instanceof AssignOwnerComp) {
                AssignOwnerComp comp = (AssignOwnerComp) getChildAt(i);
                if (comp.getCompConf() != null && comp.getCompConf().getValue() != null && comp.getCompConf().getValue() instanceof Member) {
                    return (Member) comp.getCompConf().getValue();
                }
            }
        }
        return null;
    }

    /**
     * 获取协助人的id
     *
     * @return
     */
    public String getAssignHelpers() {
        // Joins the helper user ids with commas in list order, e.g. helpers with ids 7 and 9 give
        // "7,9"; returns an empty string when there is no helper component, its value is not a
        // List, or the list is empty.
        for (int i = 0; i <= getChildCount(); i++) {
            if (getChildAt(i) instanceof AssignHelperComp) {
                AssignHelperComp comp = (AssignHelperComp) getChildAt(i);
                if (comp.getCompConf() != null && comp.getCompConf().getValue() != null && comp.getCompConf().getValue() instanceof List) {
                    List<Member> members = (List<Member>) comp.getCompConf().getValue();
                    if (members != null && members.size() != 0) {
                        StringBuilder ids = new StringBuilder();
                        for (int j = 0; j < members.size(); j++) {
                            ids.append(members.get(j).getUserId());
                            // The comma goes only between ids, never after the last one.
                            if (j != members.size() - 1) {
                                ids.append(",");
                            }
                        }
                        return ids.toString();
                    }
                }
            }
        }
        return "";
    }

    /**
     * 获取协助人对象
     *
     * @return
     */
    public List<Member> getAssignHelperMembers() {
        // Returns the first helper component's List value, or null when there is no helper
        // component or its value is not a List.
        for (int i = 0; i <= getChildCount(); i++) {
            if (getChildAt(i) instanceof AssignHelperComp) {
                AssignHelperComp comp = (AssignHelperComp) getChildAt(i);
                if (comp.getCompConf() != null && comp.getCompConf().getValue() != null && comp.getCompConf().getValue() instanceof List) {
                    return (List<Member>) comp.getCompConf().getValue();
                }
            }
        }
        return null;
    }

    /**
     * 获取搜索条件
     *
     * @return
     */
    public List<Map<String, Object>> getSearchParams() {
        List<Map<String, Object>> params = new ArrayList<>();
        for (int i = 0; i <= getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsComp) {
                AbsComp comp = ((AbsComp) getChildAt(i));
                // A field goes into the search only when it has a config, isConfig is true,
                // checkValue returns false and it is visible; unlike getParams, a null value is
                // not replaced with an empty string.
                if (comp.getCompConf() != null && comp.isConfig() && !comp.checkValue() && comp.isShow()) {
                    CompConf compConf = comp.getCompConf();
                    Map<String, Object> compParams = new HashMap<>();
                    // Each entry has the keys key, identity and value, the same shape that
                    // getParams builds.
                    compParams.put("key", compConf.getKey());
                    compParams.put("identity", compConf.getIdentity());
                    compParams.put("value", comp.getValueParams());
                    params.add(compParams);
                }
            }
        }
        return params;
    }

    /**
     * 获取签名控件
     *
     * @return
     */
    public SignComp getSignComp() {
        for (int i = 0; i <= getChildCount(); i++) {
            // Returns the first SignComp not yet uploaded, so calls made after each upload move on
            // through the signatures in child order.
            if (getChildAt(i) instanceof SignComp && !((SignComp) getChildAt(i)).isUploaded()) {
                return (SignComp) getChildAt(i);
            }
        }
        return null;
    }

    /**
     * 上传签名图片
     *
     * @param callback
     */
    public void uploadSignImage(OnSignCompCallback callback) {
        // Uploads pending signatures one at a time: each success calls this method again, which
        // finds the next un-uploaded SignComp, until none is left and onSuccess fires once; the
        // first failure calls onFail and ends the chain.
        SignComp signComp = getSignComp();
        // No pending signature, including a form with no signature at all, counts as success at
        // once.
        if (signComp == null) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            ((BaseActivity) context).runOnUiThread(() -> signComp.upload(new SignComp.OnSignImageUploadCallback() {
                @Override
                public void onSuccess(SignComp comp) {
                    // The next pass moves on only if upload has marked this component uploaded;
                    // otherwise getSignComp returns the same component again.
                    uploadSignImage(callback);
                }

                @Override
                public void onFail(SignComp comp) {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }));
        }
    }

    public String getCustomName() {
        for (int i = 0; i <= getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsComp) {
                AbsComp comp = (AbsComp) getChildAt(i);
                // Finds the customer-name field by key, ignoring case, and casts its value params
                // to String; returns an empty string when the field is absent or its value is
                // null.
                if ("CU_CO_NAME_INPUT".equalsIgnoreCase(comp.getKey())) {
                    return comp.getValueParams() != null ? (String) comp.getValueParams() : "";
                }
            }
        }
        return "";
    }

    /**
     * 获取参数
     *
     * @return 参数列表
     */
    public List<Map<String, Object>> getParams() {
        List<Map<String, Object>> params = new ArrayList<>();
        for (int i = 0; i <= getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsComp) {
                AbsComp comp = ((AbsComp) getChildAt(i));
                // Unlike getSearchParams, every configured field is included whether or not it is
                // visible or filled.
                if (comp.getCompConf() != null && comp.isConfig()) {
                    CompConf compConf = comp.getCompConf();
                    Map<String, Object> compParams = new HashMap<>();
                    compParams.put("key", compConf.getKey());
                    compParams.put("identity", compConf.getIdentity());
                    Object value = comp.getValueParams();
                    // Null values are sent as an empty string, so every entry has a value.
                    compParams.put("value", value == null ? "" : value);
                    params.add(compParams);
                }
            }
        }
        // Logs the whole payload as JSON for debugging.
        Logger.e("part->params:" + GsonTool.getGson().toJson(params));
        return params;
    }

    /**
     * 获取添加配置参数
     *
     * @param id id
     * @return 参数列表
     */
    public Map<String, Object> getConfParams(String id) {
        // Wraps getParams under data next to the config id, e.g. id "12" gives {confId: "12",
        // data: [ ... ]}.
        Map<String, Object> confParams = new HashMap<>();
        confParams.put("confId", id);
        confParams.put("data", getParams());
        return confParams;
    }

    /**
     * 检查必填值是否完整
     *
     * @return 提示
     */
    public String checkMustValue() {
        for (int i = 0; i <= getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsComp) {
                AbsComp comp = (AbsComp) getChildAt(i);
                // Returns the toast text of the first visible component whose checkSelf is true,
                // so problems are reported top-down one at a time; an empty string means no
                // visible component's checkSelf returned true.
                if (comp.checkSelf() && comp.isShow()) {
                    return comp.toast();
                }
            }
        }
        return "";
    }

    public void addWorkType(GridBottomPopup.GridModel model, String typeName, int type) {
        // Appends a separator titled typeName, then a work-type selector; type 1 picks the first
        // label string and any other value the second, and type is also passed to the selector.
        NativeLineComp nativeLineComp = new NativeLineComp(context, CompTool.getNativeLineCompConf(typeName), this);
        addView(nativeLineComp);
        WorkTypeSelectComp workTypeSelectComp = new WorkTypeSelectComp(context, CompTool.getWorkEventTypeCompConf(type == 1 ? "工单类型" : "事件类型", model), this, type);
        // Both views are added one by one, outside addView(List, int), so no link wiring runs for
        // them here.
        addView(workTypeSelectComp);
    }

    public void addAssignGroup(Member member, List<Member> helpers, String msg, boolean isCus, boolean transFromCus) {
        // Appends a separator with msg, then for non-customer forms an assignment-mode checkbox,
        // then the owner and helper pickers.
        NativeLineComp nlcComp = new NativeLineComp(context, CompTool.getNativeLineCompConf(msg), this);
        addView(nlcComp);
        // Customer forms (isCus) omit the mode checkbox and get a read-only owner picker.
        if (!isCus) {
            CheckBoxComp checkBoxComp = new CheckBoxComp(context, CompTool.getTransType("分配方式"), this);
            // transFromCus turns automatic assignment on in the checkbox and, below, passes false
            // to the owner's setIsOrder.
            checkBoxComp.setAutoAssign(transFromCus);
            addView(checkBoxComp);
        }
        AssignOwnerComp owner = new AssignOwnerComp(context, CompTool.getAssigneeCompConf(member), this, !isCus);
        owner.setEditable(!isCus);
        owner.setIsOrder(!transFromCus);
        addView(owner);
        AssignHelperComp helper = new AssignHelperComp(context, CompTool.getAssignHelper(helpers), this, true);
        // The helper picker is editable in every case, unlike the owner.
        helper.setEditable(true);
        addView(helper);
    }

    public void showAssignGroup(boolean isShow) {
        // Shows or hides every owner and helper component; the separator and mode checkbox are
        // left as they are.
        for (int i = 0; i <= getChildCount(); i++) {
            View _v = getChildAt(i);
            if (_v instanceof AssignOwnerComp || _v instanceof AssignHelperComp) {
                AbsComp comp = (AbsComp) _v;
                if (isShow) {
                    comp.show();
                } else {
                    comp.hide();
                }
            }
        }
    }

    public void updatePlanTimeComps(boolean isEditable) {
        // Applies the editable flag to every PlanTimeComp, not only the first one.
        for (int i = 0; i <= getChildCount(); i++) {
            View _v = getChildAt(i);
            if (_v instanceof PlanTimeComp) {
                PlanTimeComp timeComp = (PlanTimeComp) getChildAt(i);
                timeComp.setEditable(isEditable);
            }
        }
    }

    public AssignHelperComp getAssignHelperComp() {
        // Returns the first helper component in child order, or null when there is none.
        for (int i = 0; i <= getChildCount(); i++) {
            if (getChildAt(i) instanceof AssignHelperComp) {
                return (AssignHelperComp) getChildAt(i);
            }
        }
        return null;
    }

    public CustomGroupComp getCustomGroupComp() {
        // Returns the first customer-group component in child order, or null when there is none.
        for (int i = 0; i <= getChildCount(); i++) {
            if (getChildAt(i) instanceof CustomGroupComp) {
                return (CustomGroupComp) getChildAt(i);
            }
        }
        return null;
    }

    /**
     * 通过识别码获取展示组件
     *
     * @param compConf 配置文件
     * @return 组件
     */
    AbsComp getDisplayComp(CompConf compConf) {
        // A config with no key produces no view.
        if (TextUtils.isEmpty(compConf.getKey())) {
            return null;
        }
        // Most scalar keys, including selects, dates, location and many system fields, share one
        // read-only text component.
        switch (compConf.getKey()) {
            case "SINGLE_INPUT":
            case "MULTI_INPUT":
            case "NUMBER_INPUT":
            case "MONEY_INPUT":
            case "SINGLE_SELECT":
            case "MULTI_SELECT":
            case "TREE_SELECT":
            case "DATE_PICK":
            case "DATE_TIME_PICK":
            case "CUST_INFO_FIELD":
            case "APPT_NO_INPUT":
            case "WORK_NO_INPUT":
            case "PLAN_DATE_TIME":
            case "FLOW_AS_CONTENT_INPUT":
            case "FLOW_AS_MONEY_INPUT":
            case "PART_CATEGORY_SELECT":
            case "PART_NAME_INPUT":
            case "PART_PRICE_INPUT":
            case "PART_UNIT_SELECT":
            case "PART_NO_INPUT":
            case "CU_NO_INPUT":
            case "CU_CO_NAME_INPUT":
            case "CU_CONTACT_NAME_INPUT":
            case "PROD_NO_INPUT":
            case "PROD_NAME_INPUT":
            case "PROD_CATEGORY_SELECT":
            case "CUPROD_ON_INPUT":
            case "ORD_CN_INPUT":
            case "ORD_ON_INPUT":
            case "ORD_DN_INPUT":
            case "ORD_FIX_SELECT":
            case "ORD_BM_INPUT":
            case "ORD_PRODATA_DATE_PICK":
            case "ORD_TYP_INPUT":
            case "CUPROD_SN_INPUT":
            case "MULTI_TREE_SELECT":
            case "LBS_INPUT":
                return new SingleInputDisplayComp(context, compConf, this);
            case "TT_ORIGIN_WORK_ORDER":
            case "TT_ORIGIN_WORK_EVENT":
                return new OriginCodeDisplayComp(context, compConf, this);
            case "LINE_LABEL":
                return new LineDisplayComp(context, compConf, this);
            case "AREA_ADDR":
            case "CU_CO_ADDR":
                return new AddressDisplayComp(context, compConf, this);
            case "IMAGE_FILE":
            case "VIDEO_FILE":
                return new ImagePickerDisplayComp(context, compConf, this);
            case "ANY_FILE":
                return new AnyFileDisplayComp(context, compConf, this);
            case "CUST_INFO_GROUP":
                return new CustomGroupDisplayComp(context, compConf, this);
            case "SIGN_IMAGE":
                return new SignDisplayComp(context, compConf, this);
            case "MOBILE_INPUT":
            case "CU_CONTACT_MOBILE_INPUT":
                return new PhoneDisplayComp(context, compConf, this);
            case "TT_NATIVE_LINE_DISPLAY":
                return new NativeLineDisplayComp(context, compConf, this);
            case "PART_GROUP":
                return new PartGroupDisplayComp(context, compConf, this);
            case "PROD_GROUP":
                return new ProdGroupDisplayComp(context, compConf, this);
            case "TT_EXPRESS":
                return new ExpressDisplayComp(context, compConf, this);
            case "CUPROD_PROD_SOURCE_GROUP":
                return new CustomProductGroupDisplayComp(context, compConf, this);
            case "CU_MGR_NAME_SRC_SELECT":
                return new CustomOwnerDisplayComp(context, compConf, this);
            // TEXT_LABEL, CU_TAG_SRC_SELECT and any unknown key fall through to return null, so
            // these fields are not shown in display mode.
            case "TEXT_LABEL":
            case "CU_TAG_SRC_SELECT":
            default:
        }
        return null;
    }

    /**
     * 通过识别码获取组件
     *
     * @param compConf 配置文件
     * @param isSearch 是否搜索
     * @return 显示组件
     */
    AbsComp getComp(CompConf compConf, boolean isSearch) {
        // A config with no key produces no view; keys without a case below, such as the
        // origin-code and express keys, also yield null.
        if (TextUtils.isEmpty(compConf.getKey())) {
            return null;
        }
        switch (compConf.getKey()) {
            case "SINGLE_INPUT":
            case "CUPROD_SN_INPUT":
                return new SingleInputComp(context, compConf, this);
            case "MULTI_INPUT":
            case "TIMER_CMT_MULTI_INPUT":
                return new MultiInputComp(context, compConf, this);
            case "NUMBER_INPUT":
                // Search mode turns numeric, money, date and date-time fields into range
                // components; edit mode uses single-value components.
                return isSearch ? new NumberInputBetweenComp(context, compConf, this) : new NumberInputComp(context, compConf, this);
            case "MOBILE_INPUT":
                return new PhoneInputComp(context, compConf, this);
            case "MONEY_INPUT":
                return isSearch ? new MoneyInputBetweenComp(context, compConf, this) : new MoneyInputComp(context, compConf, this);
            case "TIMER_TYP_SINGLE_SELECT":
                return new TimerSingleSelect(context, compConf, this);
            case "SINGLE_SELECT":
                return new SingleSelectComp(context, compConf, this);
            case "MULTI_SELECT":
                return new MultiSelectComp(context, compConf, this);
            case "TREE_SELECT":
                return new TreeSelectComp(context, compConf, this);
            case "DATE_PICK":
                return isSearch ? new DatePickerBetweenComp(context, compConf, this) : new DatePickerComp(context, compConf, this);
            case "DATE_TIME_PICK":
                return isSearch ? new DateTimePickerBetweenComp(context, compConf, this) : new DateTimePickerComp(context, compConf, this);
            case "TEXT_LABEL":
                return new TextComp(context, compConf, this);
            case "LINE_LABEL":
                return new LineComp(context, compConf, this);
            case "IMAGE_FILE":
            case "TIMER_IMG_IMAGE_FILE":
                return new ImagePickerComp(context, compConf, this);
            case "VIDEO_FILE":
                return new VideoPickerComp(context, compConf, this);
            case "ANY_FILE":
                return new AnyFilePickerComp(context, compConf, this);
            case "AREA_ADDR":
            case "CU_CO_ADDR":
                // Address and customer-group components take isSearch and choose their behaviour
                // from it.
                return new AddressComp(context, compConf, this, isSearch);
            case "SIGN_IMAGE":
                return new SignComp(context, compConf, this);
            case "CUST_INFO_FIELD":
                return new CustomFieldComp(context, compConf, this);
            case "CUST_INFO_GROUP":
                return new CustomGroupComp(context, compConf, this, isSearch);
            case "APPT_NO_INPUT":
            case "WORK_NO_INPUT":
                // Appointment and work numbers share one component type, told apart by the key
                // passed in, and it is created hidden.
                EventNumberComp compNo = new EventNumberComp(context, compConf, this, compConf.getKey(), isSearch);
                compNo.hide();
                return compNo;
            case "PLAN_DATE_TIME":
                // In search the plan time becomes a date-time range; in edit it is a PlanTimeComp
                // that updatePlanTimeComps can lock or unlock.
                return isSearch ? new DateTimePickerBetweenComp(context, compConf, this) : new PlanTimeComp(context, compConf, this);
            case "FLOW_AS_CONTENT_INPUT":
                return new FlowContentInput(context, compConf, this);
            case "FLOW_AS_MONEY_INPUT":
                return new FlowMoneyInput(context, compConf, this);
            case "PROD_GROUP"://工单产品组
                return new ProdGroupComp(context, compConf, this);
            case "PART_GROUP"://工单部件组
                return new PartGroupComp(context, compConf, this);
            case "CUPROD_ON_INPUT":
                return new CustomOrderInputComp(context, compConf, this);
            case "CUPROD_PROD_SOURCE_GROUP"://客户产品组
                return new CustomProductGroupComp(context, compConf, this);
            case "PROD_BRAND_SELECT"://品牌
                return new ProdBrandSelectComp(context, compConf, this);
            case "PROD_CATEGORY_SELECT"://类型
                return new ProdTypeSelectComp(context, compConf, this);
            case "PROD_NO_INPUT"://产品编号
                return new ProdCodeInputComp(context, compConf, this);
            case "PROD_NAME_INPUT"://产品名称
                return new ProdNameInputComp(context, compConf, this);
            case "ORD_ON_INPUT":
                return new OrderCodeInputComp(context, compConf, this);
            case "ORD_TYP_INPUT":
                return new OrderTypeInputComp(context, compConf, this);
            case "ORD_DN_INPUT":
                return new OrderDnInputComp(context, compConf, this);
            case "ORD_FIX_SELECT":
                return new OrderFixSelectComp(context, compConf, this);
            case "ORD_BM_INPUT":
                return new OrderBmInputComp(context, compConf, this);
            case "ORD_PRODATA_DATE_PICK":
                return new OrderDatePickerComp(context, compConf, this);
            case "CU_CO_NAME_INPUT"://客户姓名
                return new CustomNameInputComp(context, compConf, this);
            case "CU_CONTACT_NAME_INPUT"://联系人姓名
                return new CustomContactNameInputComp(context, compConf, this);
            case "CU_CONTACT_MOBILE_INPUT"://联系人电话
                return new CustomContactMobileInputComp(context, compConf, this);
            case "CU_NO_INPUT"://客户编码
                // Customer code, customer owner and location fall back to a plain text input when
                // searching.
                return isSearch ? new SingleInputComp(context, compConf, this) : new CustomCodeInputComp(context, compConf, this);
            case "CU_TAG_SRC_SELECT"://标签
                return new CustomTagComp(context, compConf, this);
            case "CU_MGR_NAME_SRC_SELECT"://负责人
                return isSearch ? new SingleInputComp(context, compConf, this) : new CustomOwnerComp(context, compConf, this);
            case "MULTI_TREE_SELECT"://多选树
                return new MultiTreeSelectComp(context, compConf, this);
            case "LBS_INPUT":
            case "TIMER_LBS_INPUT":
                return isSearch ? new SingleInputComp(context, compConf, this) : new LBSComp(context, compConf, this);
            case "TIMER_PUT_DATE_TIME_PICK":
                return new TimerTimeComp(context, compConf, this);
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result only to the component whose identity matches AbsComp.CURRENT_COMP_ID,
        // ignoring case, and stops after the first match.
        for (int i = 0; i <= getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsComp && AbsComp.CURRENT_COMP_ID.equalsIgnoreCase(((AbsComp) getChildAt(i)).getCompConf().getIdentity())) {
                ((AbsComp) getChildAt(i)).onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    /**
     * 显示展示联动当前字段
     */
    public void updateLinkGroup() {
        // Display-mode linkage: a SINGLE_SELECT option may list sub options whose identities name
        // dependent fields, and a dependent stays visible only if some select currently holds an
        // option that lists it.
        if (getChildCount() == 0) {
            return;
        }
        AbsComp _comp = null;
        CompConf compConf = null;
        // cacheShowIds collects the dependents of selected options and cacheAllIds the dependents
        // of every option; the indexOf checks keep both free of duplicates.
        List<String> cacheShowIds = new ArrayList<>();
        List<String> cacheAllIds = new ArrayList<>();
        for (int i = 0; i <= getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsComp) {
                _comp = (AbsComp) getChildAt(i);
                compConf = _comp.getCompConf();
                if (compConf == null) {
                    continue;
                }
                if ("SINGLE_SELECT".equalsIgnoreCase(compConf.getKey())) {
                    // A null or empty selection becomes an empty string so the comparison below
                    // can run without a null check.
                    String currentValue = _comp.getValue(String.class);
                    if (TextUtils.isEmpty(currentValue)) {
                        currentValue = "";
                    }
                    if (compConf.getPresentation() == null) {
                        continue;
                    }
                    List<Option> firstOp = compConf.getPresentation().getOption();
                    if (firstOp == null || firstOp.size() == 0) {
                        continue;
                    }
                    for (Option firstOpModel : firstOp) {
                        // Option values are compared ignoring case.
                        boolean isCurrent = currentValue.equalsIgnoreCase(firstOpModel.getValue());
                        List<Option> ops = firstOpModel.getSub();
                        if (ops == null || ops.size() == 0) {
                            continue;
                        }
                        for (Option opModel : ops) {
                            String iden = opModel.getIdentity();
                            // Every sub identity is recorded even for unselected options, which
                            // marks that field as controlled by some select.
                            if (cacheAllIds.indexOf(iden) == -1) {
                                cacheAllIds.add(iden);
                            }
                            if (!isCurrent) {
                                continue;
                            }
                            if (cacheShowIds.indexOf(iden) != -1) {
                                continue;
                            }
                            cacheShowIds.add(iden);
                        }
                    }
                }
            }
        }
        // No select lists any dependent, so nothing is hidden.
        if (cacheAllIds.size() == 0) {
            return;
        }
        Logger.e("cacheAllIds->" + cacheAllIds.toString());
        Logger.e("cacheShowIds->" + cacheShowIds.toString());
        for (int i = 0; i <= getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsComp) {
                _comp = (AbsComp) getChildAt(i);
                compConf = _comp.getCompConf();
                if (compConf == null) {
                    continue;
                }
                String compIden = compConf.getIdentity();
                // Example: select A holds x; option x lists f1 and option y lists f2, so all =
                // [f1, f2] and shown = [f1]; f2 is hidden, f1 and fields no select lists are left
                // as they are. This pass only hides and never calls show.
                if (cacheAllIds.indexOf(compIden) != -1 && cacheShowIds.indexOf(compIden) == -1) {
                    _comp.hide();
                }
            }
        }
    }

    /**
     * 获取所有的单选下拉类对象
     *
     * @return
     */
    public List<SingleSelectComp> getSelectComps() {
        // Returns the list itself as filled by initLinkGroup; changes made by callers affect later
        // addLinkParent passes.
        return selectComps;
    }


    /**
     * 用产品更新产品相关组件
     *
     * @param prod
     */
    public void updateProdGroupComp(Product prod) {
        AbsComp item;
        // Copies the product code, name, brand and type into the matching fields by key; each cast
        // matches the class getComp creates for that key in edit mode.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView instanceof AbsComp) {
                item = (AbsComp) childView;
                switch (item.getKey()) {
                    case "PROD_NO_INPUT":
                        ((ProdCodeInputComp) item).setValue(prod.getProCode());
                        break;
                    case "PROD_NAME_INPUT":
                        ((ProdNameInputComp) item).setValue(prod.getProName());
                        break;
                    case "PROD_BRAND_SELECT":
                        ((ProdBrandSelectComp) item).setValue(prod.getProBrand());
                        break;
                    case "PROD_CATEGORY_SELECT":
                        ((ProdTypeSelectComp) item).setValue(prod.getProType());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public String getCusId() {
        // Returns the id set by setCustomRelValue, setCusId or a restored draft, or null before
        // any of these runs.
        return cusId;
    }

    public void setCusId(String cusId) {
        // Only sets the field; unlike setCustomRelValue it does not write the id to the draft
        // store.
        this.cusId = cusId;
    }

    public void setCustomRelValue(Custom custom) {
        // A null customer changes nothing, not even the stored id.
        if (custom == null) {
            return;
        }
        cusId = custom.getID();
        // Saves the id beside the draft so setData can restore it together with the draft.
        if (isNeedDraft()) {
            MMKV.defaultMMKV().encode(getCusIdDraftKey(), cusId);
        }
        for (int i = 0; i <= getChildCount(); i++) {
            if (getChildAt(i) instanceof CustomFieldComp) {
                CustomFieldComp comp = (CustomFieldComp) getChildAt(i);
                // Customer fields are filled by their ICK code: group, customer number and contact
                // each map to one Custom getter, and other codes are left unchanged.
                switch (comp.getICK()) {
                    case "CUST_GROP":
                        comp.setValue(custom.getTargetTeam());
                        break;
                    case "CUST_NO":
                        comp.setValue(custom.getCusCode());
                        break;
                    case "CUST_CONT":
                        comp.setValue(custom.getTargetUser());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 保存草稿
     */
    public void saveDraft() {
        if (isNeedDraft()) {
            // Stores the draftable components' configs as a JSON list under draftKey; getDraft
            // reads it back for setData.
            MMKV.defaultMMKV().encode(draftKey, GsonTool.getGson().toJson(getDraftConf()));
        }
    }

    /**
     * 删除草稿
     */
    public void delDraft() {
        if (isNeedDraft()) {
            // commit makes each removal final; the customer id and the assignee entries are
            // deleted along with the draft.
            MMKV.defaultMMKV().remove(draftKey).commit();
            MMKV.defaultMMKV().remove(getCusIdDraftKey()).commit();
            delAssignOwnerAndHelperDraft();
        }
    }

    /**
     * 获取缓存数据
     *
     * @return
     */
    public List<CompConf> getDraft() {
        // Returns null when drafting is off or nothing is stored; otherwise Gson rebuilds the
        // CompConf list from the JSON saved by saveDraft.
        if (!isNeedDraft()) {
            return null;
        }
        String cacheStr = MMKV.defaultMMKV().decodeString(draftKey);
        if (TextUtils.isEmpty(cacheStr)) {
            return null;
        }
        return GsonTool.getGson().fromJson(cacheStr, new TypeToken<List<CompConf>>() {
        }.getType());
    }

    private List<CompConf> getDraftConf() {
        // Collects the CompConf of each draftable component in child order.
        List<CompConf> compList = new ArrayList<>();
        for (int i = 0; i <= getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsComp && isDraftComp(((AbsComp) getChildAt(i)))) {
                CompConf conf = ((AbsComp) getChildAt(i)).getCompConf();
                // For part and product groups the component's value params are first written into
                // its config, so the draft carries the current rows; this sets the value on the
                // config object the component returned.
                if ("PART_GROUP".equalsIgnoreCase(((AbsComp) getChildAt(i)).getKey())
                        || "PROD_GROUP".equalsIgnoreCase(((AbsComp) getChildAt(i)).getKey())) {
                    conf.setValue(((AbsComp) getChildAt(i)).getValueParams());
                }
                compList.add(conf);
            }
        }
        return compList;
    }

    /**
     * 获取是否需要缓存
     *
     * @param comp 组件
     * @return 是否需要缓存
     */
    private boolean isDraftComp(AbsComp comp) {
        String compName = comp.getKey();
        // Components whose key is any of these five TT_ keys are left out of the form draft; owner
        // and helpers have their own entries written by saveAssignOwnerAndHelperDraft.
        return !"TT_NATIVE_LINE".equalsIgnoreCase(compName) && !"TT_WORK_TYPE".equalsIgnoreCase(compName) && !"TT_CHECK_BOX".equalsIgnoreCase(compName) && !"TT_ASSIGN_OWNER".equalsIgnoreCase(compName) && !"TT_ASSIGN_HELPER".equalsIgnoreCase(compName);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Saves the draft each time the system saves view state, so the form can later be rebuilt
        // from MMKV through setData.
        Logger.e("onSaveInstanceState->" + draftKey);
        if (isNeedDraft()) {
            saveDraft();
        }
        return super.onSaveInstanceState();
    }

    public void setDraftKey(String key) {
        // Sets the key without loading, clearing or saving anything, unlike setData.
        draftKey = key;
    }

    public String getDraftKey() {
        return draftKey;
    }

    private String getCusIdDraftKey() {
        // All the derived keys share the draftKey suffix, e.g. draftKey "order" gives
        // CUS_ID_order, CUS_OWNER_order and CUS_HELPER_order.
        return "CUS_ID_" + draftKey;
    }

    public void saveAssignOwnerAndHelperDraft() {
        if (isNeedDraft()) {
            // The owner and helpers are written only when present; a missing owner or empty helper
            // list leaves any earlier stored value in place.
            Member member = getAssignOwner();
            if (member != null) {
                String jsonOwner = GsonTool.getGson().toJson(member);
                Logger.e("assign:save:" + jsonOwner);
                MMKV.defaultMMKV().encode(getAssignOwnerKey(), jsonOwner);
            }
            List<Member> memberHelper = getAssignHelperMembers();
            if (memberHelper != null && memberHelper.size() != 0) {
                String jsonHelper = GsonTool.getGson().toJson(memberHelper);
                Logger.e("assign:helper:" + jsonHelper);
                MMKV.defaultMMKV().encode(getAssignHelperKey(), jsonHelper);
            }
        }
    }

    public void delAssignOwnerAndHelperDraft() {
        if (isNeedDraft()) {
            // Also called from delDraft, so deleting a draft clears the assignees too.
            MMKV.defaultMMKV().remove(getAssignOwnerKey()).commit();
            MMKV.defaultMMKV().remove(getAssignHelperKey()).commit();
        }
    }

    public Member getOwnerFromDraft() {
        // Does not check isNeedDraft; it reads whatever is stored under the derived owner key and
        // returns null when nothing is there.
        String ownerJson = MMKV.defaultMMKV().decodeString(getAssignOwnerKey());
        if (TextUtils.isEmpty(ownerJson)) {
            return null;
        }
        Logger.e("assign:owner" + ownerJson);
        return GsonTool.getGson().fromJson(ownerJson, Member.class);
    }

    public List<Member> getHelperFromDraft() {
        // Returns null when nothing is stored; otherwise Gson rebuilds the helper list saved by
        // saveAssignOwnerAndHelperDraft.
        String helperJson = MMKV.defaultMMKV().decodeString(getAssignHelperKey());
        if (TextUtils.isEmpty(helperJson)) {
            return null;
        }
        Logger.e("assign:helper" + helperJson);
        return GsonTool.getGson().fromJson(helperJson, new TypeToken<List<Member>>() {
        }.getType());
    }

    private String getAssignOwnerKey() {
        return "CUS_OWNER_" + getDraftKey();
    }

    private String getAssignHelperKey() {
        return "CUS_HELPER_" + getDraftKey();
    }

    /**
     * 触发草稿
     */
    public void triggerDraft() {
        // Returns early when drafting is off, then saves the whole form as a draft.
        if (!isNeedDraft()) {
            return;
        }
        Logger.e("triggerDraft start");
        saveDraft();
    }

    /**
     * 是否存在可以草稿的字段
     *
     * @return 标记
     */
    public boolean canDraft() {
        // True as soon as any child component reports isNeedDraft; false when no child does.
        for (int i = 0; i <= getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsComp && ((AbsComp) getChildAt(i)).isNeedDraft()) {
                return true;
            }
        }
        return false;
    }

    public void initLinkGroup() {
        // First pass registers each SingleSelectComp whose handleLink returns true; the second
        // runs after all are registered and attaches every component to each select that links to
        // its identity, so a select can control fields above or below it.
        iterator((i, comp) -> {
            if (handleLinkParent(comp)) {
                addLinkSelectComp((SingleSelectComp) comp);
            }
        }).iterator((i, comp) -> addLinkParent(comp));

        /**
         * 展示选中默认
         */
        for (SingleSelectComp _c : getSelectComps()) {
            // Once linking is complete, each registered select gets showDefaultCurrent so its
            // dependents match the current choice.
            _c.showDefaultCurrent();
        }
    }

    private boolean handleLinkParent(AbsComp comp) {
        if (comp instanceof SingleSelectComp) {
            // Non-select components never become link parents.
            return ((SingleSelectComp) comp).handleLink();
        }
        return false;
    }

    private void addLinkSelectComp(SingleSelectComp comp) {
        // indexOf keeps the list free of duplicates when initLinkGroup runs again after more views
        // are appended without clearing.
        if (getSelectComps().indexOf(comp) == -1) {
            getSelectComps().add(comp);
        }
    }

    private void addLinkParent(AbsComp comp) {
        // A component can get several parents, one for each registered select that names its
        // identity.
        for (SingleSelectComp _c : getSelectComps()) {
            if (_c.isLinkById(comp.getCompConf().getIdentity())) {
                comp.addLinkParent(_c);
            }
        }
    }

    public SaaSView iterator(IterationListener iterationListener) {
        // Visits AbsComp children in index order, skipping other views and doing nothing for a
        // null listener; returns this so passes can be chained.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsComp && iterationListener != null) {
                iterationListener.onIterator(i, ((AbsComp) getChildAt(i)));
            }
        }
        return this;
    }

    /**
     * Receives the child index and the component at that index.
     */
    public interface IterationListener {
        void onIterator(int i, AbsComp comp);
    }

    /**
     * 上传签名回调
     */
    public interface OnSignCompCallback {
        /**
         * Called once after every pending signature has uploaded, or at once when none was
         * pending.
         */
        void onSuccess();

        /**
         * Called on the first failed upload; the signatures after it are not tried.
         */
        void onFail();
    }

    /**
     * 配置监听回调
     */
    public interface OnSaaSViewListener {
        /**
         * 事件类型点击的回调
         *
         * @param key   键
         * @param value 值
         */
        void onRefresh(String key, String value);

        /**
         * Receives the event type passed to onPostEventType.
         */
        void onPostEventType(int type);
    }
}
