/*
 * Records the moment the Home key is pressed while one of this app's activities is on top. On
 * ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey", onReceive asks ActivityManager for the top
 * activity of the newest task. When that activity's class name starts with the package name, it
 * writes "flag" and the current millisecond time under "home" into the "app" preferences, where
 * Judge_Foreground_App reads them on resume.
 */
package com.samsung.sdsc.sdg.android.broadcastreceiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Date;
import java.util.List;

/**
 * 监听点击Home键，执行的代码段
 * 
 * 
 */
public class Home_BroadcastReceiver extends BroadcastReceiver {
	/**
	 * Reopened on every onReceive, so sp and editor refer to the "app" preferences as fetched for
	 * the latest broadcast.
	 */
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	String SYSTEM_REASON = "reason";// 标记广播信息
	String SYSTEM_HOME_KEY = "homekey";// "home"键
	String SYSTEM_HOME_KEY_LONG = "recentapps";
	Date curDate;
	/**
	 * Set only in onReceive; isRunningForeground reads it, so it needs at least one broadcast to
	 * have arrived first.
	 */
	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
		editor = sp.edit();
		String packageName = getPackageName(context);

		String topActivityName = getTopActivityName(context);// 如果在前台，输出activity名

		if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(SYSTEM_REASON);
			// TextUtils.equals accepts a null reason, which then matches neither branch.
			if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
				// 短按Home键
				if (topActivityName != null && topActivityName.startsWith(packageName)) {
					// A null top activity name skips the write, as does an activity whose class
					// name lies outside the package prefix.
					editor.putString("flag", "flag");
					curDate = new Date(System.currentTimeMillis());
					editor.putString("home", String.valueOf(curDate.getTime()));
					editor.commit();
				}
			} else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
				// 长按Home键 或者 activity切换键
			}
		}
	}

	public String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 获取正在运行的activity名
	 * 
	 * @return
	 */
	public String getTopActivityName(Context context) {
		String topActivityClassName = null;
		ActivityManager activityManager = (ActivityManager) (context
				.getSystemService(android.content.Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(1);
		if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
			ComponentName topActivity = runningTaskInfos.get(0).topActivity;
			topActivityClassName = topActivity.getClassName();
		}
		return topActivityClassName;
	}

	/**
	 * 程序运行时，active的程序，用于在home之后监听，显示activity名称
	 * 
	 * @return boolean
	 */
	public boolean isRunningForeground() {
		String packageName = getPackageName(context);
		String topActivityName = getTopActivityName(context);
		boolean isRunningForeground = false;
		if (packageName != null && topActivityName != null
				&& topActivityName.startsWith(packageName)) {
			isRunningForeground = true;
		}
		return isRunningForeground;
	}

}
