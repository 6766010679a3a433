package com.samsung.sdsc.sdg.android.util;

/**
 * 连接服务端的url以及IP
 */
public class HttpUrlUtil {
    
    /** ★(1)下载r-support服务的ip地址 */
    public static final String RALTETIX_IP = "remote.example";
    
    /** ★(2)下载r-support服务的url */
    public static final String DOWN_RALTETIX_URL = "http://download.example";
    
    /** ★(3)基础url */
    public static final String URL = "https://api.example:9001/ss/";

    /** 维修状态查询 */
    public static final String REPAIRSTATUSSEARCH_URL = URL+"ss/statusQuery/app/byRepairNumber";
    
    /** 维修状态查询结果页面服务中心id查询服务中心 */
    public static final String REPAIRSTATUS_SERVICECENTERSEARCH_URL = URL+"ss/service/app/queryById";
    
    /** 服务中心查询 */
    public static final String SERVICECENTERRESULTLIST_URL = URL+"ss/service/app/serviceCentre";
    
    /** 维修状态催单按钮 国客或者厂商号码*/
    public static final String URGETRANSFERNUMBER_URL = URL+"ss/urge/app/urge";   
    
    /** 根据收费项目查询收费价格 */
    public static final String REPAIRPRICESEARCH_URL = URL+"ss/price/app/priceQuery";
    
    /** 发送短信 */
    public static final String SMS_URL = URL+"ss/sms/app/sendSms";
    
    /** 预约提交接口 */
    public static final String ORDERINSTALL_URL = URL+"ss/orderRequest/app/addSVC";
    
    /** 拉取推送消息 */
    public static final String PULLDATE_URL = URL+"ss/pushMessage/app/pushRet";
    
    /** 日志记录 */
    public static final String LOG_URL = URL+"ss/webLog/app/saveWebLog";
    
    /** 评价接口 */
    public static final String EVALUATE_URL = URL+"ss/commentbLog/app/saveCommentbLog"; 
    
    /** 版本更新*/
    public static final String UPDATEVERSION_URL = URL + "ss/version/app/versionRet";  
  
}
