package com.raltetix.rs.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class FileDownloader 
{
	File file;
	
	private int count;
	private String path;
	
	private boolean fetch(String url)
	{
		InputStream input = null;
				
		byte[] data = new byte[4096];		
		
		try
		{
			URL downloadUrl = new URL(url);			
			
			HttpURLConnection connection;
			if (url.contains("https")) 
			{	
				HttpsURLConnection httpsConnection = (HttpsURLConnection)downloadUrl.openConnection();
				connection = httpsConnection;
				
				httpsConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
			} 
			else
			{
				connection = (HttpURLConnection)downloadUrl.openConnection();
			}			
				
			OutputStream output = new FileOutputStream(file);
			int totalReadSize;
			int curReadSize = 0;
			try
			{

			input = connection.getInputStream();
			
			totalReadSize = connection.getContentLength();
			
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
			
			}
			finally
			{
				output.close();
				if(input != null)
				{
					input.close();
				}
			}
			
			// 전송받을 사이즈를 알 수 없거나 받은 사이즈와 같지 않으면 실패로 처리한다.
			if(totalReadSize <= 0 || totalReadSize != curReadSize)
			{				
				return false;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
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
