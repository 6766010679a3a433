/*
 * Cordova plugin for the booking pages: it opens the install, repair and shop order screens and
 * serves the form on them. Every data action casts the host activity to OrderInstallActivity. Some
 * ask it for name lists (province, city, district, product group, products), copy them into a
 * JSONArray in the same order and send it with callbackContext.success. Others forward drop-down
 * taps, look up zip codes, or build an order from twelve arguments and submit it. Only the five
 * select actions are throttled, and they share a single 1500 ms window. Unknown actions return
 * false.
 */
package com.samsung.sdsc.sdg.android.plugins;

import android.content.Intent;

import com.samsung.sdsc.sdg.android.activity.order.OrderInstallActivity;
import com.samsung.sdsc.sdg.android.activity.order.OrderRepairActivity;
import com.samsung.sdsc.sdg.android.activity.order.OrderShopActivity;
import com.samsung.sdsc.sdg.android.javabeen.OrderInstallMessageBeen;
import com.samsung.sdsc.sdg.android.javabeen.ServiceSearchMessage;
import com.samsung.sdsc.sdg.android.util.ShowHintMessage;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 预约页面内部跳转
 *
 */
public class OrderInternalSkip extends CordovaPlugin {
	/**
	 * Shared by all five select actions. For example, selectprovince at t=5000 causes selectcity
	 * at t=6000 to be dropped, because 6000-5000=1000 < 1500.
	 */
	private long batterTime = 0;

	private static final String ORDERINSTALL = "orderinstall";
	private static final String ORDERREPAIR = "orderrepair";
	private static final String ORDERSHOP = "ordershop";
	private static final String DATEPICKER = "datepicker";

	private static final String PROVINCEDATA = "provincedata";
	private static final String CITYDATA = "citydata";
	private static final String DISTRICTDATA = "districtdata";
	private static final String SEARCHPCDZIPCODE = "searchPCDByzipCode";

	private static final String PRODUCTGROUP = "productgroup";
	private static final String PRODUCTS = "products";

	private static final String ORDERINTERNALPOST = "orderinternalpost";
	private static final String ZIPCODE = "zipCode";

	private static final String SELECTPROVINCE = "selectprovince";
	private static final String SELECTCITY = "selectcity";
	private static final String SELECTDISTRICT = "selectdistrict";
	private static final String SELECTDPRODUCTGROUP = "selectdproductgroup";
	private static final String SELECTPRODUCTS = "selectproducts";


	private CallbackContext callbackContext;
	/**
	 * Re-cast from cordova.getActivity() in every branch that uses it, so it always refers to the
	 * current host activity.
	 */
	OrderInstallActivity installActivity;
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {

		if (ORDERINSTALL.equals(action)) {
			Intent intent = new Intent(cordova.getActivity(),
					OrderInstallActivity.class);
			intent.putExtra("url", "file:///android_asset/www/sub_pages/4_1_1_order_install.html");
			// The three order pages are opened with request code 200. Their branches fall through
			// to return true.
			cordova.startActivityForResult(this, intent, 200);
		} else if (ORDERREPAIR.equals(action)) {
			Intent intent = new Intent(cordova.getActivity(),
					OrderRepairActivity.class);
			intent.putExtra("url", "file:///android_asset/www/sub_pages/4_2_1_order_repair.html");
			cordova.startActivityForResult(this, intent, 200);
		} else if (ORDERSHOP.equals(action)) {
			Intent intent = new Intent(cordova.getActivity(),
					OrderShopActivity.class);
			intent.putExtra("url", "file:///android_asset/www/sub_pages/4_3_1_order_shop.html");
			cordova.startActivityForResult(this, intent, 200);
		} else if (DATEPICKER.equals(action)) {
			// 弹出日期选择框：
			System.out.println("DATEPICKER");
			//获取预约日期
			installActivity = (OrderInstallActivity) cordova.getActivity();
			// Opens the date picker on the host activity. No result is sent through the callback
			// here.
			installActivity.showDate();
		} else if (PROVINCEDATA.equals(action)) {
			//省份数据
			installActivity = (OrderInstallActivity) cordova.getActivity();
			// Each name is placed at the same index in the JSONArray, so the page receives the
			// list in the order the activity returned it.
			String[] proviceData = installActivity.provinceNames();
			JSONArray data = new JSONArray();
			for (int i = 0; i < proviceData.length; i++) {
				data.put(i, proviceData[i]);
			}
			System.out.println(data.toString());
			callbackContext.success(data);
			return true;
		} else if (CITYDATA.equals(action)) {
			// The argument arrives as a string and is parsed with Integer.valueOf, so "12" becomes
			// 12. A non-numeric value throws NumberFormatException.
			int parent_id = Integer.valueOf(args.getString(0));
			//城市数据
			installActivity = (OrderInstallActivity) cordova.getActivity();
			String[] cityData = installActivity.cityNames(parent_id);
			JSONArray data = new JSONArray();
			for (int i = 0; i < cityData.length; i++) {
				data.put(i, cityData[i]);
			}
			callbackContext.success(data);
			// Returns false after success has already been sent.
			return false;
		} else if (DISTRICTDATA.equals(action)) {
			//区数据
			System.out.println("DISTRICTDATA");
			int parent_id = Integer.valueOf(args.getString(0));
			installActivity = (OrderInstallActivity) cordova.getActivity();
			String[] districtData = installActivity.districtNames(parent_id);
			JSONArray data = new JSONArray();
			for (int i = 0; i < districtData.length; i++) {
				data.put(i, districtData[i]);
			}
			callbackContext.success(data);
			return false;
		} else if (PRODUCTGROUP.equals(action)) {
			//产品组数据
			System.out.println("PRODUCTGROUP+++++++++==");
			installActivity = (OrderInstallActivity) cordova.getActivity();
			// The product-group list takes no parent id, unlike the city, district and product
			// lists.
			String[] productGroupData = installActivity.productGorup();
			JSONArray data = new JSONArray();
			for (int i = 0; i < productGroupData.length; i++) {
				data.put(i, productGroupData[i]);
				System.out.println(productGroupData[i]);
			}
			System.out.println(data.toString());
			callbackContext.success(data);
			return true;
		} else if (PRODUCTS.equals(action)) {
			//产品数据
			int parent_id = Integer.valueOf(args.getString(0));
			installActivity = (OrderInstallActivity) cordova.getActivity();
			String[] productsData = installActivity.products(parent_id);
			JSONArray data = new JSONArray();
			for (int i = 0; i < productsData.length; i++) {
				data.put(i, productsData[i]);
			}
			callbackContext.success(data);
			return false;
		} else if (ORDERINTERNALPOST.equals(action)) {
			//预约信息提交
			installActivity = (OrderInstallActivity) cordova.getActivity();
			// Arguments 0 to 4 are trimmed and parsed as the province, city, district,
			// product-group and product ids, so " 3 " becomes 3.
			int province = Integer.valueOf(args.getString(0).trim());
			int city = Integer.valueOf(args.getString(1).trim());
			int district = Integer.valueOf(args.getString(2).trim());
			int productgroup = Integer.valueOf(args.getString(3).trim());
			int products = Integer.valueOf(args.getString(4).trim());
			System.out.println(province + "," + city + ","+ district + "," + productgroup + "," + products);// for debug
			// The activity turns the five ids into the names and codes read below.
			ServiceSearchMessage serviceSearchMessage = installActivity.getInputMessage(province, city, district, productgroup, products);
			System.out.println("ORDERINTERNALPOST");
			System.out.println(serviceSearchMessage.toString());
			// Arguments 5 to 11 are taken as raw strings, without trimming.
			String commissiontype = args.getString(5);
			String consumercode = args.getString(6);
			String consumername = args.getString(7);

			String order_type = args.getString(8);
			String selected_date = args.getString(9);
			String delivery_date = args.getString(10);
			String serviceitype = args.getString(11);

			// For each of product group, product, province, city and district, the bean gets the
			// looked-up name and the trimmed id string from args. Only product group, product and
			// province also get a code.
			OrderInstallMessageBeen orderInstallMessageBeen = new OrderInstallMessageBeen(
					commissiontype, consumercode, consumername,
					serviceSearchMessage.getProductgroup(),
					args.getString(3).trim(),
					serviceSearchMessage.getProductgroupcode(),
					serviceSearchMessage.getProduct(),
					args.getString(4).trim(),
					serviceSearchMessage.getProductcode(),

					order_type, selected_date, serviceSearchMessage.getProvince(),
					args.getString(0).trim(),
					serviceSearchMessage.getProvincecode(),

					serviceSearchMessage.getCity(), args.getString(1).trim(),
					serviceSearchMessage.getDistrict(),
					args.getString(2).trim(),

					delivery_date, serviceitype);
			// Submission sends nothing through the callback. The branch falls through to return
			// true.
			installActivity.submitorderInstallData(orderInstallMessageBeen);

		} else if (ZIPCODE.equals(action)) {
			//获取最新的邮编码
			int districtId = Integer.valueOf(args.getString(0));
			installActivity = (OrderInstallActivity) cordova.getActivity();
			// Looks up the zip code for the district id parsed above.
			String zipCode = installActivity.getZipCode(districtId);
			System.out.println(zipCode);
			// The zip code is sent as a plain string. The branch then falls through to return
			// true.
			callbackContext.success(zipCode);
		} else if (SEARCHPCDZIPCODE.equals(action)) {
			//根据邮编码来获取最新数据
			installActivity = (OrderInstallActivity) cordova.getActivity();
			// A non-null result must hold at least six entries, since indexes 0 to 5 are copied. A
			// shorter array throws ArrayIndexOutOfBoundsException.
			String[] address = installActivity.getPCDInfoByZipCode(args.getString(0).trim());
			if(address!=null){
				JSONArray data = new JSONArray();
				data.put(0,address[0]);
				data.put(1,address[1]);
				data.put(2,address[2]);
				data.put(3,address[3]);
				data.put(4,address[4]);
				data.put(5,address[5]);
				callbackContext.success(data);
			}
			else{
				// With no match for the zip code, only the dialog is shown. The callback gets no
				// result, and the call still returns true.
				ShowHintMessage.showDialog("没有对应的邮编！", installActivity, true);
			}
		} 
		
		//获取省份
		else if (SELECTPROVINCE.equals(action)) {
			// Taps within 1500 ms of the last accepted select are ignored but still return true.
			if (System.currentTimeMillis() - batterTime >= 1500) {
				batterTime = System.currentTimeMillis();
				installActivity = (OrderInstallActivity) cordova.getActivity();
				// Each select action passes its own fixed number to the activity, from 4 for
				// provinces to 8 for products.
				installActivity.getProvinceData(4);
			}
		}
		//获取城市
		else if (SELECTCITY.equals(action)) {
			if (System.currentTimeMillis() - batterTime >= 1500) {
				batterTime = System.currentTimeMillis();
				installActivity = (OrderInstallActivity) cordova.getActivity();
				installActivity.getCityData(5);
			}
		}
		//获取区
		else if (SELECTDISTRICT.equals(action)) {
			if (System.currentTimeMillis() - batterTime >= 1500) {
				batterTime = System.currentTimeMillis();
				installActivity = (OrderInstallActivity) cordova.getActivity();
				installActivity.getdistrictData(6);
			}
		}	
		//获取产品组
		else if (SELECTDPRODUCTGROUP.equals(action)) {
			if (System.currentTimeMillis() - batterTime >= 1500) {
				batterTime = System.currentTimeMillis();
				//获取产品组下拉列表点击事件
				installActivity = (OrderInstallActivity) cordova.getActivity();
				installActivity.getProductGroupData(7);
			}
		}	
		//获取产品名称
		else if (SELECTPRODUCTS.equals(action)) {
			if (System.currentTimeMillis() - batterTime >= 1500) {
				batterTime = System.currentTimeMillis();
				//获取产品名称列表
				installActivity = (OrderInstallActivity) cordova.getActivity();
				installActivity.getProductsData(8);
			}
		} else {
			// Any action not matched above is reported to Cordova as invalid.
			return false;
		}
		// Every known branch that does not return itself ends here with true, including throttled
		// select calls.
		return true;
	}

}
