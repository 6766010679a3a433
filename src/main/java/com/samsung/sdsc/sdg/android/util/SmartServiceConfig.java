package com.samsung.sdsc.sdg.android.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 取得本应用的版本号、版本名称
 */
public class SmartServiceConfig {

	/** 已安装版本的versionCode，取不到时返回-1 */
	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/** 已安装版本的versionName，取不到时返回"" */
	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
