/*
 * Finishes the Home-key timing started by Home_BroadcastReceiver, through the shared "app"
 * preferences. flagonResume clears the receiver's "flag". isRunningForeground then runs; when an
 * activity of this package is on top, it stores "ForeGround" as the current millisecond time and
 * calls startSize. startSize compares that time with "home" and sets end_date on a running_log row
 * when the gap is long enough.
 */
package com.samsung.sdsc.sdg.android.database;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.sdsc.sdg.android.log.SSDataBaseUtil;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;

import java.util.Date;
import java.util.List;

public class Judge_Foreground_App {
	private Context context;
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	Date endDate;

	public Judge_Foreground_App(Context context) {
		this.context = context;
		sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	/**
	 * 点击Home键后回到程序时，判断是否为前台应用
	 */
	public void flagonResume() {
		// Clearing first means one Home press triggers one check, even if another app is on top.
		if (sp.getString("flag", "").equals("flag")) {
			editor.putString("flag", "");
			editor.commit();
			isRunningForeground();
		}
	}

	/**
	 * 从Home键到回到前台超过1分钟时，更新running_log的结束时间
	 */
	private void startSize() {
		// Both keys must hold millisecond strings: "home" from the receiver, and "ForeGround"
		// written just before this call.
		long starttime = Long.valueOf(sp.getString("home", ""));
		long endtime = Long.valueOf(sp.getString("ForeGround", ""));
		long aa = endtime - starttime;
		// The gap is counted in whole minutes by integer division, so 119999 ms gives 1 and no
		// update, while 120000 ms gives 2 and updates.
		if ((aa / 1000 / 60) > 1) {
			updataRunningLog();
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
			endDate = new Date(System.currentTimeMillis());
			String str = String.valueOf(endDate.getTime());
			editor.putString("ForeGround", str);
			editor.commit();
			startSize();
		}
		return isRunningForeground;
	}

	/**
	 * home后更新log
	 */
	public void updataRunningLog() {
		SharedPreferences sp = context.getSharedPreferences(
				"sslog", Context.MODE_PRIVATE);
		// The local sp reads the separate "sslog" file; with no id stored, row 1 is targeted.
		String id = sp.getString("running_log_id", "1");
		System.out.println("running_id=" + id);
		ContentValues values = new ContentValues();
		values.put("end_date", DatetimeUtil.getCurrentDateTime());
		// Integer.valueOf throws NumberFormatException on a non-numeric id, so only a parsed
		// integer reaches the selection text; i is the number of rows changed.
		int i = context.getContentResolver().update(SSDataBaseUtil.URI_RUNNING,
				values, "_id=" + Integer.valueOf(id.trim()), null);
		System.out.println("id=" + i);
	}

}
