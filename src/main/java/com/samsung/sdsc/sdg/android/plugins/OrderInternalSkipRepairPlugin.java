/*
 * Connects the web pages to the native order screens. Three actions open the install, repair or
 * shop activity with a bundled HTML page. Every other action runs on the current host activity,
 * cast to OrderRepairActivity. The list actions read names from that activity and reply with them
 * as a JSON array. The post action turns five index arguments into a ServiceSearchMessage, adds
 * the customer fields to build an OrderRapairMessageBeen, and hands it to submitorderInstallData.
 * The five select actions share one timestamp, so between them they accept at most one call per
 * 1500 ms.
 */
package com.samsung.sdsc.sdg.android.plugins;

import android.content.Intent;

import com.samsung.sdsc.sdg.android.activity.order.OrderInstallActivity;
import com.samsung.sdsc.sdg.android.activity.order.OrderRepairActivity;
import com.samsung.sdsc.sdg.android.activity.order.OrderShopActivity;
import com.samsung.sdsc.sdg.android.javabeen.OrderRapairMessageBeen;
import com.samsung.sdsc.sdg.android.javabeen.ServiceSearchMessage;
import com.samsung.sdsc.sdg.android.util.ShowHintMessage;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class OrderInternalSkipRepairPlugin extends CordovaPlugin {
	private static final String ORDERINSTALL = "orderinstall";
	private static final String ORDERREPAIR = "orderrepair";
	private static final String ORDERSHOP = "ordershop";
	private static final String PROVINCEDATA = "provincedata";
	private static final String CITYDATA = "citydata";
	private static final String DISTRICTDATA = "districtdata";
	private static final String PRODUCTS = "products";
	private static final String PRODUCTGROUP = "productgroup";
	// 提交的四个信息
	private static final String ORDERINTERNALPOST = "orderinternalpost";
	private static final String SELECTDPRODUCTGROUP = "selectdproductgroup";
	private static final String SELECTPRODUCTS = "selectproducts";
	private static final String SELECTPROVINCE = "selectprovince";
	private static final String SELECTCITY = "selectcity";
	private static final String SELECTDISTRICT = "selectdistrict";
	// 根据邮编查地址
	private static final String ZIPCODE = "zipCode";
	private static final String SEARCHPCDZIPCODE = "searchPCDByzipCode";

	/**
	 * Reassigned from a fresh cast of cordova.getActivity() in every branch that uses it, so it
	 * only ever holds the most recent host activity.
	 */
	OrderRepairActivity orderRepairActivity;

	private CallbackContext callbackContext;

	/**
	 * Time in ms of the last accepted select call. It starts at 0 so the first call passes. All
	 * five select branches read and write it, so a selectcity arriving right after a
	 * selectprovince is also dropped.
	 */
	private long batterTime = 0;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		// The three screen-opening branches ignore args and never call callbackContext. Each
		// starts its activity for a result with request code 200, passing the page path as the url
		// extra.
		if (ORDERINSTALL.equals(action)) {
			Intent intent = new Intent(cordova.getActivity(),
					OrderInstallActivity.class);
			intent.putExtra("url",
					"file:///android_asset/www/sub_pages/4_1_1_order_install.html");
			cordova.startActivityForResult(this, intent, 200);
			return true;
		} else if (ORDERREPAIR.equals(action)) {
			Intent intent = new Intent(cordova.getActivity(),
					OrderRepairActivity.class);
			intent.putExtra("url",
					"file:///android_asset/www/sub_pages/4_2_1_order_repair.html");
			cordova.startActivityForResult(this, intent, 200);
			return true;
		} else if (ORDERSHOP.equals(action)) {
			Intent intent = new Intent(cordova.getActivity(),
					OrderShopActivity.class);
			intent.putExtra("url",
					"file:///android_asset/www/sub_pages/4_3_1_order_shop.html");
			cordova.startActivityForResult(this, intent, 200);
			return true;
		} else if (PROVINCEDATA.equals(action)) {
			// The host activity must be an OrderRepairActivity; any other type makes this cast
			// throw ClassCastException out of execute.
			orderRepairActivity = (OrderRepairActivity) cordova.getActivity();
			String[] provinceName = orderRepairActivity.provinceNames();
			JSONArray result = new JSONArray();
			// Names are copied in order, so index i of the reply matches index i of the array; for
			// example, {"A","B"} becomes ["A","B"].
			for (int i = 0; i < provinceName.length; i++) {
				result.put(i, provinceName[i]);
				System.out.println(provinceName[i]);
			}
			System.out.println(result.toString());
			callbackContext.success(result);
			return true;
		} else if (CITYDATA.equals(action)) {
			// args[0] arrives as a string and is parsed here; a non-numeric value throws
			// NumberFormatException instead of a JSONException.
			int provinceid = Integer.valueOf(args.getString(0));
			orderRepairActivity = (OrderRepairActivity) cordova.getActivity();
			String[] cityName = orderRepairActivity.cityNames(provinceid);
			JSONArray result = new JSONArray();
			for (int i = 0; i < cityName.length; i++) {
				result.put(i, cityName[i]);
			}
			callbackContext.success(result);
			return false;
		} else if (DISTRICTDATA.equals(action)) {
			System.out.println("DISTRICTDATA");
			int cityid = Integer.valueOf(args.getString(0));
			orderRepairActivity = (OrderRepairActivity) cordova.getActivity();
			String[] disName = orderRepairActivity.districtNames(cityid);
			JSONArray result = new JSONArray();
			for (int i = 0; i < disName.length; i++) {
				result.put(i, disName[i]);
			}
			callbackContext.success(result);
			return false;
		} else if (PRODUCTGROUP.equals(action)) {
			System.out.println("PRODUCTGROUP+++++++++==");
			orderRepairActivity = (OrderRepairActivity) cordova.getActivity();
			String[] productGroupName = orderRepairActivity.productGorup();
			JSONArray result = new JSONArray();
			for (int i = 0; i < productGroupName.length; i++) {
				result.put(i, productGroupName[i]);
				System.out.println(productGroupName[i]);
			}
			System.out.println(result.toString());
			callbackContext.success(result);
			return true;
		} else if (PRODUCTS.equals(action)) {
			int prodgroupid = Integer.valueOf(args.getString(0));
			orderRepairActivity = (OrderRepairActivity) cordova.getActivity();
			String[] productsName = orderRepairActivity.products(prodgroupid);
			JSONArray result = new JSONArray();
			for (int i = 0; i < productsName.length; i++) {
				result.put(i, productsName[i]);
			}
			callbackContext.success(result);
			return false;
			// 四个数据提交
		} else if (ORDERINTERNALPOST.equals(action)) {
			orderRepairActivity = (OrderRepairActivity) cordova.getActivity();
			// The first five args are trimmed and parsed as integers in the order province, city,
			// district, product group, product. Their trimmed string forms are passed again below,
			// next to the names and codes from searchmessage.
			int provinceserialnum = Integer.valueOf(args.getString(0).trim());
			int cityserialnum = Integer.valueOf(args.getString(1).trim());
			int districtserialnum = Integer.valueOf(args.getString(2).trim());
			int prodgroupnum = Integer.valueOf(args.getString(3).trim());
			int productsnum = Integer.valueOf(args.getString(4).trim());
			System.out.println(provinceserialnum + "," + cityserialnum + ","
					+ districtserialnum + "," + prodgroupnum + ","
					+ productsnum);
			ServiceSearchMessage searchmessage = orderRepairActivity
					.getInputMessage(provinceserialnum, cityserialnum,
							districtserialnum, prodgroupnum, productsnum);

			System.out.println("ORDERINTERNALPOST");
			System.out.println(searchmessage.toString()); // 获取搜索提交的message

			// Indexes 5 to 11 are read as raw, untrimmed strings. args.getString throws
			// JSONException if the array holds fewer than 12 entries.
			String custname = args.getString(5);
			String custtel = args.getString(6);
			String mobilenum = args.getString(7);
			String model_num = args.getString(8);
			String symptom = args.getString(9);
			String zipcode = args.getString(10);
			String address = args.getString(11);
			// Argument order matters to this constructor. For product group, product and province
			// it passes the name from searchmessage, then the index string from args, then the
			// code; for example, product group name, args[3], product group code. City and
			// district get only a name and an index.
			OrderRapairMessageBeen orderrequset = new OrderRapairMessageBeen(
					custname, custtel, mobilenum, searchmessage
							.getProductgroup(), args.getString(3).trim(),
					searchmessage.getProductgroupcode(), searchmessage
							.getProduct(), args.getString(4).trim(),
					searchmessage.getProductcode(), model_num, symptom,
					searchmessage.getProvince(), args.getString(0).trim(),
					searchmessage.getProvincecode(), searchmessage.getCity(),
					args.getString(1).trim(), searchmessage.getDistrict(),
					args.getString(2).trim(), address, zipcode);

			// No callback is sent from this branch; the submission is left to the activity.
			orderRepairActivity.submitorderInstallData(orderrequset);
			return true;
		} else if (ZIPCODE.equals(action)) {
			int provinced = Integer.valueOf(args.getString(0));
			orderRepairActivity = (OrderRepairActivity) cordova.getActivity();
			String zipcode = orderRepairActivity.getZipCode(provinced);
			System.out.println(zipcode);
			callbackContext.success(zipcode);
			return false;
		} else if (SEARCHPCDZIPCODE.equals(action)) {
			orderRepairActivity = (OrderRepairActivity) cordova.getActivity();
			String zipCode = args.getString(0);
			// A null result means the zip code matched nothing. Otherwise the first six entries
			// are copied, so the array must hold at least six or ArrayIndexOutOfBoundsException is
			// thrown.
			String[] pcdstrings = orderRepairActivity
					.getPCDInfoByZipCode(zipCode.trim());
			if (pcdstrings != null) {
				JSONArray result = new JSONArray();
				result.put(0, pcdstrings[0]);
				result.put(1, pcdstrings[1]);
				result.put(2, pcdstrings[2]);
				result.put(3, pcdstrings[3]);
				result.put(4, pcdstrings[4]);
				result.put(5, pcdstrings[5]);
				callbackContext.success(result);
			} else {
				// When nothing matches, the user sees a dialog and the JavaScript callback never
				// fires.
				ShowHintMessage.showDialog("没有对应的邮编！", orderRepairActivity,
						true);
			}
			return false;
			// 查询拓展数据
		} else if (SELECTPROVINCE.equals(action)) {
			// Example: with batterTime at 10000, a call at 11000 sees a gap of 1000 and is
			// dropped, while a call at 11500 sees 1500 and runs. Both return true.
			if ((System.currentTimeMillis() - batterTime) >= 1500) {
				// The timestamp is updated only on accepted calls, so taps keep being dropped only
				// while they fall within 1500 ms of the last accepted one.
				batterTime = System.currentTimeMillis();
				orderRepairActivity = (OrderRepairActivity) cordova
						.getActivity();
				// Each select branch passes its own fixed int (4 to 8) to its get*Data method.
				// None of these branches sends a callback.
				orderRepairActivity.getProvinceData(4);
				return true;
			} else {
				return true;
			}
		} else if (SELECTCITY.equals(action)) {
			if ((System.currentTimeMillis() - batterTime) >= 1500) {
				batterTime = System.currentTimeMillis();
				orderRepairActivity = (OrderRepairActivity) cordova
						.getActivity();
				orderRepairActivity.getCityData(5);
				return true;
			} else {
				return true;
			}
		} else if (SELECTDISTRICT.equals(action)) {
			if ((System.currentTimeMillis() - batterTime) >= 1500) {
				batterTime = System.currentTimeMillis();
				orderRepairActivity = (OrderRepairActivity) cordova
						.getActivity();
				orderRepairActivity.getdistrictData(6);
				return true;
			} else {
				return true;
			}
		} else if (SELECTDPRODUCTGROUP.equals(action)) {
			if ((System.currentTimeMillis() - batterTime) >= 1500) {
				batterTime = System.currentTimeMillis();
				orderRepairActivity = (OrderRepairActivity) cordova
						.getActivity();
				orderRepairActivity.getProductGroupData(7);
				return true;
			} else {
				return true;
			}
		} else if (SELECTPRODUCTS.equals(action)) {
			if ((System.currentTimeMillis() - batterTime) >= 1500) {
				batterTime = System.currentTimeMillis();
				orderRepairActivity = (OrderRepairActivity) cordova
						.getActivity();
				orderRepairActivity.getProductsData(8);
				return true;
			} else {
				return true;
			}
		}
		// Actions that match no branch return false.
		return false;
	}
}
