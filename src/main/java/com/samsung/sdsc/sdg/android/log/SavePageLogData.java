/*
 * Records one page visit as a page-log row: the stored run id, the page number, the given start
 * time, and an end time taken from the clock. ComparisonDate adjusts that end time so that, to the
 * second, it never falls at or before the start. Any failure along the whole path is sent to
 * RecordErrorLogData as an error-log entry instead of being thrown.
 */
package com.samsung.sdsc.sdg.android.log;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.samsung.sdsc.sdg.android.util.DatetimeUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SavePageLogData {
	private  String ComparisonDate(String oldDate,String newDate){
		// Expects a date and a time separated by a space, with a dotted fraction such as
		// "10:15:30.250"; a missing space or a missing fraction throws
		// ArrayIndexOutOfBoundsException, which savePageLogDB catches.
		String[] fristDate = oldDate.split(" ");
		String[] secondDate = newDate.split(" ");

		String[] fristDate1 = fristDate[0].split("-");
		String[] secondDate1 = secondDate[0].split("-");

		String[] fristDate2 = fristDate[1].replace(".", ":").split(":");
		String[] secondDate2 = secondDate[1].replace(".", ":").split(":");
		
		int fristyear = Integer.valueOf(fristDate1[0]);
		int fristmonth = Integer.valueOf(fristDate1[1]);
		int fristday = Integer.valueOf(fristDate1[2]);
		int fristhour = Integer.valueOf(fristDate2[0]);
		int fristminute = Integer.valueOf(fristDate2[1]);
		int fristseconds = Integer.valueOf(fristDate2[2]);
		int fristmillisecond = Integer.valueOf(fristDate2[3]);

		// The pattern stops at the dot, and DateFormat.parse accepts a prefix, so milliseconds are
		// ignored when comparing.
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.");
		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();
		try {
			calendar1.setTime(sdf.parse(oldDate));
			calendar2.setTime(sdf.parse(newDate));
		} catch (ParseException e) {
			e.printStackTrace();
		} // 作为对比
		
		
		int compare = calendar1.compareTo(calendar2);
		// If the start is at or after now to the second, the end becomes the start plus one minute
		// with the start's fraction appended again: a start of 10:15:30.250 and a current time of
		// 10:15:30.900 give 10:16:30.250.
		if (compare == 0) {
			calendar1.add(Calendar.MINUTE, 1);
			newDate = sdf.format(calendar1.getTime()) + fristDate2[3];

		} else if (compare >= 0) {
			calendar1.add(Calendar.MINUTE, 1);
			newDate = sdf.format(calendar1.getTime()) + fristDate2[3];

		}
		
		return newDate;
	}
	
	public void savePageLogDB(Context context, String pageStartDate,
			String pageNumber) {
		try {
			// 从sharedPreferences 中取出
			SharedPreferences sp = context.getSharedPreferences("sslog", Context.MODE_PRIVATE);
			String running_id = sp.getString("running_log_id", "1");
			System.out.println("running_id=" + running_id);

			String pageEndDate = ComparisonDate(pageStartDate,DatetimeUtil.getCurrentDateTime());
			
			
			ContentValues values = new ContentValues();
			values.put(SSDataBaseUtil.PAGE_RUNNING_LOG_ID,
					Integer.valueOf(running_id.trim()));
			values.put(SSDataBaseUtil.PAGE_NUMBER, pageNumber);
			values.put(SSDataBaseUtil.PAGE_START_DATE, pageStartDate);
			values.put(SSDataBaseUtil.PAGE_END_DATE, pageEndDate);
			Uri page = context.getContentResolver().insert(
					SSDataBaseUtil.URI_PAGE, values);
			String page_id = page.getPathSegments().get(1);
			System.out.println("Pageid=" + page_id);
		} catch (Exception e) {
			String errorMessage = RecordErrorLogData.getExceptionMessage(e, context.getClass().getName());
			new RecordErrorLogData().saveErrorLogData(context, "", pageNumber, errorMessage);
		}
	}
}
