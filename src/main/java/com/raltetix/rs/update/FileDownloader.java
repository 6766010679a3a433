package com.raltetix.rs.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class FileDownloader 
{
	static final HostnameVerifier allowAllVerifier = new AllowAllVerifier();
	
	File file;
	
	private int count;
	private String path;
	
	private boolean fetch(String url)
	{
		InputStream input;
				
		byte[] data = new byte[4096];		
		
		try
		{
			URL localUrl = new URL(url);			
			
			HttpURLConnection localHttpURLConnection;
			if (url.contains("https")) 
			{	
				TrustManager[] trustAllCerts = { new TrustAllManager() };
		        
				try
				{				
					SSLContext sslcontext = SSLContext.getInstance( "TLS" );
					sslcontext.init(null, // No KeyManager required
							trustAllCerts, // Use the TrustManager above
							new SecureRandom());
					HttpsURLConnection.setDefaultSSLSocketFactory( sslcontext.getSocketFactory() );					
				} catch( Exception e ) {
					e.printStackTrace();		
				}
				
				HttpsURLConnection localHttpsURLConnection = (HttpsURLConnection)localUrl.openConnection();
				localHttpURLConnection = localHttpsURLConnection;
				
				localHttpsURLConnection.setHostnameVerifier(allowAllVerifier);
			} 
			else
			{
				localHttpURLConnection = (HttpURLConnection)localUrl.openConnection();
			}			
				
			OutputStream output = new FileOutputStream(file);

			input = localHttpURLConnection.getInputStream();
			
			int totalReadSize = localHttpURLConnection.getContentLength();
			int curReadSize = 0;
			
			while(true)
			{
				int readSize = input.read(data);
				
				if(readSize==-1)
				{
					break;
				}
				curReadSize += readSize;
				
				output.write(data, 0 , readSize);
			}
			
			output.close();
			
			// 전송받을 사이즈를 알 수 없거나 받은 사이즈와 같지 않으면 실패로 처리한다.
			if(totalReadSize <= 0 || totalReadSize != curReadSize)
			{				
				return false;
			}
		}
		catch (Exception io)
		{
			io.printStackTrace();
		}
		
		return true;
	}
	
	public final boolean download(String url, String path)
	{
		boolean result = true;
		
		try
		{
			count = 0;
			file = new File(path);
			this.path = path;
	
			if(file.exists())
			{
				file.delete();
			}
			
			result = fetch(url);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}
}
