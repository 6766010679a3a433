/*
 * Turns an exception into a short text and stores it as an error-log row. getExceptionMessage
 * joins the first stack frame from a given class (found by getTraceInfo) with the exception text
 * minus its message. saveErrorLogData first stamps an end date on the current running-log row,
 * then inserts the error tied to the run id read from the "sslog" preferences.
 */
package com.samsung.sdsc.sdg.android.log;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.samsung.sdsc.sdg.android.util.DatetimeUtil;

public class RecordErrorLogData {
	public static String getExceptionMessage(Exception e,String className) {
		String err = e.toString();
		// Cuts at the last colon: "java.io.IOException: a: b" becomes "java.io.IOException: a",
		// and text without a colon is kept whole.
		if (err.lastIndexOf(":") != -1) {
			err = err.substring(0, err.lastIndexOf(":"));
		}
		StringBuffer sb = getTraceInfo(e,className);
		sb.append(err);
		return sb.toString();
	}

	public static StringBuffer getTraceInfo(Exception e,String className) {
		StringBuffer sb = new StringBuffer();

		StackTraceElement[] stacks = e.getStackTrace();
		for (int i = 0; i < stacks.length; i++) {
			// Matches the class name as a substring and stops at the first hit; with no match the
			// buffer stays empty, and the final result is only the exception text.
			if (stacks[i].getClassName().contains(className)) {
				sb.append("class: ").append(stacks[i].getClassName())
						.append("; method: ").append(stacks[i].getMethodName())
						.append("; line: ").append(stacks[i].getLineNumber())
						.append(";  Exception: ");
				break;
			}
		}

		return sb;
	}

	public void saveErrorLogData(Context context, String errorID,
			String pageNumber, String errorMessage) {
		updataRunningLog(context);
		// error_running_log_id 从sharedPreferences 中取出
		SharedPreferences sp = context.getSharedPreferences("sslog", Context.MODE_PRIVATE);
		String errorRunningLogId = sp.getString("running_log_id", "1");
		System.out.println("running_id=" + errorRunningLogId);
		ContentValues values = new ContentValues();
		// A non-numeric stored id throws NumberFormatException here, outside the try below.
		values.put(SSDataBaseUtil.ERROR_RUNNING_LOG_ID, Integer
				.valueOf(errorRunningLogId.trim()));
		values.put(SSDataBaseUtil.ERROR_PAGE_NUMBER, pageNumber);
		values.put(SSDataBaseUtil.ERROR_MESSAGE, errorMessage);
		values.put(SSDataBaseUtil.ERROR_DATE, DatetimeUtil
				.getCurrentDateTime());
		try {
			Uri error = context.getContentResolver().insert(
					SSDataBaseUtil.URI_ERROR, values);
			String error_id = error.getPathSegments().get(1);
			System.out.println("ERRORid=" + error_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updataRunningLog(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sslog", Context.MODE_PRIVATE);
		String running_id = sp.getString("running_log_id", "1");
		System.out.println("running_id=" + running_id);

		ContentValues values = new ContentValues();
		values.put(SSDataBaseUtil.END_DATE, DatetimeUtil.getCurrentDateTime());
		int id = context.getContentResolver().update(SSDataBaseUtil.URI_RUNNING,
				values, "_id=" + Integer.valueOf(running_id.trim()), null);
		System.out.println("id=" + id);
	}
}
