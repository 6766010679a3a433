package com.raltetix.rs.sysinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.raltetix.config.ServiceNames;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Finds another remote-support app (ServiceNames: labels and packages) running beside this one; it
 * would hold the engine, so a connect has to wait.
 */
public final class SysInfoUtil {
	private static final AppEntryList entries = new AppEntryList();

	/** Reloads the installed apps with whether each has a running process. */
	public static void refresh(Context context) {
		PackageManager pm = context.getPackageManager();
		HashSet<String> running = new HashSet<String>();
		List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				running.add(process.processName);
			}
		}
		ArrayList<AppEntry> apps = new ArrayList<AppEntry>();
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			AppEntry entry = new AppEntry();
			entry.appInfo = info;
			entry.label = pm.getApplicationLabel(info);
			entry.summary = info.packageName;
			entry.running = running.contains(info.processName);
			entry.system = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			apps.add(entry);
		}
		entries.mergeApps(apps);
	}

	public static boolean isProcessRunning(Context context) {
		List<String> names = Arrays.asList(ServiceNames.serviceNames);
		for (Object o : entries.getApps()) {
			AppEntry entry = (AppEntry) o;
			String pkg = entry.appInfo.packageName;
			if (entry.running && !pkg.equals(context.getPackageName())
					&& (names.contains(pkg) || names.contains(String.valueOf(entry.label).toLowerCase()))) {
				return true;
			}
		}
		return false;
	}
}
