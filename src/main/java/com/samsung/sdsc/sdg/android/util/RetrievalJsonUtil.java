/*
 * Maps a server JSON reply to a small status code by reading its resultCode field.
 */
package com.samsung.sdsc.sdg.android.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的json数据 解析
 */
public class RetrievalJsonUtil {
	/**
	 * json数据 解析 
	 * @param value 解析的json数据
	 * @return  result : -1  当前服务器返回数据不合法或者并非json格式 。0 服务器没有需要的数据， 1返回服务器需要的数据   
	 * 2返回服务器的错误信息
	 */
	public static int checkResult(String value) {
		int result = -1;
		
		if (value != null && !"".equals(value.trim())) {
			try {
				JSONObject jsonObject = new JSONObject(value);
				// getString throws JSONException when resultCode is missing, so such replies keep
				// -1, as non-JSON text does; a code of " 1 " is trimmed and gives 1, while "3"
				// gives -1.
				String resultCode = jsonObject.getString("resultCode");
				if ("0".equals(resultCode.trim())) {
					result = 0;
				} else if ("1".equals(resultCode.trim())) {
					result = 1;
				} else if ("2".equals(resultCode.trim())) {
					result = 2;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
