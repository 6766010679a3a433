package com.samsung.sdsc.sdg.android.plugins;

import android.content.Intent;

import com.samsung.sdsc.sdg.android.activity.dealerinfo.DealerAddressActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * 经销商信息跳转
 *
 */
public class DealerInfoSkip extends CordovaPlugin {
	private long batterTime = 0;
	private static final String DEALERADDRESS = "dealeraddress";
	CallbackContext callbackContext;
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) {
		// A call within 2000 ms of the last accepted one is ignored. The method returns true only
		// when the dealer address page is opened.
		if (System.currentTimeMillis() - batterTime >= 2000) {
			batterTime = System.currentTimeMillis();
				if (DEALERADDRESS.equals(action)) {
					Intent intent = new Intent(cordova.getActivity(), DealerAddressActivity.class);
					intent.putExtra("url", "file:///android_asset/www/sub_pages/dealer_address.html");
					cordova.startActivityForResult(this, intent, 200);
					return true;
				}
			}
		return false;
	}
}
