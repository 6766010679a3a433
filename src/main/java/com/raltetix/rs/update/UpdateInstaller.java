package com.raltetix.rs.update;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.raltetix.rs.activity.edit.AutoConnActivity;

public final class UpdateInstaller {	
	
	static Activity activity;
	static FileDownloader downloader;
	static UpdateConfig config;
	static UpdateItem[] items;
	static String downloadDir;
	
	public static String storeUrl = "";	
	
	static int finishedCount = 0;
	
	public static void startUpdate()
	{
		// 마켓 주소가 있는지
		boolean hasStoreUrl = false;
		if( !storeUrl.equals("") && storeUrl.length() > 0)
		{
			hasStoreUrl = true;
		}
			
		//gmail 계정 있는지	
		if(hasStoreUrl)
		{
			AccountManager accountManager = AccountManager.get( activity );
			boolean hasGoogleAccount = false;
			
		  	Account[] accounts = accountManager.getAccounts();
		  	if(accounts !=null)
		  	{
			  	for(Account account:accounts)
			  	{						  		
			  		if(account.type.contains("com.google"))
			  		{
			  			hasGoogleAccount = true;
			  			break;
			  		}
			  	}
		  	}
		  	
		  	if(hasGoogleAccount)
		  	{
		  		//gmail 계정있다.
		  		Intent intent = new Intent(Intent.ACTION_VIEW);
		  		intent.setData(Uri.parse(storeUrl));
		  		activity.startActivity(intent);
		  		activity.finish();
		  		
		  		return;
		  	}
		}
		
		//gmail 계정이 없거나, 마켓 주소가 없는경우
		
		((AutoConnActivity)activity).unlockHandler.sendEmptyMessage(0);
		
		try 
		{
			Runtime.getRuntime().exec("chmod 755 "+ downloadDir);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}				
		
		new DownloadThread().start();		
	}
}
