package com.raltetix.rs.update;

import android.content.Intent;
import android.net.Uri;

import com.raltetix.rs.activity.edit.AutoConnActivity;

import java.io.File;

final class InstallThread extends Thread 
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
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(item.localPath)), "application/vnd.android.package-archive");
				
				UpdateInstaller.activity.startActivity(intent);
				
				UpdateInstaller.finishedCount++;
			}		
			
			if(UpdateInstaller.finishedCount > 0)
			{			
				UpdateInstaller.activity.finish();
				System.exit(0);
			}
			
			((AutoConnActivity)UpdateInstaller.activity).lockHandler.sendEmptyMessage(0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}		
	}
}
