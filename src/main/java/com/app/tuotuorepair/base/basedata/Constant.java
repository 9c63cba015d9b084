/*
 * Groups constants for the rest of the app: key strings tagged as user information, flag keys for
 * login, update and dialog state, a one-week interval in milliseconds and a suffix for image URLs.
 */
package com.app.tuotuorepair.base.basedata;

public class Constant {

    /*****************用户信息*****************/
    public static final String USER_UID="uid";
    public static final String USER_PHONE="phone";
    public static final String USER_TOEKN="user_token";
    public static final String USER_ORGNAME="orgname";
    public static final String USER_ORGCODE="orgcode";
    public static final String USER_CSPHONE="csphone";   //客服电话
    public static final String USER_CSPHONETITLE="csphonetitle";   //客服电话标题
    public static final String USER_DEPID="user_depid";
    public static final String USER_DEP="user_dep";
    public static final String USER_STAFFNAME="user_staffname";
    public static final String ROLE="role";
    public static final String EMPLOYER="employer";
    /**
     * The key text carries a new_ prefix that the constant name lacks, as with ISLOGIN.
     */
    public static final String USER_ORGID = "new_orgid";

    public static final String ISLOGIN="new_islogin";
    public static final String HAS_UPDATE="has_update";
    /**
     * Paired with NotifyDifferenceNoticeTime: 7*24*60*60*1000 = 604800000 ms, which fits in int
     * before it is widened to long.
     */
    public static final String LAST_NOTICE_OPENNOTIFY_TIME = "last_notice_opennotify_time";

    /**
     * 判断是否是服务商角色
     */
    public static final String IS_FUWUSHANG = "is_fuwushang";

    //是否可以在新建工单的时候编辑内容
    public static final String NEWGONGDAN_EDITCONTENT="newgongdan_editcontent";

    //两次通知提醒打开通知时间相差一周  毫秒
    public static final long NotifyDifferenceNoticeTime = 7 * 24 * 60 * 60 * 1000;

    /**
     * Appended to an image URL as its query string, asking the server for a resized copy scaled by
     * p_20.
     */
    public static final String PicCompressSuffix="?x-oss-process=image/resize,p_20";

    public static final String CREATE_ORDER="create_order";

    /*友盟推送token*/
    public static final String UMENG_TOKEN="umeng_token";
    //是否展示政策弹框
    public static final String SHOW_ZHENGCE_DIALOG = "show_zhengce_dialog";
}
