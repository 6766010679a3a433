/*
 * Bridges web-page actions to native repair-price screens and data lookups in a Cordova app. Most
 * navigation actions start an activity whose "url" extra points at a bundled HTML page, with
 * request code 200, and they are throttled by one shared timestamp. Data actions cast the current
 * hosting activity to PartsCostSearchActivity, ProductTypeSearch or VisitCostSearchActivity, call
 * into it, and answer through the callback as a JSON array or string. The parts-cost result action
 * either feeds a built-in model table to the activity or normalizes a typed model code before
 * searching. Each cast needs the page to be hosted by that activity type.
 */
package com.samsung.sdsc.sdg.android.plugins;

import android.content.Intent;

import com.samsung.sdsc.sdg.android.activity.repairprice.ArtificialCostSearch;
import com.samsung.sdsc.sdg.android.activity.repairprice.PartsCostSearchActivity;
import com.samsung.sdsc.sdg.android.activity.repairprice.PartsRepairActivity;
import com.samsung.sdsc.sdg.android.activity.repairprice.ProductRepairActivity;
import com.samsung.sdsc.sdg.android.activity.repairprice.ProductTypeSearch;
import com.samsung.sdsc.sdg.android.activity.repairprice.RepairTimeSearchActivity;
import com.samsung.sdsc.sdg.android.activity.repairprice.SettingCostListActivity;
import com.samsung.sdsc.sdg.android.activity.repairprice.VisitCostSearchActivity;
import com.samsung.sdsc.sdg.android.activity.repairprice.VisitListActivity;
import com.samsung.sdsc.sdg.android.activity.servicecenter.ServiceCenterActivity;
import com.samsung.sdsc.sdg.android.util.ShowGPSDialog;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * State lives in the plugin instance and persists across calls: the shared debounce stamp and the
 * last activity cast into each typed field.
 */
public class RepairPricePlugin extends CordovaPlugin {
	/** cordova 回调 */
	private CallbackContext callbackContext;
	/** 保存点击事件发出时系统的时间 */
	private long batterTime = 0;

	private static final String ARTIFICALCOSTSEARCH = "artificialcostsearch";
	private static final String VISITCOSTSEARCH = "visitcostsearch";
	private static final String PARTSCOSTSEARCH = "partscostsearch";
	private static final String REPAIRTIMESEARCH = "repairtimesearch";
	private static final String REPAIRTIMESEARCHRESULTSHOW = "partscostsearchresultshow";
	private static final String PRODUCTGROUP = "productgroup";
	private static final String PRODUCTS = "products";
	private static final String PRODUCTTYE_1 = "producttype_1";
	private static final String PRODUCTTYE_2 = "producttype_2";
	private static final String INITIALIZATION_PRODUCT = "initialization_product";
	private static final String VISITLIST = "visitlist";
	private static final String SETTINGCOSTLIST = "settingCostlist";
	private static final String SERVICESEARCH = "serviceseach";
	private static final String PRODUCTTYPESEARCH = "producttypesearch";
	private static final String PRODUCTTYPEIMAGE = "productypeimage";
	private static final String PRODCUTREPAIR = "productrepair";
	private static final String PARTSREPAIR = "partsrepair";
	

	private static final String SELECTDPRODUCTGROUP = "selectdproductgroup";//选择产品型号页面产品组的选择搜索
	private static final String SELECTPRODUCTS = "selectproducts";

	private static final String SELECTDPRODUCTGROUP_TYPE1 = "selectdproductgrouptype1";
	private static final String SELECTPRODUCTS_TYPE2 = "selectproductstype2";
	
	/**
	 * Overwritten with a fresh cast of cordova.getActivity() on every action that uses them, so
	 * they only reflect the most recent call.
	 */
	PartsCostSearchActivity costSearchActivity;
	ProductTypeSearch productTypeSearch;

	

	/**
	 * Each row pairs a model code with a display label; a table is chosen by family code in the
	 * parts-cost result action and passed whole to the activity.
	 */
	private String[][] S3_mode = { { "GT-I9308", "移动3G单卡" },
			{ "GT-I9308I", "移动3G双卡" }, { "GT-I9300", "联通3G单卡" },
			{ "GT-I9300I", "联通3G双卡" }, { "SCH-I939", "电信3G单卡" },
			{ "SCH-I939D", "电信3G双卡" }, { "SCH-I939I", "电信3G双卡" } };

	private String[][] S4_mode = { { "GT-I9508", "移动3G单卡" },
			{ "GT-I9508V", "移动4G单卡" }, { "GT-I9500", "联通3G单卡" },
			{ "GT-I9502", "联通3G双卡" }, { "GT-I9507V", "联通4G单卡" },
			{ "SCH-I959", "电信3G双卡" } };

	private String[][] S5_mode = { { "SM-G9008V", "移动4G单卡" },
			{ "SM-G9008W", "移动4G双卡" }, { "SM-G9006V", "联通4G单卡" },
			{ "SM-G9006W", "联通4G双卡" }, { "SM-G9009D", "电信3G双卡" },
			{ "SM-G9009W", "电信4G双卡" } };

	private String[][] Note2_mode = { { "GT-N7108", "移动3G单卡" },
			{ "GT-N7100", "联通3G单卡" }, { "GT-N7102", "联通3G双卡" },
			{ "SCH-N719", "电信3G双卡" } };

	private String[][] Note3_mode = { { "SM-N9008", "移动3G单卡" },
			{ "SM-N9008V", "移动4G单卡" }, { "SM-N9008S", "移动4G单卡（公开版）" },
			{ "SM-N9006", "联通3G单卡" }, { "SM-N9002", "联通3G双卡" },
			{ "SM-N9009", "电信3G双卡" } };

	private String[][] Note4_mode = { { "SM-N9100", "双卡（公开版）" },
			{ "SM-N9108V", "移动4G单卡" }, { "SM-N9106W", "联通4G双卡" },
			{ "SM-N9109W", "电信4G双卡" } };

	private String[][] S6_mode = { { "SM-G9200", "公开版 双卡" },
			{ "SM-G9208", "移动4G双卡" }, { "SM-G9209", "电信4G双卡" }, };

	private String[][] A3_mode = { { "SM-A3000", "公开版 双卡" },
			{ "SM-A3009", "电信4G双卡" }, };

	private String[][] A5_mode = { { "SM-A5000", "公开版 双卡" },
			{ "SM-A5009", "电信4G双卡" }, };

	private String[][] A7_mode = { { "SM-A7000", "公开版 双卡" },
			{ "SM-A7009", "电信4G双卡" }, };

	private String[][] A8_mode = { { "SM-A8000", "全网通 双卡" } };

	private String[][] Note4_Edge = { { "SM-N9150", "移动/联通4G 单卡" } };

	private String[][] S6_Edge = { { "SM-G9250", "公开版 单卡" } };

	private String[][] S6_Edge_Plus = { { "SM-G9280", "全网通 双卡" } };

	private String[][] Note5_mode = { { "SM-N9200", "全网通 双卡" } };

	private String[][] J5_mode = { { "SM-J5008", "移动双卡" }, };

	private String[][] J7_mode = { { "SM-J7008", "移动双卡" }, };

	private String[][] On5_mode = { { "SM-G5500", "公开版双卡" }, };

	/**
	 * Dispatches on the action string through one if/else chain; navigation branches return true,
	 * several data branches return false even after answering, and unmatched actions fall through
	 * to the final return false.
	 */
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		if (ARTIFICALCOSTSEARCH.equals(action)) {
			// Debounce shared by all throttled actions: after a call at 5000 ms, any throttled
			// action at 5800 ms sees 800 < 1200 and is ignored, while one at 6300 ms passes. The
			// stamp starts at 0, so the first call always passes.
			if (System.currentTimeMillis() - batterTime >= 1200) {
				batterTime = System.currentTimeMillis();
				Intent intent = new Intent(cordova.getActivity(),
						ArtificialCostSearch.class);
				intent.putExtra("url",
						"file:///android_asset/www/sub_pages/2_1_artificial_cost_search.html");
				cordova.startActivityForResult(this, intent,
						200);
			}
			return true;
		} else if (VISITCOSTSEARCH.equals(action)) {
			if (System.currentTimeMillis() - batterTime >= 1200) {
				batterTime = System.currentTimeMillis();
				Intent intent = new Intent(cordova.getActivity(),
						VisitCostSearchActivity.class);
				intent.putExtra("url",
						"file:///android_asset/www/sub_pages/2_2_1_visit_cost_search.html");
				cordova.startActivityForResult(this, intent,
						200);
			}
			return true;
		} else if (PARTSCOSTSEARCH.equals(action)) {
			if (System.currentTimeMillis() - batterTime >= 1200) {
				batterTime = System.currentTimeMillis();
				Intent intent = new Intent(cordova.getActivity(),
						PartsCostSearchActivity.class);
				intent.putExtra("url",
						"file:///android_asset/www/sub_pages/2-3-1_parts_cost_search.html");
				cordova.startActivityForResult(this, intent,
						200);
			}
			return true;
		} else if (PRODUCTTYPESEARCH.equals(action)) {
			if (System.currentTimeMillis() - batterTime >= 1200) {
				batterTime = System.currentTimeMillis();
				// The hosting activity must be a PartsCostSearchActivity, or the cast throws
				// ClassCastException; its product group ID is forwarded to the next screen as the
				// "PGID" extra.
				costSearchActivity = (PartsCostSearchActivity) cordova.getActivity();
				Intent intent = new Intent(cordova.getActivity(),
						ProductTypeSearch.class);
				intent.putExtra("url",
				"file:///android_asset/www/sub_pages/2-3-2_product_type_search.html");
				intent.putExtra("PGID", costSearchActivity.getproductGorupID());
				cordova.startActivityForResult(this, intent,
						200);
			}
			return true;
		} else if (REPAIRTIMESEARCH.equals(action)) {
			if (System.currentTimeMillis() - batterTime >= 1200) {
				batterTime = System.currentTimeMillis();
				Intent intent = new Intent(cordova.getActivity(),
						RepairTimeSearchActivity.class);
				intent.putExtra("url",
						"file:///android_asset/www/sub_pages/2_4_repair_time_search.html");
				cordova.startActivityForResult(this, intent,
						200);
			}
			return true;
		} else if (REPAIRTIMESEARCHRESULTSHOW.equals(action)) {
			// true once the group lookup or the model-code search has run
			boolean modesflag = false;
			if (System.currentTimeMillis() - batterTime >= 1200) {
				batterTime = System.currentTimeMillis();
			// Argument 0 is stored on the activity as the preference before any search, and
			// argument 1 is the model or family code; args.getString throws JSONException when
			// either is missing.
			costSearchActivity = (PartsCostSearchActivity) cordova.getActivity();			
			String perfrence = "";
			perfrence = args.getString(0);
			costSearchActivity.setperfrence(perfrence);
			String modecode = "";
			modecode = args.getString(1);
			// Family codes pick a built-in table, and the second argument runs 0 to 17 in branch
			// order; these first comparisons need an exact match, so "S3 " or "s3" does not select
			// the S3 table.
			if (modecode.equals("S3")) {
				costSearchActivity.getProductGroupData(S3_mode, 0);
				modesflag = true;
			} else if (modecode.equals("S4")) {
				costSearchActivity.getProductGroupData(S4_mode, 1);
				modesflag = true;
			}else if(modecode.equals("S5")){
			    costSearchActivity.getProductGroupData(S5_mode,2);	
			    modesflag = true;
			} else if (modecode.equals("NOTE2")) {
				costSearchActivity.getProductGroupData(Note2_mode, 3);
				modesflag = true;
			} else if (modecode.equals("NOTE3")) {
				costSearchActivity.getProductGroupData(Note3_mode, 4);
				modesflag = true;
			} else if (modecode.equals("NOTE4")) {
				costSearchActivity.getProductGroupData(Note4_mode, 5);
				modesflag = true;
			} else if (modecode.equals("S6")) {
				costSearchActivity.getProductGroupData(S6_mode, 6);
				modesflag = true;
			} else if (modecode.equals("A3")) {
				costSearchActivity.getProductGroupData(A3_mode, 7);
				modesflag = true;
			} else if (modecode.equals("A5")) {
				costSearchActivity.getProductGroupData(A5_mode, 8);
				modesflag = true;
			} else if (modecode.equals("A7")) {
				costSearchActivity.getProductGroupData(A7_mode, 9);
				modesflag = true;
			} else if (modecode.trim().equals("NOTE4EDGE")) {
				costSearchActivity.getProductGroupData(Note4_Edge, 10);
				modesflag = true;
			} else if (modecode.trim().equals("S6EDGE")) {
				costSearchActivity.getProductGroupData(S6_Edge, 11);
				modesflag = true;
			} else if (modecode.trim().equals("NOTE5")) {
				costSearchActivity.getProductGroupData(Note5_mode, 12);
				modesflag = true;
			} else if (modecode.trim().equals("S6EDGEPLUS")) {
				costSearchActivity.getProductGroupData(S6_Edge_Plus, 13);
				modesflag = true;
			} else if (modecode.trim().equals("A8")) {
				costSearchActivity.getProductGroupData(A8_mode, 14);
				modesflag = true;
			} else if (modecode.trim().equals("J5")) {
				costSearchActivity.getProductGroupData(J5_mode, 15);
				modesflag = true;
			} else if (modecode.trim().equals("J7")) {
				costSearchActivity.getProductGroupData(J7_mode, 16);
				modesflag = true;
			} else if (modecode.trim().equals("On5")) {
				costSearchActivity.getProductGroupData(On5_mode, 17);
				modesflag = true;
			} else if (modecode.length() < 4) {
				// too short to carry a prefix: searched as typed
				costSearchActivity.repairPriceSearch(perfrence, modecode);
				modesflag = true;
			} else {
				// insert the missing "-" after the SM/GT or SCH/SGH prefix
				String before = modecode.substring(0, 2);
				String before3 = modecode.substring(0, 3);
				String mark = modecode.substring(2, 3);
				String phrase = modecode.substring(3, 4);
				String before_2 = modecode.substring(2, modecode.length());
				String before_3 = modecode.substring(3, modecode.length());
				// This keeps the typed code when there is no dash and the prefix is not SM, GT,
				// SCH or SGH.
				String codeStr = modecode;
				if (mark.equals("-") || phrase.equals("-")) {
					codeStr = modecode;
				} else {
					if (before.equals("SM") || before.equals("GT")) {
						codeStr = before + "-" + before_2;
					}  else if (before3.equals("SCH") || before3.equals("SGH")) {
						codeStr = before3 + "-" + before_3;
					} 				
				}
				// Writes the raw preference and code, joined with no separator, to standard
				// output.
				System.out.println(args.getString(0)+args.getString(1));
				// The search uses the normalized code, while the preference is the same value
				// stored on the activity above.
				costSearchActivity.repairPriceSearch(perfrence, codeStr);
				modesflag = true;

			}
			}
			// This is true only when the call passed the debounce. A call dropped by the
			// debounce returns false.
			return modesflag;
		} else if (PRODCUTREPAIR.equals(action)) {
			if (System.currentTimeMillis() - batterTime >= 1200) {
				batterTime = System.currentTimeMillis();
				Intent intent = new Intent(cordova.getActivity(),
						ProductRepairActivity.class);
				intent.putExtra("url",
						"file:///android_asset/www/sub_pages/2_4_1_repair_info.html");
				cordova.startActivityForResult(this, intent,
						200);
			}
			return true;
		}else if (PARTSREPAIR.equals(action)) {
			if (System.currentTimeMillis() - batterTime >= 1200) {
				batterTime = System.currentTimeMillis();
				Intent intent = new Intent(cordova.getActivity(),
						PartsRepairActivity.class);
				intent.putExtra("url",
						"file:///android_asset/www/sub_pages/2_4_2_parts_info.html");
				cordova.startActivityForResult(this, intent,
						200);
			}
			return true;
		}else if (PRODUCTGROUP.equals(action)) {
			// Not throttled: it reads the group names from the hosting PartsCostSearchActivity and
			// returns them in order as a JSON array, so an empty source gives [].
			System.out.println("PRODUCTGROUP+++++++++==");
			costSearchActivity = (PartsCostSearchActivity) cordova
					.getActivity();
			String[] productGrop = costSearchActivity.productGorup();
			JSONArray jonArray = new JSONArray();
			for (int ia = 0; ia < productGrop.length; ia++) {
				jonArray.put(ia, productGrop[ia]);
				System.out.println(productGrop[ia]);
			}
			System.out.println(jonArray.toString());
			callbackContext.success(jonArray);
			return true;
		} else {
			if (PRODUCTS.equals(action)) {
				// Argument 0 arrives as a string and is parsed with Integer.valueOf, so a
				// non-numeric value throws NumberFormatException before the activity is touched.
				int ids = Integer.valueOf(args.getString(0));
				costSearchActivity = (PartsCostSearchActivity) cordova
						.getActivity();
				String[] products = costSearchActivity.products(ids);
				JSONArray jonArray = new JSONArray();
				for (int ia = 0; ia < products.length; ia++) {
					jonArray.put(ia, products[ia]);
				}
				callbackContext.success(jonArray);
				// Answers success first, then returns false to Cordova.
				return false;
			} else if (PRODUCTTYE_1.equals(action)) {
				// Same flow as the product-group action but sourced from a ProductTypeSearch host;
				// the log line repeats the same label text.
				System.out.println("PRODUCTGROUP+++++++++==");
				productTypeSearch = (ProductTypeSearch) cordova
						.getActivity();
				String[] productGrop = productTypeSearch.productGorup();
				JSONArray jonArray = new JSONArray();
				for (int ia = 0; ia < productGrop.length; ia++) {
					jonArray.put(ia, productGrop[ia]);
					System.out.println(productGrop[ia]);
				}
				System.out.println(jonArray.toString());
				callbackContext.success(jonArray);
				return true;
			} else if (PRODUCTTYE_2.equals(action)) {
				// Parses the group index the same way as the products action and returns that
				// group's product names from the ProductTypeSearch host.
				int ids = Integer.valueOf(args.getString(0));
				productTypeSearch =(ProductTypeSearch) cordova
						.getActivity();
				String[] products = productTypeSearch.products(ids);
				JSONArray jonArray = new JSONArray();
				for (int ia = 0; ia < products.length; ia++) {
					jonArray.put(ia, products[ia]);
				}
				callbackContext.success(jonArray);
				return false;
			} else if (VISITLIST.equals(action)) {
				if (System.currentTimeMillis() - batterTime >= 1200) {
					batterTime = System.currentTimeMillis();
					Intent intent = new Intent(cordova.getActivity(),
							VisitListActivity.class);
					intent.putExtra("url",
							"file:///android_asset/www/sub_pages/2_5_visit_list.html");
					cordova.startActivityForResult(this,
							intent, 200);
				}
				return true;
			} else if (SETTINGCOSTLIST.equals(action)) {
				if (System.currentTimeMillis() - batterTime >= 1200) {
					batterTime = System.currentTimeMillis();
					Intent intent = new Intent(cordova.getActivity(),
							SettingCostListActivity.class);
					intent.putExtra("url",
							"file:///android_asset/www/sub_pages/2_6_settingCost_list.html");
					cordova.startActivityForResult(this,
							intent, 200);
				}

				return true;
			} else if (SERVICESEARCH.equals(action)) {

				if (System.currentTimeMillis() - batterTime >= 1200) {
					batterTime = System.currentTimeMillis();
					// The GPS check uses the context of the hosting VisitCostSearchActivity, so
					// this action only works from that screen.
					VisitCostSearchActivity visitCostSearchActivity = (VisitCostSearchActivity) cordova
							.getActivity();
					boolean open = ShowGPSDialog
							.isGpsOpen(visitCostSearchActivity.getContext());
					// The service-center page opens only when location is on; otherwise the dialog
					// below asks the user to enable it and offers to jump to the settings page.
					if (open) {
						Intent intent = new Intent(cordova.getActivity(),
								ServiceCenterActivity.class);
						intent.putExtra("url",
								"file:///android_asset/www/sub_pages/1-1_service_center_search.html");
						cordova.startActivityForResult(this,
								intent, 200);
					} else {
						// The debounce stamp was already updated, so a second tap within 1200 ms
						// after the dialog is ignored as well.
						ShowGPSDialog
								.showDialog(
										"定位服务未开启，请到设置页面开启定位服务，点击\"确定\"按钮跳转到开启GPS页面！",
										visitCostSearchActivity);
					}

				}
				return true;
			} else if (PRODUCTTYPEIMAGE.equals(action)) {
				// Argument 0 is passed to the ProductTypeSearch host, and the returned string goes
				// back to the page unchanged through success.
				productTypeSearch = (ProductTypeSearch) cordova.getActivity();
				String img_str = productTypeSearch.showHelpSearchTypeHtml(args.getString(0));
				System.out.println("++++="+ img_str);
				callbackContext.success(img_str);
				return false;
			} else if (SELECTDPRODUCTGROUP.equals(action)) {
				// A throttled call has no return in this branch and reaches the final return
				// false, so both outcomes return false.
				if (System.currentTimeMillis() - batterTime >= 1200) {
					batterTime = System.currentTimeMillis();
					costSearchActivity = (PartsCostSearchActivity) cordova
							.getActivity();
					// Calls the single-argument overload, not the table-taking one used in the
					// parts-cost result action.
					costSearchActivity.getProductGroupData(7);
					return false;
				} 
			} else if (SELECTPRODUCTS.equals(action)) {
				if (System.currentTimeMillis() - batterTime >= 1200) {
					batterTime = System.currentTimeMillis();
					costSearchActivity = (PartsCostSearchActivity) cordova
							.getActivity();
					costSearchActivity.getProductsData(8);
					return false;
				} else {
					return false;
				}
			} else if (SELECTDPRODUCTGROUP_TYPE1.equals(action)) {
				// Mirrors the two PartsCostSearchActivity selection actions above but on a
				// ProductTypeSearch host, with the same 7 and 8 arguments and the same shared
				// throttle.
				if (System.currentTimeMillis() - batterTime >= 1200) {
					 batterTime = System.currentTimeMillis();
					 productTypeSearch = (ProductTypeSearch) cordova
							   .getActivity();
					 productTypeSearch.getProductGroupData(7);
					 return false;
				}
		    } else if (SELECTPRODUCTS_TYPE2.equals(action)) {
				   if (System.currentTimeMillis() - batterTime >= 1200) {
					    batterTime = System.currentTimeMillis();
					    productTypeSearch = (ProductTypeSearch) cordova
							     .getActivity();
					    productTypeSearch.getProductsData(8);
					    return false;
				  	} else
					return false;
			} else if (INITIALIZATION_PRODUCT.equals(action)) {
			    // Not throttled and sends no callback; it runs the two initializers in this order
			    // and then reaches the final return false.
			    productTypeSearch = (ProductTypeSearch) cordova
					.getActivity();
			     productTypeSearch.InitializationPG();
			     productTypeSearch.InitializationP();
				
		    }
		
		}
		// Reached by unknown actions, by the initialization action, and by the two group-selection
		// actions when throttled.
		return false;
	}
}
