package com.samsung.sdsc.sdg.android.util;

/**
 * Every field is a static final String literal, so the compiler copies the value into each class
 * that reads it. Changing a path therefore needs those classes rebuilt as well, not only this one.
 * Renaming or moving a page under assets/www means updating its constant here, because nothing
 * checks the path before the page is loaded. The numeric prefixes in the file names follow the
 * page numbering in the field comments. For example, 3_2_2 is the urge result, which has separate
 * success and error pages.
 */
public class HtmlUrlUtil {
    
    /** 中间加载的url */
    public static final String BUTTONLOADING_URL = "file:///android_asset/www/loading.html";
    
    /** 注册页面的url */
    public static final String REGISTER_URL = "file:///android_asset/www/sub_pages/register.html";

    /** 主菜单页面的url */
    public static final String MAINMENU_URL = "file:///android_asset/www/main_android.html";
    
    /** 设置页面的url */
    public static final String SETTING_URL = "file:///android_asset/www/sub_pages/10_setting_android.html";
    
    /** ★1.服务中心页面的url */
    public static final String SERVICECENTERSEARCH_URL = "file:///android_asset/www/sub_pages/1-1_service_center_search.html";
    
    /** 1.2服务中心列表页面的url */
    public static final String SERVICECENTERLIST_URL = "file:///android_asset/www/sub_pages/1-2_service_center_list.html";

    /** 1.2.3服务中心列表页面地图的url */
    public static final String SERVICECENTERMAP_URL = "file:///android_asset/www/sub_pages/1-2-3_service_center_nav.html";
    
    /** ★2.费用及价格查询页面的url */
    public static final String REPAIRPRICESEARCH_URL = "file:///android_asset/www/sub_pages/2_repair_price_search.html";
    
    /** ★2.1人工费用查询页面的url */
    public static final String ARTIFICALCOSTSEARCH_URL = "file:///android_asset/www/sub_pages/2_1_artificial_cost_search.html";
    
    /** 上门费用查询页面的url */
    public static final String VISITCOSTSEARCH_URL = "file:///android_asset/www/sub_pages/2_2_1_visit_cost_search.html";
    
    /** 费用列表页面的url */
    public static final String SETTINGCOSTLIST_URL = "file:///android_asset/www/sub_pages/2_6_settingCost_list.html";
    
    /** 上门费用列表页面的url */
    public static final String VISITLIST_URL = "file:///android_asset/www/sub_pages/2_5_visit_list.html";
    
    /** ★产品类型查询页面的url */
    public static final String PRODUCTTYPESEARCH_URL = "file:///android_asset/www/sub_pages/2-3-2_product_type_search.html";
    
    /** ★部件费用查询页面的url */
    public static final String PARTSCOSTSEARCH_URL = "file:///android_asset/www/sub_pages/2-3-1_parts_cost_search.html";
    
    /** ★4.上门服务预约页面的url */
    public static final String ORDER_URL = "file:///android_asset/www/sub_pages/4_order_visit.html";
    
    /** ★4.1预约安装、包修上门页面的url */
    public static final String ORDERINSTALL_URL = "file:///android_asset/www/sub_pages/4_1_1_order_install.html";
    
    /** ★4.2预约维修（出保）上门页面的url */
    public static final String ORDERREPAIR_URL = "file:///android_asset/www/sub_pages/4_2_1_order_repair.html";
    
    /** ★4.3到厂服务预约页面的url */
    public static final String ORDERSHOP_URL = "file:///android_asset/www/sub_pages/4_3_1_order_shop.html";
    
    /** ★2.4维修时间查询页面的url */
    public static final String REPAIRTIMESEARCH_URL = "file:///android_asset/www/sub_pages/2_4_repair_time_search.html";
    
    /** ★功能介绍页面的url */
    public static final String FUNCTION_URL = "file:///android_asset/www/sub_pages/10_6_function.html";
    
    /** ★系统设置页面的url */
    public static final String SYSTEMUPDATE_URL = "file:///android_asset/www/sub_pages/10_3_system_setting.html";
    
    /** ★协议栏页面的url */
    public static final String PROTOCOL_URL = "file:///android_asset/www/sub_pages/10_5_protocol.html";
    
    /** ★联系我们页面的url */
    public static final String CONTACTUS_URL = "file:///android_asset/www/sub_pages/10_4_system_us.html";
    
    /** ★服务评价页面的url */
    public static final String EVALUATE_URL = "file:///android_asset/www/sub_pages/10_2_evaluate.html";
    
    /** 3.1维修状态查询页面的url */
    public static final String REPAIRSTATUSSEARCH_URL = "file:///android_asset/www/sub_pages/3_1_1_repair_status_search.html";
    
    /** 3.1.2维修状态查询结果页面的url */
    public static final String REPAIRSTATUSRESULT_URL = "file:///android_asset/www/sub_pages/3_1_2_repair_status_result.html";
    
    /** ★3.2.2催单成功结果页面的url */
    public static final String URGERESULT_SUCCESS_URL = "file:///android_asset/www/sub_pages/3_2_2_urge_result.html";
    
    /** 3.2.2催单失败结果页面的url */
    public static final String URGERESULT_ERROR_URL = "file:///android_asset/www/sub_pages/3_2_2_urge_result_02.html";
    
    /** ★视频帮助页面的url */
    public static final String VIDEOHELP_URL = "file:///android_asset/www/sub_pages/8_videohelp.html";
    
    /** ★视频帮助中申请和我的申请页面的url */
    public static final String VIDEOHELP_APPLY_URL = "file:///android_asset/www/sub_pages/8_1videohelp.html";
    
    /** ★电话客服页面的url */
    public static final String TELESERVICE_URL = "file:///android_asset/www/sub_pages/9_teleservie.html";
    
    /** ★客服人员列表页面的url */
    public static final String OPERATORLIST_URL = "file:///android_asset/www/sub_pages/7_operator_list.html";
    
    /** ★维修产品信息页面的url */
    public static final String PRODCUTREPAIR_URL = "file:///android_asset/www/sub_pages/2_4_1_repair_info.html";
    
    /** ★维修备件分别显示明细信息页面的url */
    public static final String PARTSREPAIR_URL = "file:///android_asset/www/sub_pages/2_4_2_parts_info.html";
    
    /** ★消息推送消息页面的url */
    public static final String PULLMESSAGE_URL = "file:///android_asset/www/sub_pages/10_7_message.html";
}
