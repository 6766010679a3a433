/*
 * Formats the current local time as a zero-padded yyyy-MM-dd HH:mm:ss.SSS string.
 * SmartSystemService stores this string with each pulled message.
 */
package com.samsung.sdsc.sdg.android.util;

import java.util.Calendar;

public class DatetimeUtil {
        
    /*******************************************************************/
    /** 日期格式转换模块 */

    /** 将当前Date按照yyyy-mm-dd hh:mm:ss.SSS形式返回 */

    public static String getCurrentDateTime() {

    	Calendar c = Calendar.getInstance();

    	// 年
    	int year = c.get(Calendar.YEAR);
    	// 月
    	int month = c.get(Calendar.MONTH);
    	// 日
    	int date = c.get(Calendar.DAY_OF_MONTH);
    	// 时
    	int hour = c.get(Calendar.HOUR_OF_DAY);
    	// 分
    	int minute = c.get(Calendar.MINUTE);
    	// 秒
    	int second = c.get(Calendar.SECOND);

    	int millisecond = c.get(Calendar.MILLISECOND);

	StringBuilder sb = new StringBuilder();

	sb.append(year + "-");

	// Calendar.MONTH counts from 0, so index 2 becomes "03". Every field except the year is padded
	// to two digits.
	if (month + 1 < 10) {

	    sb.append("0" + (month + 1) + "-");

	} else {

	    sb.append((month + 1) + "-");
	}

	if (date < 10) {

	    sb.append("0" + date + " ");

	} else {

	    sb.append(date + " ");
	}

	if (hour < 10) {

	    sb.append("0" + hour + ":");

	} else {

	    sb.append(hour + ":");

	}

	if (minute < 10) {

	    sb.append("0" + minute + ":");

	} else {

	    sb.append(minute + ":");

	}

	if (second < 10) {

	    sb.append("0" + second + ".");

	} else {

	    sb.append(second + ".");

	}

	// Milliseconds are padded to three digits: 7 gives "007", 45 gives "045", and 123 stays as it
	// is.
	if (millisecond < 10) {

	    sb.append("00" + millisecond);

	} else if (millisecond < 100) {

	    sb.append("0" + millisecond);

	} else {

	    sb.append(millisecond);

	}

	return sb.toString();

    }


}
