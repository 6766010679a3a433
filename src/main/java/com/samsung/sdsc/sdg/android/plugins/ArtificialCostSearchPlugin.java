/*
 * Cordova plugin that maps four action strings to a save() call on one of four page objects, and
 * answers every other action with false. The four objects are created along with the plugin and
 * reused by every call, so a save always reaches the same instance rather than the activity
 * Cordova is currently showing. Unlike the other plugins here, execute has no time throttle. It
 * never reads args and never calls back, so the web page gets no result from a save.
 */
package com.samsung.sdsc.sdg.android.plugins;

import com.samsung.sdsc.sdg.android.activity.repairprice.ArtificialCostSearch;
import com.samsung.sdsc.sdg.android.activity.repairprice.PartsCostSearchActivity;
import com.samsung.sdsc.sdg.android.activity.repairprice.PartsRepairActivity;
import com.samsung.sdsc.sdg.android.activity.repairprice.ProductRepairActivity;
import com.samsung.sdsc.sdg.android.activity.repairprice.ProductTypeSearch;
import com.samsung.sdsc.sdg.android.activity.repairprice.VisitListActivity;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/***
 * 人工费搜索plugin插件
 */
public class ArtificialCostSearchPlugin extends CordovaPlugin {

	PartsCostSearchActivity costSearchActivity;
	ProductTypeSearch productTypeSearch;

	private long batterTime = 0;
	private String action_ARTIFICIALCOSTSEARCH = "artificialcostsearch";
	private String action_VISITCOST = "visitcostsearch";
	private String action_PRODUCT_REPAIR = "productrepair";
	private String action_PARTS_REPAIR = "partsrepair";
	private String actionARTIFICIAL_SAVE = "artificial";
	private String action_VISITLIST = "visitlist";
	private String action_PRODUCT_REPAIR_INFO = "repairinfo";
	private String action_PARTS_REPAIR_INFO = "partsinfo";
	private String action_REPAIRTIMESEARCH = "repairtimesearch";
	private String action_REPAIRTIMESEARCHshow = "partscostsearchresultshow";
	private String action_PRODUCTGROUP = "productgroup";
	private String action_PRODUCTS = "products";
	private String action_SELECTPRODUCTS = "selectproducts";
	private String action_SELECTDPRODUCTGROUP = "selectdproductgroup";

	private String action_PRODUCTT_LIST = "producttype_1";
	private String action_PRODUCTTYPEIMAGE = "productypeimage";
	private String action_PRODUCTTT_LIST = "producttype_2";
	private String action_SETTINGCOSTLIST = "settingCostlist";

	private String action_CONDITONS_PRODUCTGROUP = "selectdproductgrouptype1";
	private String action_CONDITONS_PRODUCTS = "selectproductstype2";

	private String action_PRODUCTTYPESEARCH = "producttypesearch";

	private String action_SERVICESEARCH = "serviceseach";
	private String action_INITIALIZATION_PRODUCT = "initialization_product";// 初始化功能功能

	private String Page_startTime;
	private String artificial_statusPage = "ST009"; // 人工费查询页面状态

	private String visitlist_statusPage = "ST011"; // 来访列表页面状态

	private String productrepair_statusPage = "ST016"; // 产品查询页面状态
	private String paitsrepair_statusPage = "ST017"; // 配件查询页面状态
	/**
	 * These four instances are built with new when the plugin is constructed. Every matching
	 * execute call reuses the same object instead of a fresh one.
	 */
	ArtificialCostSearch artificial_activity = new ArtificialCostSearch();
	VisitListActivity visitlist_activity = new VisitListActivity();
	ProductRepairActivity productrepair_activity = new ProductRepairActivity();
	PartsRepairActivity partsrepair_acitity = new PartsRepairActivity();

	/**
	 * Stores the current date-time string from DatetimeUtil in Page_startTime, so later code can
	 * read when the page was entered.
	 */
	private void getTime() {
		Page_startTime = DatetimeUtil.getCurrentDateTime();
	}

	/**
	 * Matches the action against artificial, visitlist, repairinfo and partsinfo in that order. A
	 * match runs that object's save() and returns true. Any other string, including the other
	 * action names declared above, falls through to false.
	 */
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) {
		if (actionARTIFICIAL_SAVE.equals(action)) {
			artificial_activity.save();
			return true;
		} else if (action_VISITLIST.equals(action)) {
			visitlist_activity.save();
			return true;
		} else if (action_PRODUCT_REPAIR_INFO.equals(action)) {
			productrepair_activity.save();
			return true;
		} else if (action_PARTS_REPAIR_INFO.equals(action)) {
			partsrepair_acitity.save();
			return true;
		}
		// With false, Cordova treats the action as invalid and reports an error to the JavaScript
		// caller.
		return false;
	}
}
