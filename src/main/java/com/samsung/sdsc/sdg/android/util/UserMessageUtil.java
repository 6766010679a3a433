/*
 * Holds the string names used for cached data: a few store names, and the keys written inside them
 * for the user's last selections, call settings, and the repair and install booking forms. Only
 * the string values reach storage. A constant can be renamed freely, but changing its value
 * orphans data already saved under the old one. Several values repeat across groups, so two such
 * constants read and write the same entry whenever they are used with the same store.
 */
package com.samsung.sdsc.sdg.android.util;

/**
 * 
 * 存放在缓存中的Key值  
 */
public class UserMessageUtil {
	/**
	 * Store names for the two booking caches. Keeping these distinct is what separates the repair
	 * and install keys, whose values are identical.
	 */
	public static final String ORDERREPAIRCACHE = "orderrepaircache";  // 存放维修预约缓存数据的名称  
	public static final String ORDERINSTALLCACHE ="orderinstallcache"; // 存放安装预约缓存数据的名称  

	// 存放上次应用使用状态的FieLD
	public static final String USER_SETTINGS = "usersettings";     //存放用户上次的使用设置数据
	public static final String APP_VARIABLES = "app_variables";    //存放应用程序的变量
	public static final String RUNNING_LOG_ID = "running_log_id";
	public static final String SSLOG = "sslog";

	// 接收用户发送messageBox的状态
	public static final String PUSH_MESSAGE_STATUS = "pushmessagestatus";  // 接收用户发送消息的开关状态

	// 用户上次选择的地区与商品
	public static final String PROVINCEID = "provinceid";         // 上次选择的省份ID
	/**
	 * Each place is kept as an ID and a display name, plus a code for provinces, all as separate
	 * entries that a caller must update together to keep them consistent.
	 */
	public static final String PROVINCE = "province";             // 上次选择的省份
	/**
	 * Same value as ORDERREPAIR_PROVINCECODE and ORDERINSTALL_PROVINCECODE, so the three collide
	 * if used in one store.
	 */
	public static final String PROVINCECODE = "provincecode";     //上次选择的省份代码
	public static final String DISTRICTID = "districtid";         // 上次选择的地区ID
	public static final String DISTRICT = "district";             // 上次选择的地区
	public static final String CITYID = "cityid";                 // 上次选择的城市ID
	/**
	 * Likewise "city" equals the value of ORDERREPAIR_CITY and ORDERINSTALL_CITY.
	 */
	public static final String CITY = "city";                     // 上次选择的城市
	/**
	 * Product choices follow the same pattern: the group and the product each keep an ID, a code
	 * and a name under separate keys.
	 */
	public static final String PRODUCTGROUPID = "productgroupid"; // 上次选择的商品分类ID
	public static final String PRODUCTGROUPCODE = "productgroupcode"; //上次选择的商品分类代码
	public static final String PRODUCTGROUP = "productgroup";      // 上次选择的商品分类
	public static final String PRODUCTID ="productid";            // 上次选择的商品ID
	public static final String PRODUCT = "product";               // 上次选择的商品
	public static final String PRODUCTCODE="productcode";         // 上次选择的商品代码

	/**
	 * Coordinates are stored under two keys; the number type and format are up to the writer,
	 * since only the names are fixed here.
	 */
	public static final String LATITUDE ="latitude";                  // 纬度
	public static final String LONGITUDE ="longitude";                // 经度

	public static final String IS_RUNNING = "is_running";

	// 通话设置信息
	public static final String VOICEPROMPT = "voiceprompt";       // 存放语音提示信息
	public static final String VOICE_PROMPT_STATUS = "voicepromptstatus";    // 语音提示状态信息开关 true 表打开语音提示 ,false 表示关闭语音提示
	public static final String CALL_INTERCEPT_STATUS ="callinterceptstatus";   // 呼叫拦截状态开关
	public static final String OUTCALL_STATUS = "outcallstatus";         // 自动呼出本机号码开关
	public static final String SPEAKER_STATUS = "speakerstatus";              // 取值扬声器开关
	public static final String LOACTIONMESSAGE = "locationmessage";    // 记录当前位置信息

	// 维修预约缓存的Key值
	public static final String ORDERREPAIR_CITYNUMBER = "cityNumber";  // 城市状态码
	/**
	 * Unlike the selection keys above, several form values are camelCase, so a key must be copied
	 * exactly; "countyNumber" and "countynumber" are different entries.
	 */
	public static final String ORDERREPAIR_COUNTYNUMBER = "countyNumber";  // 地区的状态码
	public static final String ORDERREPAIR_CUSTNAME = "custname";          // 本次预约客户的姓名
	public static final String ORDERREPAIR_CUSTMOBILE = "custmobile";   // 本次预约客户的移动电话
	public static final String ORDERREPAIR_CUSTTEL = "custtel";      // 本次预约客户的固定电话
	public static final String ORDERREPAIR_POSTNO = "postno";    // 本次预约客户的邮编
	public static final String ORDERREPAIR_ADDR = "addr";  // 本次客户的详细地址
	public static final String ORDERREPAIR_PRODGROUPID = "prodGroupId"; // 本次预约的商品分类ID
	public static final String ORDERREPAIR_PRODID = "prodId";           // 本次预约的商品 Id
	public static final String ORDERREPAIR_MODELID = "modelId";         // 本次预约的商品型号 Id
	public static final String ORDERREPAIR_PROVINCENUMBER = "provinceNumber"; // 本次预约的省份的ID
	public static final String ORDERREPAIR_CITY = "city";               // 本次客户所在城市名称
	public static final String ORDERREPAIR_COUNTY = "county";           // 本次客户所在地区名称 
	/**
	 * These later keys store a name and a number or code for the province, the product group and
	 * the product, alongside the IDs listed above.
	 */
	public static final String ORDERREPAIR_PROVINCENAME = "provinceName";
	public static final String ORDERREPAIR_PROVINCECODE = "provincecode";
	public static final String ORDERREPAIR_PRODGROUPNAME = "prodGroupName";
	public static final String ORDERREPAIR_PRODGROUPNUMBER = "prodGroupNumber";
	public static final String ORDERREPAIR_PRODNAME = "prodName";
	public static final String ORDERREPAIR_PRODNUMBER = "prodNumber";
	/**
	 * symptom exists only in the repair set; the install set has custReqDate in its place.
	 */
	public static final String ORDERREPAIR_SYMPTOM = "symptom";

	// 安装预约缓存的Key值
	public static final String ORDERINSTALL_CITYNUMBER = "cityNumber";  // 城市状态码
	/**
	 * Every install key repeats the value of its repair counterpart; for example, both county keys
	 * are "countyNumber". Code that fills a form can therefore use either set, as long as the
	 * store name differs.
	 */
	public static final String ORDERINSTALL_COUNTYNUMBER = "countyNumber";  // 地区的状态码
	public static final String ORDERINSTALL_CUSTNAME = "custname";          // 本次预约客户的姓名
	public static final String ORDERINSTALL_CUSTMOBILE = "custmobile";   // 本次预约客户的移动电话
	public static final String ORDERINSTALL_CUSTTEL = "custtel";      // 本次预约客户的固定电话
	public static final String ORDERINSTALL_POSTNO = "postno";    // 本次预约客户的邮编
	public static final String ORDERINSTALL_ADDR = "addr";  // 本次客户的详细地址
	public static final String ORDERINSTALL_PRODGROUPID = "prodGroupId"; // 本次预约的商品分类ID
	public static final String ORDERINSTALL_PRODID = "prodId";           // 本次预约的商品 Id
	public static final String ORDERINSTALL_MODELID = "modelId";         // 本次预约的商品型号 Id
	public static final String ORDERINSTALL_PROVINCENUMBER = "provinceNumber"; // 本次预约的省份的ID
	public static final String ORDERINSTALL_CITY = "city";               // 本次客户所在城市名称
	public static final String ORDERINSTALL_COUNTY = "county";           // 本次客户所在地区名称 
	public static final String ORDERINSTALL_PROVINCENAME = "provinceName";
	public static final String ORDERINSTALL_PROVINCECODE = "provincecode";
	public static final String ORDERINSTALL_PRODGROUPNAME = "prodGroupName";
	public static final String ORDERINSTALL_PRODGROUPNUMBER = "prodGroupNumber";
	public static final String ORDERINSTALL_PRODNAME = "prodName";
	public static final String ORDERINSTALL_PRODNUMBER = "prodNumber";
	/**
	 * The only install key without a repair counterpart.
	 */
	public static final String ORDERINSTALL_BUYDT_CUSTREQDATE = "custReqDate";

	// 各界面语音提示的Key值
	public static final String VOICE_MAINMENU = "voice_mainmenu";                 // main 界面
	/**
	 * Keys for per-screen voice prompts. VoicePlayRecord keeps one boolean per key in the store
	 * named VOICEPROMPT; it reads true until setVoicePlayState writes false. Changing a value here
	 * therefore makes that screen's prompt play again once.
	 */
	public static final String VOICE_ORDER = "voice_order";
	public static final String VOICE_ORDERREPAIR = "voice_orderrepair";             // 维修预约首页面
	public static final String VOICE_ORDERINSTALL = "voice_orderinstall";             // 安装大家电预约首页面
	public static final String VOICE_PRODCUTREPAIR = "voice_prodcutrepair";              // 选择维修商品
	public static final String VOICE_OPERATORLIST = "voice_operatorlist";                // 操作表
	public static final String VOICE_SERVICERESULTLIST = "voice_serviceresultlist";           // 服务预约结果
	public static final String VOICE_SETTINGCOSTLIST = "voice_settingcostlist";            //设置预约费用界面
	public static final String VOICE_VISITLIST = "voice_visitlist";                  //上门
	public static final String VOICE_TELESERVICE = "voice_teleservice";               // 电话服务
	public static final String VOICE_PARTSREPAIR = "voice_partsrepair";                //配件维修
	public static final String VOICE_VIDEOHELP = "voice_videohelp";                  //视频帮助
	public static final String VOICE_SERVICESEARCH = "voice_servicesearch";             // 服务查询
	public static final String VOICE_REPAIRSTATUSSEARCH = "voice_repairstatussearch";        // 维修状况查询
	public static final String VOICE_ARTIFICALCOSTSEARCH = "voice_artificalcostsearch";        // 人工费用查询
	public static final String VOICE_REPAIRTIMESEARCH = "voice_repairtimesearch";          //  维修时间查询 
	public static final String VOICE_PARTSCOSTSEARCH = "voice_partscostsearch";                 // 配件费用查询
	public static final String VOICE_REPAIRPRICESEARCH = "voice_repairpricesearch";         //  修理费用查询
	public static final String VOICE_REPAIRSTATUSRESULT = "voice_repairstatusresult";               // 维修状况结果
	public static final String VOICE_PRODUCTTYPESEARCH = "voice_producttypesearch";         // 机型查询
	/**
	 * Each screen needs its own value; if two screens shared one, the first to play would mark the
	 * other as played too.
	 */
	public static final String VOICE_VISITCOSTSEARCH = "voice_visitcostsearch";           // 上门费用查询	
	
	
	
}
