package com.raltetix.rs.function;

import android.content.ComponentName;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The settings pages the viewer opens that have no settings action of their own: call settings
 * and device information, as the platform's phone and settings apps name them.
 */
public final class ServiceModel {
	private static ServiceModel instance;

	public static ServiceModel getInstance() {
		if (instance == null) {
			instance = new ServiceModel();
		}
		return instance;
	}

	public ComponentName getCallComponent() {
		return new ComponentName("com.android.phone", "com.android.phone.CallFeaturesSetting");
	}

	public ComponentName getDeviceInfoComponent() {
		return new ComponentName("com.android.settings", "com.android.settings.DeviceInfoSettings");
	}

	/** True on a device that can make voice calls (a phone, not a tablet without telephony). */
	public static boolean isVoiceCapable(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephony != null && telephony.isVoiceCapable();
	}
}
