/*
 * Opens the product search detail screen with its bundled HTML page and replies success at once.
 * Calls made within 2000 ms of the last accepted call are dropped.
 */
package com.samsung.sdsc.sdg.android.plugins;

import android.content.Intent;

import com.samsung.sdsc.sdg.android.activity.productsearch.ProductSearchDetailActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class ProductSearchSkip extends CordovaPlugin {

	private static final String PRODUCTSEARCHDETAIL = "productsearchdetail";

	private long batterTime = 0;
	CallbackContext callbackContext;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) {

		// The timestamp is updated before the action is checked, so any call that gets through,
		// matched or not, restarts the 2000 ms window.
		if ((System.currentTimeMillis() - batterTime) >= 2000) {
			batterTime = System.currentTimeMillis();
			if (PRODUCTSEARCHDETAIL.equals(action)) {
				Intent intent = new Intent(cordova.getActivity(), ProductSearchDetailActivity.class);
				intent.putExtra("url", "file:///android_asset/www/sub_pages/product_search_detail.html");
				cordova.startActivityForResult(this, intent, 200);
				callbackContext.success();
				return true;
			}
		}
		return false;
	}
}
