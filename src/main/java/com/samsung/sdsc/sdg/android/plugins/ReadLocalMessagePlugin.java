/*
 * Reads values cached in SharedPreferences and sends them back to the web page as JSON arrays with
 * fixed slots. The location and productsinfo actions read the locationmessage file, with the host
 * cast to ServiceCenterActivity. The install and repair actions read orderinstallcache and
 * orderrepaircache. Before replying, three of the four branches pass the saved index values to the
 * activity through setPGandP, so the native side matches what the page restores. Each branch
 * returns without a reply when its key field (province, custmobile or productgroup) is empty.
 */
package com.samsung.sdsc.sdg.android.plugins;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.sdsc.sdg.android.activity.order.OrderInstallActivity;
import com.samsung.sdsc.sdg.android.activity.order.OrderRepairActivity;
import com.samsung.sdsc.sdg.android.activity.servicecenter.ServiceCenterActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class ReadLocalMessagePlugin extends CordovaPlugin {

	private static final String LOCATIONMESSAGE = "location";
	
	
	/**
	 * Set from a cast of cordova.getActivity() in the location and productsinfo branches. A host
	 * of any other type throws ClassCastException.
	 */
	ServiceCenterActivity activity;
	private static final String PRODUCTSINFO = "productsinfo";

	//安装网点获取省名，市名字，。。。
	private static final String ORDERINSTALLINFO = "orderintallinfo";
	OrderInstallActivity installActivity;
	
	private static final String ORDERREPAIRINFO = "orderrepairinfo";
	OrderRepairActivity repairActivity;
	
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		if (LOCATIONMESSAGE.equals(action)) {
			
			activity = (ServiceCenterActivity) cordova.getActivity();
			
			System.out.println("SKIPPAGES");
			SharedPreferences preferences = activity.getSharedPreferences(
					"locationmessage", Context.MODE_PRIVATE);
			String longitude  = preferences.getString("longitude", "");
			// The stored province name, sent at index 0. When it is empty, no reply is sent and
			// true is returned.
			String province = preferences.getString("province", "");
			if(null == province || "".equals(province)){
				return true;
			}
			String city = preferences.getString("city", "");
			String district = preferences.getString("district", "");
			String provincecode = preferences.getString("provincecode", "");
			String productGroup = preferences.getString("productgroup", "");
			String product = preferences.getString("product", "");
			String productGroupCode = preferences.getString("productgroupcode", "");
			String productCode = preferences.getString("productcode", "");
			
			// These id strings fill slots 8 to 12, after the eight names and codes. The page
			// therefore reads names and codes from slots 0 to 7 and ids from slots 8 to 12.
			String provinceId = preferences.getString("provinceid", "");
			String cityid = preferences.getString("cityid", "");
			String did = preferences.getString("districtid", "");
			String pgId = preferences.getString("productgroupid", "");
			String proid = preferences.getString("productid", "");
			
			
			
			JSONArray result = new JSONArray();
			result.put(0, province);
			result.put(1, city);
			result.put(2, district);
			result.put(3, provincecode);
			result.put(4, productGroup);
			result.put(5, product);
			result.put(6, productGroupCode);
			result.put(7, productCode);
			
			result.put(8, provinceId);
			result.put(9, cityid);
			result.put(10, did);
			result.put(11, pgId);
			result.put(12, proid);
			callbackContext.success(result);
			return true;
			//安装预约成功后返回数据
		}else if(ORDERINSTALLINFO.equals(action)){
			// The cache is read through whichever activity hosts the plugin; the cast to
			// OrderInstallActivity happens only further down.
			SharedPreferences installPreferences = cordova.getActivity().getSharedPreferences("orderinstallcache", Context.MODE_PRIVATE);
			 
			// custmobile marks a saved booking. When it is empty there is nothing to restore, so
			// no reply is sent.
			String mobile = installPreferences.getString("custmobile","");
			if(null == mobile || "".equals(mobile)){
				return false;
			}
			
			String name  = installPreferences.getString("custname","");
			
			String tel 	= installPreferences.getString("custtel","");
			
			String prgname = installPreferences.getString("prodGroupName","");
			
			String prgnum = installPreferences.getString("prodGroupNumber","");
			
			String prgcode = installPreferences.getString("prodGroupId","");
		
			String prodname = installPreferences.getString("prodName","");
			
			String prodnum = installPreferences.getString("prodNumber","");
			
			String prodcode = installPreferences.getString("prodId","");
			
			String modelcode = installPreferences.getString("modelId","");
			
			String time = installPreferences.getString("custReqDate","");
			
			String prname = installPreferences.getString("provinceName","");
			
			String prnum = installPreferences.getString("provinceNumber","");
			
			String prcode = installPreferences.getString("provincecode","");
			
			String ctname = installPreferences.getString("city","");
			
			String ctnum = installPreferences.getString("cityNumber","");
			
			// The county value goes to slot 2 and countyNumber to slot 10, the same slots the
			// location reply uses for district name and district id.
			String ctcode = installPreferences.getString("county","");
			
			String ctdname = installPreferences.getString("countyNumber","");
			
			String addr = installPreferences.getString("addr","");
			
			String postno = installPreferences.getString("postno","");
			installActivity = (OrderInstallActivity) cordova.getActivity();
			// setPGandP receives the five index strings in the order province, city, county,
			// product group, product. These are the same values sent in slots 8 to 12.
			installActivity.setPGandP(prnum, ctnum, ctdname, prgnum, prodnum);
			
			
			// Slots 0 to 12 follow the layout of the location reply. Slots 13 onward add customer
			// name, phone, mobile, model, requested date, address and postcode.
			JSONArray installResult = new JSONArray();
			
			installResult.put(0, prname);
			installResult.put(1, ctname);
			installResult.put(2, ctcode);
			installResult.put(3, prcode);
			installResult.put(4, prgname);
			installResult.put(5, prodname);
			installResult.put(6, prgcode);
			installResult.put(7, prodcode);
			installResult.put(8, prnum);
			installResult.put(9, ctnum);
			installResult.put(10, ctdname);
			installResult.put(11, prgnum);
			installResult.put(12, prodnum);
			installResult.put(13, name);
			installResult.put(14, tel);
			installResult.put(15, mobile);
			installResult.put(16, modelcode);
			installResult.put(17, time);
			installResult.put(18, addr);
			installResult.put(19, postno);
			
			callbackContext.success(installResult);
			return false;
			
		}else if(ORDERREPAIRINFO.equals(action)){
			// Uses the same slot layout as the install branch, except that slot 17 holds symptom
			// where install holds the requested date.
			SharedPreferences repairPreferences = cordova.getActivity().getSharedPreferences("orderrepaircache", Context.MODE_PRIVATE);
			 
			String mobile = repairPreferences.getString("custmobile","");
			if(null == mobile || "".equals(mobile)){
				return false;
			}
			String name  = repairPreferences.getString("custname","");
			String tel 	= repairPreferences.getString("custtel","");
			String prgname = repairPreferences.getString("prodGroupName","");
			String prgnum = repairPreferences.getString("prodGroupNumber","");
			String prgcode = repairPreferences.getString("prodGroupId","");
			String prodname = repairPreferences.getString("prodName","");
			String prodnum = repairPreferences.getString("prodNumber","");
			String prodcode = repairPreferences.getString("prodId","");
			String modelcode = repairPreferences.getString("modelId","");
			String symptom = repairPreferences.getString("symptom","");
			String prname = repairPreferences.getString("provinceName","");
			String prnum = repairPreferences.getString("provinceNumber","");
			String prcode = repairPreferences.getString("provincecode","");
			String ctname = repairPreferences.getString("city","");
			String ctnum = repairPreferences.getString("cityNumber","");
			String ctcode = repairPreferences.getString("county","");
			String ctdname = repairPreferences.getString("countyNumber","");
			String addr = repairPreferences.getString("addr","");
			String postno = repairPreferences.getString("postno","");
			// The host must be an OrderRepairActivity for this cast; the five index strings are
			// pushed to it in the same order as for install.
			repairActivity = (OrderRepairActivity) cordova.getActivity();
			repairActivity.setPGandP(prnum, ctnum, ctdname, prgnum, prodnum);
			
			
			JSONArray repairResult = new JSONArray();
			
			repairResult.put(0, prname);
			repairResult.put(1, ctname);
			repairResult.put(2, ctcode);
			repairResult.put(3, prcode);
			repairResult.put(4, prgname);
			repairResult.put(5, prodname);
			repairResult.put(6, prgcode);
			repairResult.put(7, prodcode);
			repairResult.put(8, prnum);
			repairResult.put(9, ctnum);
			repairResult.put(10, ctdname);
			repairResult.put(11, prgnum);
			repairResult.put(12, prodnum);
			repairResult.put(13, name);
			repairResult.put(14, tel);
			repairResult.put(15, mobile);
			repairResult.put(16, modelcode);
			repairResult.put(17, symptom);
			repairResult.put(18, addr);
			repairResult.put(19, postno);
			callbackContext.success(repairResult);
			return false;
			
		}else if(PRODUCTSINFO.equals(action)){
			
			activity = (ServiceCenterActivity) cordova.getActivity();
			// Only the product part of locationmessage is returned: group name, product name, then
			// their two ids. The ids are passed to setPGandP first.
			SharedPreferences preferences = activity.getSharedPreferences("locationmessage", Context.MODE_PRIVATE);
			String productGroup = preferences.getString("productgroup", "");
			if(productGroup == null || "".equals(productGroup)){
				return false;
			}
			String product = preferences.getString("product", "");
			String productGroupId = preferences.getString("productgroupid", "");
			String productId = preferences.getString("productid", "");
			
			activity.setPGandP(productGroupId, productId);
			
			
			JSONArray repairResult = new JSONArray();
			repairResult.put(0, productGroup);
			repairResult.put(1, product);
			repairResult.put(2, productGroupId);
			repairResult.put(3, productId);
			callbackContext.success(repairResult);
			return false;
		}
		
		return false;
	}

}
