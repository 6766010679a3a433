package com.samsung.sdsc.sdg.android.http;

import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 表单方式POST请求接口，返回应答内容
 */
public class HttpRequestJson {

	/**
	 * Posts the parameters form-encoded (UTF-8) and returns the response body, or null when the
	 * request fails or the server does not answer 200.
	 */
	public static String executePost(String url, List<? extends NameValuePair> params) {
		try {
			StringBuilder body = new StringBuilder();
			for (NameValuePair pair : params) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
			return HttpURLConnectionTest.post(url, body.toString(),
					"application/x-www-form-urlencoded; charset=UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
