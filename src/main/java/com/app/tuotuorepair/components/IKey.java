package com.app.tuotuorepair.components;

/**
 * description : 组件identity key
 */
public interface IKey {

    // 单行输入文本
    String SINGLE_INPUT = "SINGLE_INPUT";
    //金额输入框
    String MONEY_INPUT = "MONEY_INPUT";
    //手机号
    String MOBILE_INPUT = "MOBILE_INPUT";
    //数字输入
    String NUMBER_INPUT = "NUMBER_INPUT";
    // 时间点
    String DATE_TIME_PICK = "DATE_TIME_PICK";

    // 日期
    String DATE_PICK = "DATE_PICK";

    // 预约日期
    String PLAN_DATE_TIME = "PLAN_DATE_TIME";

    /**
     * The string value, not the constant name, is the identity that has to match; several differ,
     * e.g. ORD_TYPE_INPUT is "ORD_TYP_INPUT" and AREA_ADDRESS is "AREA_ADDR".
     */
    String ORD_PRODATA_DATE_PICK = "ORD_PRODATA_DATE_PICK";
    /**
     * LBS_INPUT is a suffix of TIMER_LBS_INPUT, as SINGLE_SELECT is of TIMER_TYP_SINGLE_SELECT;
     * only exact comparison tells them apart.
     */
    String LBS_INPUT = "LBS_INPUT";

    //定时器开始时的 上报信息
     String TIMER_LBS_INPUT = "TIMER_LBS_INPUT";

    //定时器结束时的 选择定位状态页

     String TIMER_PUT_DATE_TIME_PICK = "TIMER_PUT_DATE_TIME_PICK";

    //定时器阶段任务
     String TIMER_TYP_SINGLE_SELECT = "TIMER_TYP_SINGLE_SELECT";

    //定时器评语内容
     String TIMER_CMT_MULTI_INPUT = "TIMER_CMT_MULTI_INPUT";
    //定时器评语图片
     String TIMER_IMG_IMAGE_FILE = "TIMER_IMG_IMAGE_FILE";

    //收取费用
    String MULTI_INPUT = "MULTI_INPUT";
    // 签到文件-签名
    String SIGN_IMAGE = "SIGN_IMAGE";
    // 图片文件
    String IMAGE_FILE = "IMAGE_FILE";
    //视频文件
    String VIDEO_FILE = "VIDEO_FILE";
    // 单选标签
    String SINGLE_SELECT = "SINGLE_SELECT";
    // 多选标签
    String MULTI_SELECT = "MULTI_SELECT";
    // 单选树形
    String TREE_SELECT = "TREE_SELECT";
    // 多选树形
    String MULTI_TREE_SELECT = "MULTI_TREE_SELECT";
    // 任意文件
    String ANY_FILE = "ANY_FILE";


    /**
     * tt express 动态生成
     */
    String TT_EXPRESS = "TT_EXPRESS";

    /**
     * work_order_input 工单输入
     */
    // 工单
    String ORD_ON_INPUT = "ORD_ON_INPUT";
    //来源单
    String ORD_CN_INPUT = "ORD_CN_INPUT";
    // 工单类型
    String ORD_TYPE_INPUT = "ORD_TYP_INPUT";
    // 货物
    String ORD_FIX_SELECT = "ORD_FIX_SELECT";
    // 品牌
    String ORD_BM_INPUT = "ORD_BM_INPUT";
    //渠道工单号
    String ORD_DN_INPUT = "ORD_DN_INPUT";

    // 用户姓名
    String CU_NO_INPUT = "CU_NO_INPUT";
    // 来源
    String CU_CO_ADDR = "CU_CO_ADDR";
    // 用户公司信息
    String CU_CO_NAME_INPUT = "CU_CO_NAME_INPUT";
    // 用户联系方式
    String CU_CONTACT_MOBILE_INPUT = "CU_CONTACT_MOBILE_INPUT";
    // 用户联系人
    String CU_CONTACT_NAME_INPUT = "CU_CONTACT_NAME_INPUT";
    // 省市区级联
    String AREA_ADDRESS = "AREA_ADDR";
    // 其它信息（区别于自定义标题的组件）
    String TEXT_LABEL = "TEXT_LABEL";


    /**
     * work_product_input 货品输入
     */
    // 货物编号
    String PROD_NO_INPUT = "PROD_NO_INPUT";
    // 货物列表 identity
    String PROD_GROUP = "PROD_GROUP";
    // 型号 -> 货品
    String PROD_CATEGORY_SELECT = "PROD_CATEGORY_SELECT";
    // 产品品牌 -> 品牌
    String PROD_BRAND_SELECT = "PROD_BRAND_SELECT";
    // 故障描述 ->
    String PROD_NAME_INPUT = "PROD_NAME_INPUT";


    /**
     * work_order_cu_prod_sn
     */
    // cu_prod_sn 货物列表 identity
    String CU_PROD_PROD_SOURCE_GROUP = "CUPROD_PROD_SOURCE_GROUP";
    //产品序列号
    String CU_PROD_SN_INPUT = "CUPROD_SN_INPUT";
    //品牌形态
    String CU_PROD_ON_INPUT = "CUPROD_ON_INPUT";


    /**
     * work_part_list_form 配件列表表格
     */
    // 配件列表表格
    String PART_GROUP = "PART_GROUP";


    /**
     * work_order_cu_name_src
     */
    // 用户信息来源 工厂端-> select 组件,id-> CU_ID+2位数字 ;yonghu->直接给name ;
    String CU_MGR_NAME_SRC_SELECT = "CU_MGR_NAME_SRC_SELECT";

    /**
     * work_order_cu_tag_src
     */
    // 标签信息来源
    String CU_TAG_SRC_SELECT = "CU_TAG_SRC_SELECT";

    // 配件编号
    String PART_NO_INPUT = "PART_NO_INPUT";
    // 配件名称
    String PART_NAME_INPUT = "PART_NAME_INPUT";

    // 配件单价
    String PART_PRICE_INPUT = "PART_PRICE_INPUT";
    // 配件单位
    String PART_UNIT_SELECT = "PART_UNIT_SELECT";
    // 配件分类
    String PART_CATEGORY_SELECT = "PART_CATEGORY_SELECT";


    // 单行输入文本
    String WORK_NO_INPUT = "WORK_NO_INPUT";


    // 间隔
    String LINE_LABEL = "LINE_LABEL";

    // 错误key ,文档定义外
    String ERR = "ERR";

    // 自定义信息 | 注定模板 RC/RE | 组件
    String CUSTOM_INFO_FIELD = "CUST_INFO_FIELD";
    /**
     * Like CUSTOM_INFO_FIELD, the value uses the short CUST_ prefix; the CU_PROD_ keys likewise
     * use "CUPROD_", and ICK.CUSTOM_GROUP is "CUST_GROP".
     */
    String CUSTOM_INFO_GROUP = "CUST_INFO_GROUP";

    /**
     * work_prod_as_return_express 流程：配件零售
     */
    String FLOW_AS_MONEY_INPUT = "FLOW_AS_MONEY_INPUT";
    String FLOW_AS_CONTENT_INPUT = "FLOW_AS_CONTENT_INPUT";

    /*
    * 预约跳单
    * */
    String APPT_NO_INPUT = "APPT_NO_INPUT";

    String TT_CHECK_BOX = "TT_CHECK_BOX";
    /**
     * TT_ORIGIN_WORK_EVENT and TT_ORIGIN_WORK_ORDER share the prefix "TT_ORIGIN_WORK_", so a
     * prefix test cannot separate them.
     */
    String TT_ORIGIN_WORK_EVENT = "TT_ORIGIN_WORK_EVENT";
    String TT_ORIGIN_WORK_ORDER = "TT_ORIGIN_WORK_ORDER";
    /* 派工-助手 */
    String TT_ASSIGN_HELPER = "TT_ASSIGN_HELPER";

    /* 派工-负责人 */
    String TT_ASSIGN_OWNER = "TT_ASSIGN_OWNER";


    /**
     * TT_NATIVE_LINE is a prefix of TT_NATIVE_LINE_DISPLAY; a startsWith check on it also matches
     * the display key.
     */
    String TT_NATIVE_LINE = "TT_NATIVE_LINE";
    String TT_NATIVE_LINE_DISPLAY = "TT_NATIVE_LINE_DISPLAY";
    /*检查上门 工序的内容 work_all_types_list*/
    String TT_WORK_TYPE = "TT_WORK_TYPE";



    // ------------写法： 组件名 ＝ 页面字段内容 ＋ 操作类型 ---------
    //操作类型如下：
    interface ICK {

        // 立即改派 -> 预约时间
        String ADDR = "ADDR";
        //购买配件_配件id
        String PART_ID = "PART_ID";
        //购买配件_配件名称
        String PART_NAME = "PART_NAME";
        //购买配件_配件分类
        String PART_CATEGORY = "PART_CATEGORY";
        //购买配件_配件编号
        String PART_NO      = "PART_NO";
        //购买配件_配件单位
        String PART_UNIT = "PART_UNIT";
        //购买配件_货品id
        String PROD_ID   = "PROD_ID";
        //购买配件_货品编号
        String PROD_NO   = "PROD_NO";
        //购买配件_货品名称
        String PROD_NAME = "PROD_NAME";
        //购买配件_产品品牌
        String PROD_BRAND= "PROD_BRAND";
        //购买配件_货品分类
        String PROD_CATEGORY = "PROD_CATEGORY";

        // 改派
        String PEOP = "PEOP";
        //预约_联系方式
        String PHON = "PHON";
        //转单-选择客户
        String CUST="CUST";
        //客户id
        String CUSTOM_GROUP="CUST_GROP";
        //客户当前联系人
        String CUSTOM_CONT = "CUST_CONT";
        //客户电话联系--》电话列表的相关联系信息
        String CUSTOM_NO = "CUST_NO";
    }


}
