/*
 * Turns a coordinate pair into a place name through the Google Maps geocoding web service over
 * HTTP. It returns the first result's formatted address, or null on any failure.
 */
package com.samsung.sdsc.sdg.android.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class ConvertUtil {
    
    
	/**
	 * 从google api根据经纬度获取地址
	 * @param longitude 经度
	 * @param latitude  纬度
	 * @return 地址地名
	 */
	public static String getAddress(double longitude, double latitude){
		
		HttpClient client = null;
		try {
			HttpParams webClientParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(webClientParams,5 * 1000);
			HttpConnectionParams.setSoTimeout(webClientParams, 10 * 1000);
			// The service expects latitude first, which is the reverse of this method's parameter
			// order. region and language ask for Chinese results for China.
			String mURL = "http://maps.google.com/maps/api/geocode/json?latlng="
					+ latitude
					+ ","
					+ longitude
					+ "&sensor=false&region=cn&language=zh-CN";
			
			HttpGet mHttpGet = new HttpGet(mURL);
			client = new DefaultHttpClient(webClientParams);
			HttpResponse mHttpResponse = client.execute(mHttpGet);
			
			BufferedReader in ;
			StringBuffer sb  ;
			String line = "";
			InputStream inputstream = mHttpResponse.getEntity()
					.getContent();
			in = new BufferedReader(new InputStreamReader(
					inputstream, "utf-8"));
			sb = new StringBuffer();
			while ((line = in.readLine()) != null) {

				sb.append(line);
			}
			in.close();
			System.out.println(sb.toString());
			JSONObject json = new JSONObject(sb.toString());
			JSONArray array = json.getJSONArray("results");
			// Only the first result is used. An empty results array throws here and, like a
			// timeout (5 s to connect, 10 s to read) or an HTTP error, ends in the catch with a
			// null return.
			JSONObject object = array.getJSONObject(0);
			String address = object.getString("formatted_address");
			
			return address;
			
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager releases the client's connections on every
			// path, including after an exception.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		 return null;
    }
}
