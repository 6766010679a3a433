/*
 * Keeps a synchronized list of AppEntry objects plus an index by package name, so repeated scans
 * update existing entries instead of replacing them. mergeApps applies a fresh scan, getApps
 * returns a copy for readers to iterate, and clear empties both collections.
 */
package com.raltetix.rs.sysinfo;

import java.util.ArrayList;
import java.util.HashMap;

final class AppEntryList {
	ArrayList apps = new ArrayList();
	HashMap appsByPackage = new HashMap();

	synchronized final ArrayList getApps() {
		ArrayList list = new ArrayList();
		list.addAll(apps);
		return list;
	}

	synchronized final void mergeApps(ArrayList appList) {
		int count = appList.size();

		// Drops entries missing from the new scan; AppEntry.equals compares only package names.
		apps.retainAll(appList);
		for (int i = 0; i < count; ++i) {
			AppEntry entry = (AppEntry) appList.get(i);
			AppEntry existingEntry = (AppEntry) appsByPackage
					.get(entry.appInfo.packageName);
			if (existingEntry == null) {
				appsByPackage.put(entry.appInfo.packageName, entry);
			} else {
				existingEntry.appInfo = entry.appInfo;
				existingEntry.summary = entry.summary;
				// Reused entries keep their first 10 characters, so "Background sync" becomes
				// "Background".
				if (existingEntry.summary.length() > 10)
					existingEntry.summary = existingEntry.summary.toString()
							.substring(0, 10);

				existingEntry.running = entry.running;
				existingEntry.system = entry.system;
				existingEntry.sortOrder = entry.sortOrder;

				entry = existingEntry;
			}
			if (!apps.contains(entry))
				apps.add(entry);
		}
	}

	synchronized final void clear() {
		apps.clear();
		appsByPackage.clear();
	}
}
