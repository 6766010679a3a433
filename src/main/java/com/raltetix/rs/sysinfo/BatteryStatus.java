package com.raltetix.rs.sysinfo;

/**
 * The last battery report (BatteryReceiver), sent with the system information.
 */
final class BatteryStatus {
	static String level;
	static String status;
	static String technology;
	static String voltage;
	static String temperature;
	static String plugged;
}
