package com.melnotix.base.enums;

/**
 * @Title: ActivityExtraKey.java
 * @Description: 页面当数据传递时的取建的key
 */
public enum ActivityExtraKey {
    /**
     * The string in parentheses is the real extra key; toString() returns it. Changing a string
     * breaks pages that still put or read the old key, while renaming a constant does not.
     */
    SCAN_RESULT("scan_result"),//扫描结果

    ORDER("order"),//订单相关

    ORDER_TYPE("orderType"),//订单类型

    REMOVE_IDS("removeIds"),

    BOX_SUPPLY_APPLY_LIST_TYPE("boxSupplyApplyListType"),//补货申请的列表类型

    ORDER_ID("orderid"),//订单id

    EDIT_MODE("editMode"),//编辑模式

    NOTICE_TEXT("noticeText"),//注意事项

    CAN_SHARE("canShare"),//可共享

    HIDE_CLOSE("hideClose"),

    CODE("code"),//代码
    INPUT_CONTENT("input_content"),//输入内容
    NAME("name"),
    STORE_ID("store_id"),
    TYPE("type"),
    CURRENT_MONTH("current_month"),//当前月
    BARGAIN_ID("bargain_id"),//砍价id
    COUNT("count"),//数量
    USER_TYPE("user_type"),//用户类型
    ROLE("role"),
    ORDER_TIME_TYPE("time_type"),//订单时间的类型

    RIGHT_LIST("right_list"),//右侧列表
    LIST_ITEM("list_item"),//列表条目
    ID("id"),//id
    RECHARGE_ID("rechargedId"),//充值id
    APPLY_TIME_SET_LIST("applyTimeSetList"),//申请时间


    TITLE_TEXT("title_text"),//头文字
    TITLE_ICON("title_icon"),//icon
    TITLE_LEFT_TEXT("title_left_text"),//左侧文字
    TITLE_RIGHT_TEXT("title_right_text"),//右侧文字
    TITLE_LEFT_ICON("title_left_icon"),//左侧icon
    TITLE_RIGHT_ICON("title_right_icon"),//右侧icon

    TITLE_RIGHT_TEXT_2("title_right_text_2"),//右侧文字
    TITLE_RIGHT_ICON_2("title_right_icon_2"),//右侧icon


    TITLE_HIT_TEXT("hit_text"),//标题提示
    SEARCH_KEY("searchKey"),//搜索的关键字
    SELECT_ITEM("select_item"),//选中的条目
    BRANCH_LIST("branchList"),//分支列表
    BUNDLE("bundle"),//页面参数
    IS_SEARCH("isSearch"),//是否搜索
    ERROR_PAGE("error_page"),//错误页面
    IMAGE_URL("image_url"),//图片地址
    FOOD_IMAGES("food_images"),//食物图片
    ADAPTER_TYPE("adapter_type"),//适配器类型
    DELIVERY_TYPE("delivery_type"),//配送方式

    BUSINESS_REQUEST("business_request"),//商业请求
    INDEX("index"),//索引
    LIST_TYPE("listType"),//列表类型

    TAB_NAMES("tab_names"),//标签名称
    TAB_SELECT_INDEX("tab_select_index"),//标签选择的索引

    SORT_TYPE("sortType"),
    MERCHANT_TYPE("merchantType"),//商户类型

    STATUS("status"),//状态
    WEB_VIEW_URL("web_view_url"),//网页网址
    WEB_VIEW_HTML_PAGE("html_page"),//html内容
    CREDIT_APPLY_TYPE("credit_apply_type"),//信用申请的类型


    AUTH_STATUS("auth_status"),//卖家认证状态
    BUY_AUTH_STATUS("buy_auth_status"),//买家认证状态
    USER_INFO("user_info"),//用户信息
    USER_ID("user_id"),//用户id
    /**
     * "stallsId" and SCAN_STALL_ID's "stallID" are different keys, since keys are case-sensitive.
     */
    STALL_ID("stallsId"),
    SCAN_STALL_ID("stallID"),//摊位id
    MERCHANT_ID("merchId"),//商户id
    EMPTY_ICON("empty_icon"),//空icon
    EMPTY_TEXT("empty_text"),//空文字
    START_DATE("start_date"),//起始日期
    END_DATE("end_date"),//终止日期
    ERRORMSG("errorMsg"),//错误信息
    ERROR_ICON("error_icon"),//错误icon
    ERRORCODE("errorCode"),//错误编码

    RANGE_PRICE_LIST("range_price_list"),//范围价格列表
    MERCHANT_ITEM("merchant_item"),//商户条目
    LIMIT_COUNT("limit_count"),//限制数量
    TOPIC_PRICE("top_price"),//话题价格
    PRICE_TYPE("price_type"),//价格类型
    SKU_LIST("sku_list"),
    MERCHANT_NAME("merchant_name"),//商户名称
    MERCHANT_PRICE("merchant_price"),//商品价格
    MERCHANT_IMAGE("merchant_image"),//商品图片
    VIEW_SELECT_INDEX("view_pager_select_index"),//viewpager的选中的索引
    PARCELABLE("parcelable"),//可拆分的
    PARCELABLE_LIST("parcelable_list"),//可拆分的列表
    GIFT_LIST("gift_list"),//礼品列表
    DATE_NOW("dateNow"),//日期
    EMPLOYEE_IDS("employeeIds"),//员工id
    BOX_IDS("boxIds"),//盒子id
    SUPPLY_PLAN_DETAIL("supplyPlanDetail"),//补货计划详情
    HAS_NOTICE("hasNotice"),//有通知
    CAN_SET_APPLY_TIME("canSetApplyTime"),//可设置申请时间

    PHONE("phone"),
    SELECT_LIST("select_list"),
    PAGE_INDEX("page_index"),
    PAGE_SIZE("page_size"),
    COL_SIZE("col_size"),
    ROW_SIZE("row_size"),
    LIST_PULL_REFRESH_ENABLE("listPullRefreshEnable"),//列表的下拉刷新
    LIST_MORE_LOADING("listMoreLoading"),
    LIST_END("list_end"),
    /**
     * The key text does not follow the constant name; only the string is stored.
     */
    IS_SCHOOL_PROXY("getIsSupplyProxy"),//校园代理
    IS_CREDIT_REPAY("is_credit_repay"),//是否需要还款
    TOTAL_MONEY("totalMoney"),//总计花费
    PAY_STATUS("pay_status"),

    STORE_NOTIC_TITLE("store_notice_title"),//商户提示标题
    STORE_NOTICE_CONTEXT("store_notice_context"),//商店公告内容
    STORE_NOTICE_CONTEXT_TYPE("store_notice_context_type") ,//商店公告内容类型
    STORE_NOTICE_TYPE("store_notice_type") ,//商店公告类型

    STORE_NOTICE_ID("store_notice_id") ,//商店公告id

    //优惠券类型
    COUPON_TAB_TYPE("coupon_tab_type"),

    //卖家认证
    AUTHENTICATION_INFO("authentication_info"), //卖家认证信息
    //中台服务申请信息列表
    SERVICE_APPLY_INFO("server_apply_info"),
    //中台服务申请信息
    SERVICE_APPLY_DETAIL("server_apply_detao"),
    HAS_SERVICE_APPLY("has_service_apply"),
    AUTHENTICATION_INFO_HEAD("authentication_info_head"),

    //进入门店商品列表类型
    STORE_GOODS_LIST_TYPE("store_goods_list_type"),

    INPUT_INFO("input_info"),

    CAMPUS_AGENT_SETTLE_STATUS("campus_agent_settle_status"),

    //开店认证结算信息
    SETTLEMENT_CERTIFICATION_INFO("settlement_certification_info"),

    //认证申请类型
    CERTIFICATON_APPLY_TYPE("certificaton_type"),

    //service apply info item 中元素key
    SERVICE_APPLY_SERVICE_NAME("serviceName"),
    SERVICE_APPLY_SERVICE_ID("serviceTypeId"),
    /**
     * Uses the same key "status" as STATUS, so both constants read and write one extra.
     */
    SERVICE_APPLY_SERIVCE_STATUS("status"),
    SERVICE_APPLY_SERVICE_TYPE("applyType"),
    SERVICE_APPLY_IS_PASS("isPass"),
    SERVICE_APPLY_ALLOW_EXPERIENCE("allowExperience"),
    SERVICE_APPLY_BD_MOBILE("bdMobile"),
    SERVICE_APPLY_VERSION("version"),

    //是否是员工
    IS_EMPLOYEE("is_employee"),

    //是否是vip用户
    IS_VIP_USER("is_vip_user"),

    //服务类型
    SERVICE_TYPE("serviceType"),

    //首页CMS切换视图key
    HOME_CMS_TAB("home_cms_tab"),
    //首页nv
    HOME_CMS_TAB_NV("home_cms_tab_nv"),
    //选择的分类名字
    SELECT_CATEGORY("selectCategory"),
    //分类类型
    CLASS_TYPE("classType"),

    //判断是否快速的新模式
    IS_FAST_NEW_GOODS("is_fast_new_goods"),
    /**
     * The key is "Serializable" with a capital S; a lowercase lookup finds nothing.
     */
    SERIALIZABLE("Serializable"),
    CAMPUS_SHARE_URL("campus_share_url"),

    INVITATION_ACTID("invitation_actid"),
    IS_HOME_PAGE_VALNONIA_CMS("is_home_page_valnonia_cms"),
    IS_HOME_PAGE_HB("is_home_page_hb");


    /**
     * Set once by the constructor and never changed.
     */
    private   String mKey;

    ActivityExtraKey(String key) {
        mKey = key;
    }

    /**
     * Returns the key, not name(). For example, ORDER_ID gives "orderid" while name() gives
     * "ORDER_ID".
     */
    @Override
    public final String toString() {
        return mKey;
    }
}
