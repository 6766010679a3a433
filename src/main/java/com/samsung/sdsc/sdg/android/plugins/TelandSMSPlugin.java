/*
 * Forwards phone call and SMS requests from the web page to the native screen hosting it, ignoring
 * calls that arrive less than 1200 ms after the last accepted one, as tracked in batterTime. The
 * tel and sms actions need a ServiceResultListActivity host, and extensiontel needs an
 * OperatorListActivity host.
 */
package com.samsung.sdsc.sdg.android.plugins;

import com.samsung.sdsc.sdg.android.activity.operatorlist.OperatorListActivity;
import com.samsung.sdsc.sdg.android.activity.servicecenter.ServiceResultListActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class TelandSMSPlugin extends CordovaPlugin {
	private static final String TEL = "tel";

	private static final String SMS = "sms";
	private static final String EXTENSION_TEL = "extensiontel";

	ServiceResultListActivity resultListActivity;
	OperatorListActivity operatorListActivity;

	private long batterTime = 0;

	CallbackContext callbackContext;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		// A call within 1200 ms of the last accepted one does nothing, still returns true, and
		// sends no callback.
		if (System.currentTimeMillis() - batterTime >= 1200) {
			batterTime = System.currentTimeMillis();
			if (TEL.equals(action)) {
				System.out.println("TEL");
				String Tel = args.getString(0);
				resultListActivity = (ServiceResultListActivity) cordova
						.getActivity();
				resultListActivity.callPhone(Tel);
			} else if (SMS.equals(action)) {
				resultListActivity = (ServiceResultListActivity) cordova
						.getActivity();
				// The first argument is trimmed and parsed, so " 3 " becomes 3; a non-numeric
				// value throws NumberFormatException out of execute.
				resultListActivity.showSMSDialog(Integer.valueOf(args
						.getString(0).trim()));
			} else if (EXTENSION_TEL.equals(action)) {
				String Tel = args.getString(0);
				String mapper = args.getString(1);
				// An empty or null number skips the call, but the action still counts as handled
				// and has already reset the timer.
				if (Tel != null && !Tel.equals("")) {
					operatorListActivity = (OperatorListActivity) cordova
							.getActivity();
					operatorListActivity.callExtensionNumber(Tel, mapper);
				}
			} else {
				return false;
			}
		}
		return true;
	}

	public String sendSMS() {
		return null;
	}

}
