package com.raltetix.rs.service;

import android.os.Build;
import android.os.Handler;

import com.raltetix.rs.function.ServiceModel;
import com.raltetix.rs.util.RemoteLog;

final class SettingsMenuHandler extends Handler {
	final AgentService service;

	SettingsMenuHandler(AgentService service) {
		this.service = service;
	}

	/**
	 * message.what is the N from "settings:N". Codes 0 to 13 open a settings screen; any other
	 * code is only logged.
	 */
	public final void handleMessage(android.os.Message message) {
		
		RemoteLog.info("AgentService", "" + message.what);
		switch (message.what) {
		case 0:
			service.openActionPage(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			break;
		// Code 1 opens the call component, and only if ServiceModel returns one.
		case 1:
			service.startComponent(ServiceModel.getInstance().getCallComponent());
			break;
		case 2:
			service.openActionPage(android.provider.Settings.ACTION_SOUND_SETTINGS);
			break;
		case 3:
			service.openActionPage(android.provider.Settings.ACTION_DISPLAY_SETTINGS);
			break;
		case 4:
			service.openActionPage(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			break;
		case 5:
			service.openActionPage(android.provider.Settings.ACTION_APPLICATION_SETTINGS);
			break;
		case 6:
			service.openActionPage(android.provider.Settings.ACTION_SYNC_SETTINGS);
			break;
		case 7:
			service.openActionPage(android.provider.Settings.ACTION_PRIVACY_SETTINGS);
			break;
		case 8:
			service.openActionPage(android.provider.Settings.ACTION_MEMORY_CARD_SETTINGS);
			break;
		case 9:
			service.openActionPage(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
			break;
		case 10:
			// Only the first character of the release string is compared. "4.4.2" gives "4", but
			// "10" gives "1" and takes the else branch.
			if (Build.VERSION.RELEASE.substring(0, 1).equals("4"))
				service.launchActivity("com.android.settings", "com.android.settings.Settings$InputMethodAndLanguageSettingsActivity");
			else {
				service.launchActivity("com.android.settings", "com.android.settings.VoiceInputOutputSettings");
			}
			break;
		case 11:
			service.openActionPage(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
			break;
		case 12:
			service.openActionPage(android.provider.Settings.ACTION_DATE_SETTINGS);
			break;
		case 13:
			// On a release starting with "4" this opens device info; otherwise it opens the component
			// that ServiceModel supplies.
			if (Build.VERSION.RELEASE.substring(0, 1).equals("4")) {
				service.openActionPage(android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS);
			} else
				service.startComponent(ServiceModel.getInstance().getDeviceInfoComponent());
			break;
		default:
			RemoteLog.info("AgentService", "no action : " + message.what);
			break;
		}
	}
}
