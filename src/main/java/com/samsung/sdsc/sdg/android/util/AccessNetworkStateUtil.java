package com.samsung.sdsc.sdg.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态判断
 */
public class AccessNetworkStateUtil {

	/** 是否有可用的网络连接 */
	public static boolean isNetworkAvailable(Context context) {
		return CheckUtil.checkNet(context);
	}

	/** 移动数据网络是否已连接 */
	public static boolean isMobileConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return info != null && info.isConnected();
	}
}
