/*
 * Keeps session and configuration values in shared preferences through SpUtil. Some values are
 * also held in static fields. String getters return the in-memory field when it is non-empty and
 * otherwise fall back to the stored value, so a fresh process still reads the last saved value.
 * Lists and config objects are saved as Gson JSON strings and read back with TypeToken. An empty
 * stored string means absent and reads back as null. Several keys embed getOrgid(), so the org id
 * must be set before those entries are saved or read. loginout resets the session fields and calls
 * clearSomething to blank the type caches.
 */
package com.app.tuotuorepair.util;

import android.text.TextUtils;

import com.app.tuotuorepair.components.data.ValueExpress;
import com.app.tuotuorepair.model.CheckEventPoolResponse;
import com.app.tuotuorepair.model.CommonConf;
import com.app.tuotuorepair.model.CustomTag;
import com.app.tuotuorepair.model.CustomViewConf;
import com.app.tuotuorepair.model.Member;
import com.app.tuotuorepair.model.PartType;
import com.app.tuotuorepair.model.ReportShareResponseData;
import com.app.tuotuorepair.model.SmsTemplate;
import com.app.tuotuorepair.model.TaxRate;
import com.app.tuotuorepair.model.WorkAttr;
import com.app.tuotuorepair.model.WorkEventType;
import com.app.tuotuorepair.model.WorkOrderType;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.utils.GsonTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaveCache implements Serializable {

    /**
     * setIsLogin writes this field, but isIsLogin reads only the stored flag.
     */
    private static boolean isLogin;
    private static String token;
    private static long lastNoitceOpenNotifyTime;

    /**
     * Stored flag that reads false until it has been set.
     */
    public static boolean isShowZhengCeDialog() {
        return SpUtil.getBoolean("show_zhengce_dialog", false);
    }

    public static void setIsShowZhengCeDialog(boolean isShow) {
        SpUtil.putBoolean("show_zhengce_dialog", isShow);
    }

    /**
     * Reads 0 when nothing has been stored.
     */
    public static long getLastNoitceOpenNotifyTime() {
        return SpUtil.getLong("last_notice_opennotify_time", 0L);
    }

    public static void setLastNoitceOpenNotifyTime(long time) {
        SpUtil.putLong("last_notice_opennotify_time", time);
    }

    private static String newGongDanEditContent;

    public static String getNewGongDanEditContent() {
        // An empty field falls back to storage. The field is empty when nothing was set in this
        // process or it was set to "". Every setter writes both the field and the key, so after
        // any set in this process the two agree. Example: setRole(null) leaves the field null, and
        // SharedPreferences treats a null putString as a removal, so getRole returns "".
        if (TextUtils.isEmpty(newGongDanEditContent)) {
            return SpUtil.getString("newgongdan_editcontent", "");
        }
        return newGongDanEditContent;
    }

    public static void setNewGongDanEditContent(String editContent) {
        SaveCache.newGongDanEditContent = editContent;
        SpUtil.putString("newgongdan_editcontent", editContent);
    }


    private static String role;

    public static String getRole() {
        if (TextUtils.isEmpty(role)) {
            return SpUtil.getString("role", "");
        }
        return role;
    }

    public static void setRole(String role) {
        SaveCache.role = role;
        SpUtil.putString("role", role);
    }

    private static String employer;

    public static String getEmployer() {
        if (TextUtils.isEmpty(employer)) {
            return SpUtil.getString("employer", "");
        }
        return employer;
    }

    public static void setEmployer(String employer) {
        SaveCache.employer = employer;
        SpUtil.putString("employer", employer);
    }


    private static String isFuWuShang;

    public static String getIsFuWuShang() {
        if (TextUtils.isEmpty(isFuWuShang)) {
            return SpUtil.getString("is_fuwushang", "");
        }

        return isFuWuShang;
    }

    public static void setIsFuWuShang(String isFuWuShang) {
        SaveCache.isFuWuShang = isFuWuShang;
        SpUtil.putString("is_fuwushang", isFuWuShang);
    }

    /**
     * getCreatOrder ignores this field and reads storage only.
     */
    private static String creatOrder;

    public static String getCreatOrder() {
        // Returns "-1" when the key has never been written.
        return SpUtil.getString("create_order", "-1");
    }

    public static void setCreatOrder(String creatOrder) {
        SaveCache.creatOrder = creatOrder;
        SpUtil.putString("create_order", creatOrder);
    }


    private static String staffName;

    public static String getStaffName() {
        if (TextUtils.isEmpty(staffName)) {
            return SpUtil.getString("user_staffname", "");
        }
        return staffName;
    }

    public static void setStaffName(String staffName) {
        SaveCache.staffName = staffName;
        SpUtil.putString("user_staffname", staffName);
    }


    private static String dep;

    public static String getDep() {
        if (TextUtils.isEmpty(dep)) {
            return SpUtil.getString("user_dep", "");
        }
        return dep;
    }

    public static void setDep(String dep) {
        SaveCache.dep = dep;
        SpUtil.putString("user_dep", dep);
    }


    private static String depId;

    public static String getDepId() {
        if (TextUtils.isEmpty(depId)) {
            return SpUtil.getString("user_depid", "");
        }
        return depId;
    }

    public static void setDepId(String depId) {
        SaveCache.depId = depId;
        SpUtil.putString("user_depid", depId);
    }

    /**
     * Like the other profile strings, this follows the field-then-storage pattern described for
     * getNewGongDanEditContent.
     */
    private static String uid;

    public static String getUid() {
        if (TextUtils.isEmpty(uid)) {
            return SpUtil.getString("uid", "");
        }
        return uid;
    }

    public static void setUid(String uid) {
        SaveCache.uid = uid;
        SpUtil.putString("uid", uid);
    }

    /**
     * getOrgid feeds the key prefix or suffix for the common-conf and member-list caches below.
     * Changing it switches which cached entries those methods see.
     */
    private static String orgid;

    public static String getOrgid() {
        if (TextUtils.isEmpty(orgid)) {
            return SpUtil.getString("new_orgid", "");
        }
        return orgid;
    }

    public static void setOrgid(String orgid) {
        SaveCache.orgid = orgid;
        SpUtil.putString("new_orgid", orgid);
    }

    private static String phone;

    public static String getPhone() {
        if (TextUtils.isEmpty(phone)) {
            return SpUtil.getString("phone", "");
        }
        return phone;
    }

    public static void setPhone(String phone) {
        SaveCache.phone = phone;
        SpUtil.putString("phone", phone);
    }

    private static String orgName;

    public static String getOrgName() {
        if (TextUtils.isEmpty(orgName)) {
            return SpUtil.getString("orgname", "");
        }
        return orgName;
    }

    public static void setOrgName(String orgName) {
        SaveCache.orgName = orgName;
        SpUtil.putString("orgname", orgName);
    }

    private static String orgCode;

    public static String getOrgCode() {
        if (TextUtils.isEmpty(orgCode)) {
            return SpUtil.getString("orgcode", "");
        }
        return orgCode;
    }

    public static void setOrgCode(String orgCode) {
        SaveCache.orgCode = orgCode;
        SpUtil.putString("orgcode", orgCode);
    }

    private static String csPhoneTitle;

    public static String getCsPhoneTitle() {
        if (TextUtils.isEmpty(csPhoneTitle)) {
            return SpUtil.getString("csphonetitle", "");
        }
        return csPhoneTitle;
    }

    public static void setCsPhoneTitle(String csPhoneTitle) {
        SaveCache.csPhoneTitle = csPhoneTitle;
        SpUtil.putString("csphonetitle", csPhoneTitle);
    }

    private static String csPhone;

    public static String getCsPhone() {
        if (TextUtils.isEmpty(csPhone)) {
            return SpUtil.getString("csphone", "");
        }
        return csPhone;
    }

    public static void setCsPhone(String csPhone) {
        SaveCache.csPhone = csPhone;
        SpUtil.putString("csphone", csPhone);
    }

    /**
     * Reads the stored flag only, defaulting to false.
     */
    public static boolean isIsLogin() {

        return SpUtil.getBoolean("new_islogin", false);
    }

    public static void setIsLogin(boolean isLogin) {
        SaveCache.isLogin = isLogin;
        SpUtil.putBoolean("new_islogin", isLogin);
    }

    /**
     * A token set in this process is served from memory. Otherwise the stored token is returned,
     * or "" if none.
     */
    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            return SpUtil.getString("user_token", "");
        }
        return token;
    }

    public static void setToken(String token) {
        SaveCache.token = token;
        SpUtil.putString("user_token", token);
    }

    /**
     * Clears only the login flag, token, uid, org id and phone, then the type caches. Role,
     * employer, staff name, department and org name remain stored. Entries keyed by the old org id
     * stay in storage and become visible again if that org id is set later.
     */
    public static void loginout() {
        setIsLogin(false);
        setToken("");
        setUid("");
        setOrgid("");
        setPhone("");
        clearSomething();
    }

    /**
     * Each user gets its own key; userId "42" writes "report_share_model_42". Null data leaves any
     * earlier entry untouched.
     */
    public static void saveReportShareData(ReportShareResponseData data, String userId) {
        if (data != null) {
            SpUtil.putString("report_share_model_" + userId, GsonTool.getGson().toJson(data));
        }
    }

    /**
     * Returns null when nothing is stored for this user.
     */
    public static ReportShareResponseData getReportShareResponseData(String userId) {
        String json = SpUtil.getString("report_share_model_" + userId, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonTool.getGson().fromJson(json, ReportShareResponseData.class);
    }

    /**
     * Null or empty lists are ignored and the previous cached list survives. setMemberList blanks
     * its entry instead.
     */
    public static void setWorkEventTypeList(List<WorkEventType> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        String json = GsonTool.getGson().toJson(list);
        SpUtil.putString("S_WORK_EVENT_TYPE", json);
    }

    public static List<WorkEventType> getWorkEventTypeList() {
        String json = SpUtil.getString("S_WORK_EVENT_TYPE", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        // The anonymous TypeToken subclass carries the full List<WorkEventType> type so Gson can
        // rebuild the element class, which erasure would otherwise lose.
        return GsonTool.getGson().fromJson(json, new TypeToken<List<WorkEventType>>() {
        }.getType());
    }

    public static void setWorkOrderTypeList(List<WorkOrderType> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        String json = GsonTool.getGson().toJson(list);
        SpUtil.putString("S_WORK_ORDER_TYPE", json);
    }

    public static List<WorkOrderType> getWorkOrderTypes() {
        String json = SpUtil.getString("S_WORK_ORDER_TYPE", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonTool.getGson().fromJson(json, new TypeToken<List<WorkOrderType>>() {
        }.getType());
    }


    /**
     * The org id is appended with no separator; org "7" gives "S_COMMON_CONF_WORK_ORDER7". The
     * full JSON is logged before it is saved.
     */
    public static void setWorkOrderCommonConf(CommonConf commonConf) {
        if (commonConf == null) {
            return;
        }
        String json = GsonTool.getGson().toJson(commonConf);
        Logger.e("commonConf workOrder->" + json);
        SpUtil.putString("S_COMMON_CONF_WORK_ORDER" + getOrgid(), json);
    }

    public static CommonConf getWorkOrderCommonConf() {
        // Uses the org id current at read time, so it returns null after loginout has cleared the
        // org id.
        String json = SpUtil.getString("S_COMMON_CONF_WORK_ORDER" + getOrgid(), "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonTool.getGson().fromJson(json, CommonConf.class);
    }

    public static void setWorkEventCommonConf(CommonConf commonConf) {
        if (commonConf == null) {
            return;
        }
        String json = GsonTool.getGson().toJson(commonConf);
        Logger.e("commonConf workEvent->" + json);
        SpUtil.putString("S_COMMON_CONF_WORK_EVENT" + getOrgid(), json);
    }

    public static CommonConf getWorkEventCommonConf() {
        String json = SpUtil.getString("S_COMMON_CONF_WORK_EVENT" + getOrgid(), "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonTool.getGson().fromJson(json, CommonConf.class);
    }


    /**
     * Key format is orgid + "_MEMBER_LIST_" + keys; org "7" with keys "dept" gives
     * "7_MEMBER_LIST_dept". A null or empty list writes "", so getMemberList later returns null
     * rather than an empty list.
     */
    public static void setMemberList(String keys, List<Member> list) {
        String key = getOrgid() + "_MEMBER_LIST_" + keys;
        if (list == null || list.size() == 0) {
            SpUtil.putString(key, "");
            return;
        }
        String json = GsonTool.getGson().toJson(list);
        SpUtil.putString(key, json);
    }

    public static List<Member> getMemberList(String keys) {
        String json = SpUtil.getString(getOrgid() + "_MEMBER_LIST_" + keys, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonTool.getGson().fromJson(json, new TypeToken<List<Member>>() {
        }.getType());
    }

    /**
     * Writes "" instead of removing the keys. The getters treat "" as absent, so the type-list
     * getters return null afterwards.
     */
    public static void clearSomething() {
        SpUtil.putString("S_WORK_ORDER_TYPE", "");
        SpUtil.putString("S_WORK_EVENT_TYPE", "");
        SpUtil.putString("S_WORK_EVENT_TYPE_ID_CACHE", "");
        SpUtil.putString("S_WORK_ORDER_TYPE_ID_CACHE", "");
        SpUtil.putString("S_WORK_ORDER_TYPE_NAME", "");
        SpUtil.putString("S_WORK_EVENT_TYPE_NAME", "");
        SpUtil.putString("S_WORK_ORDER_ATTR_ID", "");
        SpUtil.putString("S_WORK_EVENT_ATTR_ID", "");
    }


    /**
     * Builds filter options with ids "-1" and "1" to "4", adding one id "5" pool entry when the
     * saved permission allows it. The two checks depend on isWorkEvent in opposite ways, so at
     * most one pool entry is ever added. Example: isWorkEvent true with event pool "1" gives six
     * entries, and the order flag is not consulted.
     */
    public static List<WorkAttr> getWorkAttrList(boolean isWorkEvent) {

        List<WorkAttr> list = new ArrayList<>();
        // The first label's suffix depends on isWorkEvent.
        list.add(new WorkAttr("-1", "全部" + (isWorkEvent ? "事件" : "工单")));
        list.add(new WorkAttr("1", "我负责的"));
        list.add(new WorkAttr("2", "我协同的"));
        list.add(new WorkAttr("3", "我创建的"));
        list.add(new WorkAttr("4", "我团队的"));
        // When no permission has been saved, this is null and only the five base entries are
        // returned.
        CheckEventPoolResponse eventPermission = SaveCache.getEventPoolPermission();
        if (eventPermission != null && eventPermission.getEvent() != null && "1".equalsIgnoreCase(eventPermission.getEvent().getEventPool()) && isWorkEvent) {
            list.add(new WorkAttr("5", "事件池"));
        }
        if (eventPermission != null && eventPermission.getOrder() != null && "1".equalsIgnoreCase(eventPermission.getOrder().getOrderPool()) && !isWorkEvent) {
            list.add(new WorkAttr("5", "工单池"));
        }
        return list;
    }

    /**
     * Null is saved as "[]", so getExpressList then returns an empty list. Null comes back only
     * when nothing has been saved.
     */
    public static void saveExpressList(List<ValueExpress> expressList) {
        if (expressList == null) {
            expressList = new ArrayList<>();
        }
        SpUtil.putString("S_EXPRESS_COMPANY_LIST", GsonTool.getGson().toJson(expressList));
    }

    public static List<ValueExpress> getExpressList() {
        String json = SpUtil.getString("S_EXPRESS_COMPANY_LIST", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        return GsonTool.getGson().fromJson(json, new TypeToken<List<ValueExpress>>() {
        }.getType());
    }

    /**
     * Same rule as saveExpressList: null becomes "[]".
     */
    public static void saveTaxRateList(List<TaxRate> taxRateList) {
        if (taxRateList == null) {
            taxRateList = new ArrayList<>();
        }
        SpUtil.putString("S_QUOTE_TAX_RATE", GsonTool.getGson().toJson(taxRateList));
    }

    public static List<TaxRate> getTaxRateList() {
        String json = SpUtil.getString("S_QUOTE_TAX_RATE", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonTool.getGson().fromJson(json, new TypeToken<List<TaxRate>>() {
        }.getType());
    }

    /**
     * Null is stored as "[]", so getPartTypeList reads it back as an empty list.
     */
    public static void setPartTypeList(List<PartType> typelist) {
        if (typelist == null) {
            typelist = new ArrayList<>();
        }
        SpUtil.putString("S_PART_TYPE", GsonTool.getGson().toJson(typelist));
    }

    public static List<PartType> getPartTypeList() {
        String json = SpUtil.getString("S_PART_TYPE", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        return GsonTool.getGson().fromJson(json, new TypeToken<List<PartType>>() {
        }.getType());
    }


    /**
     * Gson turns a null argument into the text "null". That is non-empty, so the getter parses it,
     * and Gson parses "null" back to null, so callers still get null.
     */
    public static void saveEventPool(CheckEventPoolResponse eventPool) {

        SpUtil.putString("S_CHECK_EVENT_AND_ORDER_POOL", GsonTool.getGson().toJson(eventPool));
    }

    public static CheckEventPoolResponse getEventPoolPermission() {
        String checkEvent = SpUtil.getString("S_CHECK_EVENT_AND_ORDER_POOL", "");
        if (TextUtils.isEmpty(checkEvent)) {
            return null;
        }

        return GsonTool.getGson().fromJson(checkEvent, CheckEventPoolResponse.class);
    }


    /**
     * Null is stored as "[]", giving an empty list on read.
     */
    public static void saveSmsTemplateList(List<SmsTemplate> smsTemplateList) {
        if (smsTemplateList == null) {
            smsTemplateList = new ArrayList<>();
        }
        SpUtil.putString("S_SMS_TEMPLATES", GsonTool.getGson().toJson(smsTemplateList));
    }

    public static List<SmsTemplate> getSmsTemplateList() {
        String json = SpUtil.getString("S_SMS_TEMPLATES", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        return GsonTool.getGson().fromJson(json, new TypeToken<List<SmsTemplate>>() {
        }.getType());
    }


    public static void setCustomViewConf(CustomViewConf conf) {
        // Null is stored as "" rather than as JSON, so getCustomViewConf returns null. The list
        // setters store "[]" for null instead.
        SpUtil.putString("S_CUSTOM_VIEW", conf == null ? "" : GsonTool.getGson().toJson(conf));
    }

    public static CustomViewConf getCustomViewConf() {
        String json = SpUtil.getString("S_CUSTOM_VIEW", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        return GsonTool.getGson().fromJson(json, CustomViewConf.class);
    }

    /**
     * Null becomes "[]", so getCustomTagList then returns an empty list.
     */
    public static void setCustomTagList(List<CustomTag> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        SpUtil.putString("S_CUSTOM_TAG_LIST", GsonTool.getGson().toJson(list));
    }

    public static List<CustomTag> getCustomTagList() {
        String json = SpUtil.getString("S_CUSTOM_TAG_LIST", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        return GsonTool.getGson().fromJson(json, new TypeToken<List<CustomTag>>() {
        }.getType());
    }
}
