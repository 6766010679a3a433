/*
 * Handles video-help actions from the web page behind a 1200 ms throttle. videohelpapply opens the
 * apply screen on its asset page. rsupprot saves a service log on the VideoHelpActivity host and
 * then opens WindowIntroActivity. selectproducts asks the VideoHelpApplyActivity host to load
 * product data. The two casting actions work only when called from a screen of the matching type.
 */
package com.samsung.sdsc.sdg.android.plugins;

import android.content.Intent;

import com.raltetix.rs.activity.edit.WindowIntroActivity;
import com.samsung.sdsc.sdg.android.activity.teleandhelp.VideoHelpActivity;
import com.samsung.sdsc.sdg.android.activity.teleandhelp.VideoHelpApplyActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class VideoHelpPlugin extends CordovaPlugin {
	private static final String VIDEOHELP_APPLY = "videohelpapply";
	private static final String SELECTPRODUCTS = "selectproducts";
	private static final String RSUPPROT = "rsupprot";

	CallbackContext callbackContext;

	VideoHelpActivity videoHelpActivity;
	VideoHelpApplyActivity helpApplyActivity;

	private long batterTime = 0;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) {
		// Throttled calls return true and send no callback.
		if (System.currentTimeMillis() - batterTime >= 1200) {
			batterTime = System.currentTimeMillis();
			if (VIDEOHELP_APPLY.equals(action)) {
				System.out.println("VIDEOHELP_APPLY");
				Intent intent = new Intent(cordova.getActivity(),
						VideoHelpApplyActivity.class);
				intent.putExtra("url",
						"file:///android_asset/www/sub_pages/8_1videohelp.html");
				cordova.startActivityForResult(this, intent,
						200);
			} else if (RSUPPROT.equals(action)) {
				videoHelpActivity = (VideoHelpActivity) cordova.getActivity();
				Intent intent = new Intent(videoHelpActivity,
						WindowIntroActivity.class);
				// The log is saved before the new screen starts, so an exception here prevents the
				// launch.
				videoHelpActivity.saveServiceLogDB();
				cordova.startActivityForResult(this, intent,
						200);
			} else if (SELECTPRODUCTS.equals(action)) {
				helpApplyActivity = (VideoHelpApplyActivity) cordova
						.getActivity();
				helpApplyActivity.getProductsData(8);
			} else {
				return false;
			}
		}
		return true;
	}
}
