package com.raltetix.rs.gate;

import android.os.Build;

import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public final class HttpQuery
{
	private final String logTag = "Query";
	
	private final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
	
	private HttpURLConnection connection = null;
	private URL url = null;
	private String postData = null;
	
	private void sendPostData() throws IOException
	{
		connection.setConnectTimeout(8000);
		connection.setReadTimeout(8000);
		connection.setUseCaches(false);
		connection.setDoInput(true);
		connection.setDoOutput(true);
		
		HttpURLConnection.setFollowRedirects(true);
		connection.setInstanceFollowRedirects(true);
		
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Accept-Charset", "UTF-8");
		connection.setRequestProperty("Accept-Language", "zh-CN");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		byte[] postBytes = postData.getBytes("UTF-8");
		connection.setRequestProperty("Content-Length", Integer.toString(postBytes.length));
		connection.setRequestProperty("Content-Language", "ko-KR");
		connection.setRequestProperty("rc_cust_model", Build.MODEL);  
        connection.setRequestProperty("rc_cust_network", AppContext.isNetworkAvailable() ? "1" : "0");  
        connection.setRequestProperty("rc_cust_os", "android");
        	
		
		DataOutputStream output = new DataOutputStream(connection
				.getOutputStream());
		output.write(postBytes);
		output.flush();
		output.close();
		RemoteLog.info(logTag, "sendPostData:" + postData);
	}	
	
	private int responseCode;
	
	public final String request(String url, String parameter) 
	{		
		try 
		{			
			
			String returnString = "";
			
			if (AppContext.isValidUrl(url) != true) 
			{
				throw new Exception("Invalid URL:" + url);
			}
			
			RemoteLog.info(logTag, "request(url [" + url + "] parameter [" + parameter + "]");
			
			this.url = new URL(url);
			this.postData = parameter;
				
			if (this.url.getProtocol().toLowerCase().equals("https")) 
			{
				HttpsURLConnection httpsConnection = (HttpsURLConnection)this.url.openConnection();
				httpsConnection.setHostnameVerifier(hostnameVerifier);
				connection = httpsConnection;
			} 
			else 
			{
				connection = (HttpURLConnection)this.url.openConnection();
			}
			
			if (connection != null) 
			{
				sendPostData();				
				
				RemoteLog.info(logTag, "getResponseCode : " + connection.getResponseCode());
				int responseCode = connection.getResponseCode();
				boolean redirection = false;
				if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) 
				{
					redirection = true;
				}
				if(redirection) 
				{
					RemoteLog.info(logTag, "redirection ok...");
					String movedUrl = connection.getHeaderField("Location"); 					
					RemoteLog.info(logTag, "redirection : " + movedUrl);
					
					if (connection != null) 
					{
						connection.disconnect();
					}
					
					this.url = new URL(movedUrl);
						
					if (this.url.getProtocol().toLowerCase().equals("https")) 
					{
						HttpsURLConnection retryConnection = (HttpsURLConnection)this.url.openConnection();
						retryConnection.setHostnameVerifier(hostnameVerifier);
						connection = retryConnection;
					} 
					else 
					{
						connection = (HttpURLConnection)this.url.openConnection();
					}
					
					if (connection != null) 
					{
						sendPostData();				
					}								
				}				
								
				int finalResponseCode = connection.getResponseCode();
				if (finalResponseCode == HttpURLConnection.HTTP_OK) 
				{
					BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
					try
					{
						String line;
						while ((line = in.readLine()) != null)
						{
							returnString += line + '\n';
						}
					}
					finally
					{
						in.close();
					}
	
					RemoteLog.info(logTag, returnString);
					
					this.responseCode = connection.getResponseCode();
					connection.disconnect();					
					connection = null;						
				} 
				else 
				{
					RemoteLog.error(logTag, "responseCode : " + connection.getResponseCode());
					throw new Exception(String.valueOf(connection.getResponseCode()));
				}
			}
			
			
			return returnString;
			
		} 
		catch (Exception e) 
		{		
			throw HttpQuery.<RuntimeException>rethrowUnchecked(e);
		}
		finally
		{
			if (connection != null)
			{
				connection.disconnect();
				connection = null;
			}
		}		
	}	
	
	// Rethrows the original exception without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
