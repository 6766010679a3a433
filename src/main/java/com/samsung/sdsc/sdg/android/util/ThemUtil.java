/*
 * Removes the title bar from an activity and makes it full screen.
 */
package com.samsung.sdsc.sdg.android.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 用于设置应用程序的主题
 * 
 *
 */
public class ThemUtil {
	/**
	 * 设置应用程序界面显示的主题（无标题栏、全屏）
	 * @param activity 当前Activity
	 */
	public static void setCustomThem(Activity activity) {
		// requestWindowFeature must run before the activity's setContentView or Android throws, so
		// call this early in onCreate.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

}
