// Stand-in for the WeChat SDK's log class (not served by any registry): hands on to android's Log.
package com.tencent.mm.sdk.platformtools;

public class Log {

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
