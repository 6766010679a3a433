/*
 * Checks through the content resolver whether the device table's first row holds a non-empty item
 * code.
 */
package com.samsung.sdsc.sdg.android.dbUtil;

import android.app.Activity;
import android.database.Cursor;

import com.samsung.sdsc.sdg.android.log.SSDataBaseUtil;

public class DeviceInfo {
	public static boolean isFindDeviceInfo(Activity context) {
		String[] projection = new String[] { "_id", "item_code" };
		Cursor cursor = context.getContentResolver().query(SSDataBaseUtil.URI_DEVICE, projection, null, null, null);
		try {
		// only the first row is checked for a non-empty item code
		if (cursor.moveToNext()) {
			String itemCode = cursor.getString(cursor.getColumnIndexOrThrow("item_code"));
			if (itemCode != null && !"".equals(itemCode)) return true;
		}

		return false;
		} finally {
			// The finally block closes the cursor on both return paths and when reading a column
			// throws.
			cursor.close();
		}
	}
}
