package com.raltetix.rs.update;

final class DownloadThread extends Thread 
{
	@Override
	public final void run() 
	{
		try
		{						
			for(int i=0; i<UpdateInstaller.items.length; ++i)
			{
				UpdateItem item = UpdateInstaller.items[i];
				
				if(item.skip)
				{
					continue;
				}
				
				String url = UpdateInstaller.config.baseUrl + item.url;
				String path = UpdateInstaller.downloadDir +"/installfile" + i + ".apk";
				item.localPath = path;
				
				
				boolean result = UpdateInstaller.downloader.download( url, path );
				
				try 
				{
					Runtime.getRuntime().exec("chmod 755 "+ path);
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				if(result == false)
				{	
					break;
				}
			}			
						
			
			UpdateInstaller.finishedCount = 0;
			
			new InstallThread().start();			
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}		
	}
}
