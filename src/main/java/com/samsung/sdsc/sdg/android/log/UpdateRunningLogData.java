/*
 * Stamps the current time as end_date on the running-log row whose _id equals the "running_log_id"
 * stored in the "sslog" preferences, which defaults to 1 when nothing is stored.
 */
package com.samsung.sdsc.sdg.android.log;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.sdsc.sdg.android.util.DatetimeUtil;

public class UpdateRunningLogData {
	
	    public static void updataRunningLog(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sslog", Context.MODE_PRIVATE);
		String running_id = sp.getString("running_log_id", "1");
		System.out.println("running_id=" + running_id);

		ContentValues values = new ContentValues();
		values.put(SSDataBaseUtil.END_DATE, DatetimeUtil.getCurrentDateTime());
		int id = context.getContentResolver().update(SSDataBaseUtil.URI_RUNNING,
				values, "_id=" + Integer.valueOf(running_id.trim()), null);
		// id is the number of rows updated; it is 0 when no row has that _id.
		System.out.println("id=" + id);
	}
}
