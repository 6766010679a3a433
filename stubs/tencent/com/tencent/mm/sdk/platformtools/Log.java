// Stand-in for the old WeChat SDK's log class: Maven Central serves that SDK only under com.tencent.mm.opensdk,
// which holds no com.tencent.mm.sdk.platformtools.Log. Hands on to android's Log.
package com.tencent.mm.sdk.platformtools;

public class Log {

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
