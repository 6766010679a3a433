package com.raltetix.rs.function;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

import com.android.internal.telephony.PhoneStateIntentReceiver;

/**
 * phoneReceiver is static, so only the latest monitor's receiver is held, and stopMonitoring
 * unregisters that one.
 */
public final class SignalStrengthMonitor {
	private final String tag = "ElectricStrength";

	public static int wifiSignal = 0;
	public static int cellSignal = 0;

	private int networkType = 0;

	SignalStrength signalStrength;
	ServiceState serviceState;
	private Activity activity;
	private Handler handler;
	public static PhoneStateIntentReceiver phoneReceiver;

	//TODO listener여기에선 사용하지 않는다.(PhoneSignalListener)
	public PhoneStateListener listener = new PhoneSignalListener(this);

	public SignalStrengthMonitor(Activity activity) {
		this.activity = activity;
		handler = new SignalMessageHandler(this);
		phoneReceiver = new PhoneStateIntentReceiver(activity, handler);
		phoneReceiver.notifySignalStrength(200);
		phoneReceiver.notifyServiceState(300);
		phoneReceiver.registerIntent();
	}

	/**
	 * dBm 값을 신호강도 백분율(0/25/50/75/100)로 변환합니다.
	 */
	static int toSignalPercent(int dbm) {
		// Bounds are inclusive. For example, -80 dBm gives 75, -100 gives 25 and -101 gives 0.
		return dbm >= -75 ? 100 : dbm >= -85 ? 75 : dbm >= -95 ? 50 : dbm >= -100 ? 25 : 0;
	}

	public static void stopMonitoring() {
		wifiSignal = 0;
		cellSignal = 0;
		if (phoneReceiver != null) {
			phoneReceiver.unregisterIntent();
			phoneReceiver = null;
		}
	}

  /**
   * WIFI의 신호의 강도를 구합니다.
   */
	public final int getWifiSignalLevel() {
		WifiManager wifiManager = (WifiManager)this.activity
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int rssi = wifiInfo.getRssi();
		int level = -1;
		// Integer.MAX_VALUE yields -1, -100 or lower yields 0, and -55 or higher yields 99.
		if (rssi == Integer.MAX_VALUE)
			level = -1;
		else if (rssi <= -100)
			level = 0;
		else if (rssi >= -55) {
			level = 99;
		}
		else {
			// Maps -100..-55 dBm linearly onto 0..99, dividing by 45/99. For example, -78 dBm
			// gives 22 / 0.4545 = 48.4, which rounds to 48.
			rssi += 100;
			level = (int)Math.round(rssi / 0.45454545454545453D);
		}
		return level;
	}

  /**
   * 이동통신 신호강도를 백분율 문자열로 반환합니다. 신호 정보가 없으면 null 을 반환합니다.
   */
	public final String getCellSignalLabel() {
		// Returns null until a SignalStrength has arrived. GSM returns straight from its signal
		// value, while CDMA and EVDO go through a 0..4 level.
		boolean isCDMA = false;
		int signalLevel = 0;
		String pre = "";
		if (this.signalStrength == null) {
			return null;
		}
		isCDMA = false;
		if ((this.signalStrength != null)
				&& (!(this.signalStrength.isGsm())))
			isCDMA = true;

		if (isCDMA) {
			if ((this.networkType == 0)
					&& (this.serviceState != null)
					&& (this.serviceState
					.toString()
					.toLowerCase()
					.contains("evdo"))) {
				int evdoDbm = this.signalStrength.getEvdoDbm();
				int evdoSnr = this.signalStrength.getEvdoSnr();

				// dBm sets the level and SNR caps it. For example, -60 dBm with SNR 4 is capped at
				// 2, and an SNR of 0 or below forces 0.
				if (evdoDbm >= -65) {
					signalLevel = 4;
				}
				else if (evdoDbm >= -75) {
					signalLevel = 3;
				}
				else if (evdoDbm >= -90) {
					signalLevel = 2;
				}
				else if (evdoDbm >= -105) {
					signalLevel = 1;
				}
				else {
					signalLevel = 0;
				}

				if (evdoSnr >= 7) {
					if (signalLevel >= 4)
						signalLevel = 4;
				}
				else if (evdoSnr >= 5) {
					if (signalLevel >= 3)
						signalLevel = 3;
				}
				else if (evdoSnr >= 3) {
					if (signalLevel >= 2)
						signalLevel = 2;
				}
				else if ((evdoSnr > 0) && (signalLevel >= 1))
					signalLevel = 1;
				else
					signalLevel = 0;
			}
			else
			{
				int cdmaDbm = this.signalStrength.getCdmaDbm();
				int cdmaEcio = this.signalStrength.getCdmaEcio();

				// The same scheme applies here: dBm sets the level and Ec/Io caps it. For example,
				// -80 dBm with Ec/Io -120 goes from 3 to 2, and Ec/Io below -150 forces 0.
				if (cdmaDbm >= -75) {
					signalLevel = 4;
				}
				else if (cdmaDbm >= -85) {
					signalLevel = 3;
				}
				else if (cdmaDbm >= -95) {
					signalLevel = 2;
				}
				else if (cdmaDbm >= -100) {
					signalLevel = 1;
				}
				else {
					signalLevel = 0;
				}

				if (cdmaEcio >= -90) {
					if (signalLevel >= 4)
						signalLevel = 4;
				}
				else if (cdmaEcio >= -110) {
					if (signalLevel >= 3)
						signalLevel = 3;
				}
				else if (cdmaEcio >= -130) {
					if (signalLevel >= 2)
						signalLevel = 2;
				}
				else if ((cdmaEcio >= -150) && (signalLevel >= 1))
					signalLevel = 1;
				else {
					signalLevel = 0;
				}

			}

		}
		else if (this.signalStrength != null) {
			int strength = this.signalStrength
					.getGsmSignalStrength();
			// 99 means unknown and is shown as 0%, as is any value of 2 or less.
			if ((strength <= 2) || (strength == 99)) {
				return "0%";
			}
			else if (strength >= 12) {
				return "100%";
			}
			else if (strength >= 8) {
				return "75%";
			}
			else if (strength >= 5) {
				return "50%";
			}
			else {
				return "25%";
			}
		}

		// Level 4 maps to 100%, 3 to 75%, 2 to 50%, 1 to 25% and 0 to 0%.
		if (signalLevel == 0)
			pre = "0%";
		else if (signalLevel == 4)
			pre = "100%";
		else if (signalLevel == 3)
			pre = "75%";
		else if (signalLevel == 2)
			pre = "50%";
		else {
			pre = "25%";
		}
		return pre;
	}
}
