// Stand-in for the Baidu map SDK: records that the SDK was initialised.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context context;

	private SDKInitializer() {
	}

	public static synchronized void initialize(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context must not be null");
		}
		SDKInitializer.context = context;
	}
}
