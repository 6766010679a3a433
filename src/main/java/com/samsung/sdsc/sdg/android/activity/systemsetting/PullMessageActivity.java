package com.samsung.sdsc.sdg.android.activity.systemsetting;

import android.database.Cursor;

import com.samsung.sdsc.sdg.android.log.SSDataBaseUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息界面：与功能介绍同样的页面界面，页面通过loadpullmessagedata取得已收到的推送消息
 */
public class PullMessageActivity extends FunctionActivity {

	/**
	 * 已存的推送消息，新的在前：[{notid, nottitle, notmessage, notdate}]
	 */
	public JSONArray setPullMessageData() {
		JSONArray messages = new JSONArray();
		String[] columns = new String[] { SSDataBaseUtil.NOTID, SSDataBaseUtil.NOTTITLE,
				SSDataBaseUtil.NOTMESSAGE, SSDataBaseUtil.NOTDATE };
		Cursor cursor = getContentResolver().query(SSDataBaseUtil.URI_PULLMESSAGE, columns, null, null, "_id desc");
		try {
			while (cursor.moveToNext()) {
				JSONObject message = new JSONObject();
				for (int i = 0; i < columns.length; i++) {
					message.put(columns[i], cursor.getString(i));
				}
				messages.put(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return messages;
	}
}
