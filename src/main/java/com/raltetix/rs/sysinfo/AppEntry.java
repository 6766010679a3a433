/*
 * Holds display and state data for one installed application, and treats two entries as equal when
 * their package names match.
 */
package com.raltetix.rs.sysinfo;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

final class AppEntry {
    ApplicationInfo appInfo;
    Drawable icon;
    CharSequence label;
    CharSequence summary;
    int sortOrder;
    boolean running;
    boolean system;
    boolean hidden;
    boolean enabled;
	
	@Override
	public final boolean equals(Object o){
		if (!(o instanceof AppEntry)) {
			return false;
		}
		AppEntry entry = (AppEntry) o;
		// Both entries need a non-null appInfo, or this throws NullPointerException.
		String pkgName = entry.appInfo.packageName;
		
		return appInfo.packageName.equals(pkgName);
		
	}

}
