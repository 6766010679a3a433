/*
 * Passes the URL and content to HttpURLConnectionTest.readContentFromPost and returns its text
 * result, echoing it to standard output.
 */
package com.samsung.sdsc.sdg.android.http;

import java.io.IOException;

public class HttpConnection {

	public static String getConnection(String strUrl, String content, String Post_JSON) {
		String strContent = null;

		System.out.println("getConnection");
		try {
			strContent = HttpURLConnectionTest.readContentFromPost(strUrl, content);
			System.out.println("result=" + strContent);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Stays null when the call threw an IOException.
		return strContent;
	}
}
