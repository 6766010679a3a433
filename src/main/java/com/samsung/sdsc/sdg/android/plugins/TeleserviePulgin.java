/*
 * Lets the web page start the tele-service flow on its host screen, which must be a
 * TeleServiceActivity. Calls arriving less than 1200 ms after the last accepted one are ignored
 * but still reported as handled, with no callback.
 */
package com.samsung.sdsc.sdg.android.plugins;

import com.samsung.sdsc.sdg.android.activity.teleandhelp.TeleServiceActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class TeleserviePulgin extends CordovaPlugin {

	CallbackContext callbackContext;
	TeleServiceActivity teleServiceActivity;

	private static final String STARTTELESERVIE = "startteleservie";
	private long batterTime = 0;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) {
		// batterTime starts at 0, so the first call passes.
		if (System.currentTimeMillis() - batterTime >= 1200) {
			batterTime = System.currentTimeMillis();
			if (STARTTELESERVIE.equals(action)) {
				System.out.println("STARTTELESERVIE");
				teleServiceActivity = (TeleServiceActivity) cordova
						.getActivity();
				teleServiceActivity.startTeleService();
			} else {
				return false;
			}
		}
		return true;
	}
}
