/*
 * Stores form data sent from the web page in SharedPreferences for native screens to read later.
 * location writes coordinates and region names to "locationmessage", along with numeric ids
 * resolved by the ServiceCenterActivity host. userinputmessage overwrites the region names in that
 * same file and adds product fields. orderinstallinfo writes twenty order fields to
 * "orderinstallcache". Arguments are read by fixed position, and each action commits synchronously
 * before calling success with no payload; there is no throttle, so every call writes.
 */
package com.samsung.sdsc.sdg.android.plugins;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.samsung.sdsc.sdg.android.activity.servicecenter.ServiceCenterActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class WriteLocalMessagePlugin extends CordovaPlugin {

	private static final String LOCATIONMESSAGE = "location";
	private static final String USERINPUTMESSAGE = "userinputmessage";
	private static final String ORDERINSTALLINFO = "orderinstallinfo";

	ServiceCenterActivity activity;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {

		// The host must be a ServiceCenterActivity; otherwise the cast throws ClassCastException
		// before anything is written.
		if (LOCATIONMESSAGE.equals(action)) {
			activity = (ServiceCenterActivity) cordova.getActivity();
			System.out.println("LOCATIONMESSAGE");
			// The province, city and district names are arguments 2 to 4; the result must hold at
			// least three entries, because indices 0, 1 and 2 are read below.
			int[] properAll = activity.getPCDName(args.getString(2),
					args.getString(3), args.getString(4));
			SharedPreferences locationMessage = activity
					.getSharedPreferences("locationmessage", Context.MODE_PRIVATE);
			Editor editor = locationMessage.edit();
			editor.putString("longitude", args.getString(0));
			editor.putString("latitude", args.getString(1));
			editor.putString("province", args.getString(2));
			editor.putString("city", args.getString(3));
			editor.putString("district", args.getString(4));
			editor.putString("provinceid",
					String.valueOf(properAll[0]));
			editor.putString("cityid", String.valueOf(properAll[1]));
			editor.putString("districtid",
					String.valueOf(properAll[2]));
			// If any getString above threw JSONException, commit is never reached and none of
			// these edits are saved.
			editor.commit();
			System.out.println(properAll[0] + "," + properAll[1] + ","
					+ properAll[2]);
			System.out.println(args.getString(0) + "," + args.getString(1)
					+ "," + args.getString(2) + "," + args.getString(3) + ","
					+ args.getString(4));
			callbackContext.success();
			return true;
		} else if (USERINPUTMESSAGE.equals(action)) {
			SharedPreferences locationMessage = cordova.getActivity()
					.getSharedPreferences("locationmessage", Context.MODE_PRIVATE);
			Editor editor = locationMessage.edit();
			editor.putString("province", args.getString(0));
			editor.putString("city", args.getString(1));
			editor.putString("district", args.getString(2));
			// provincecode is a key that location never writes, so it stays unset until this
			// action runs.
			editor.putString("provincecode", args.getString(3));
			editor.putString("productgroup", args.getString(4));
			editor.putString("productgroupcode", args.getString(5));
			editor.putString("product", args.getString(6));
			editor.putString("productcode", args.getString(7));
			editor.commit();
			System.out.println(args.getString(0) + "," + args.getString(1)
					+ "," + args.getString(2) + "," + args.getString(3) + ","
					+ args.getString(4) + "," + args.getString(5) + ","
					+ args.getString(6) + "," + args.getString(7));
			callbackContext.success();
			return true;
		} else if (ORDERINSTALLINFO.equals(action)) {
			SharedPreferences locationMessage = cordova.getActivity()
					.getSharedPreferences("orderinstallcache", Context.MODE_PRIVATE);
			Editor editor = locationMessage.edit();
			editor.putString("custname", args.getString(0));
			editor.putString("custtel", args.getString(1));
			editor.putString("custmobile", args.getString(2));

			editor.putString("prodGroupName", args.getString(3));
			editor.putString("prodGroupNumber", args.getString(4));
			editor.putString("prodGroupId", args.getString(5));

			editor.putString("prodName", args.getString(6));
			editor.putString("prodNumber", args.getString(7));
			editor.putString("prodId", args.getString(8));

			editor.putString("modelId", args.getString(9));

			editor.putString("custReqDate", args.getString(10));

			editor.putString("provinceName", args.getString(11));
			editor.putString("provinceNumber", args.getString(12));
			// This provincecode lives in "orderinstallcache" and is independent of the key of the
			// same name in "locationmessage".
			editor.putString("provincecode", args.getString(13));

			editor.putString("city", args.getString(14));
			editor.putString("cityNumber", args.getString(15));

			editor.putString("county", args.getString(16));
			editor.putString("countyNumber", args.getString(17));

			editor.putString("addr", args.getString(18));

			editor.putString("postno", args.getString(19));

			editor.commit();
			System.out.println(args.getString(0) + "," + args.getString(1)
					+ "," + args.getString(2) + "," + args.getString(3) + ","
					+ args.getString(4) + "," + args.getString(5) + ","
					+ args.getString(6) + "," + args.getString(7) + ","
					+ args.getString(8) + "," + args.getString(9) + ","
					+ args.getString(10) + "," + args.getString(11) + ","
					+ args.getString(12) + "," + args.getString(13) + ","
					+ args.getString(14) + "," + args.getString(15) + ","
					+ args.getString(16) + "," + args.getString(17) + ","
					+ args.getString(18) + "," + args.getString(19));
			// Success is sent only after commit returns, so a reader triggered by this callback
			// sees the new values.
			callbackContext.success();
			return true;
		}
		// Only unknown actions reach this point, so they report false without
		// sending a callback.
		return false;
	}

}
