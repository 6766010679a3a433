/*
 * Turns battery-changed broadcasts into display strings stored in BatteryStatus's static fields,
 * and copies the charge percentage into SystemInfo.customInfo; other broadcast actions are
 * ignored.
 */
package com.raltetix.rs.sysinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryReceiver extends BroadcastReceiver {

	final SystemInfo sysInfo;
	
	BatteryReceiver(SystemInfo theSysInfo)
	{
		sysInfo = theSysInfo;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

			// Level 45 of scale 50 gives "90%"; integer division drops any fraction.
			BatteryStatus.level = (level * 100 / scale) + "%";

			switch (intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)) {
			case BatteryManager.BATTERY_STATUS_CHARGING:
				BatteryStatus.status = "CHARGING";
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				BatteryStatus.status = "DISCHARGING";
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				BatteryStatus.status = "FULL";
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				BatteryStatus.status = "NOT_CHARGING";
				break;
			default:
				BatteryStatus.status = "Unknown";
			}

			BatteryStatus.technology = intent
					.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

			// voltage in millivolts, shown as volts
			StringBuffer sb = new StringBuffer(String.valueOf(intent
					.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)));

			// Inserts a point after the first digit, so 4123 becomes "4.123"; a zero reading stays
			// "0".
			if (!sb.toString().equals("0"))
				sb.insert(1, ".");

			BatteryStatus.voltage = sb.toString();

			// temperature in tenths of a degree
			sb = new StringBuffer(String.valueOf(intent.getIntExtra(
					BatteryManager.EXTRA_TEMPERATURE, 0)));

			// Inserts a point before the last digit, so 315 tenths becomes "31.5", while a
			// one-digit reading such as 5 becomes ".5".
			if (!sb.toString().equals("0"))
				sb.insert(sb.length() - 1, ".");

			BatteryStatus.temperature = sb.toString();

			// Any value other than AC, USB or wireless, including the default 0, is reported as
			// UNPLUGGED.
			switch (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)) {
			case BatteryManager.BATTERY_PLUGGED_AC:
				BatteryStatus.plugged = "PLUGGED_AC";
				break;
			case BatteryManager.BATTERY_PLUGGED_USB:
				BatteryStatus.plugged = "PLUGGED_USB";
				break;
			case BatteryManager.BATTERY_PLUGGED_WIRELESS:
				BatteryStatus.plugged = "PLUGGED_WIRELESS";
				break;
			default:
				BatteryStatus.plugged = "UNPLUGGED";
			}
			
			
			SystemInfo.customInfo = (level * 100 / scale) + "%";
		}
	}
}
