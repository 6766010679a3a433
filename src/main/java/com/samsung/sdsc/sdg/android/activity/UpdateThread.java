package com.samsung.sdsc.sdg.android.activity;

import android.os.Message;

import com.samsung.sdsc.sdg.android.dbUtil.DeviceInfo;
import com.samsung.sdsc.sdg.android.javabeen.DeviceInfoBeen;
import com.samsung.sdsc.sdg.android.javabeen.UpdateVersionMessageBeen;

class UpdateThread extends Thread
{
	LoadingActivity activity;
	private String mUrl = null;

	public UpdateThread(LoadingActivity a,String Url)
	{
		activity = a;
		mUrl = Url;
	}

	@Override
	public void run() 
	{
        try {
			Thread.sleep(1500);
	        if(!DeviceInfo.isFindDeviceInfo(activity))
	        {
	        	DeviceInfoBeen deviceinfo = activity.getDeviceInfo();
	        	activity.saveDeviceDB(deviceinfo);
	        }
	        //活动日志db    
	        activity.saveRunningLogDB();
	        
	        //让主界面执行
			UpdateVersionMessageBeen version_message 
				= activity.updateVersion(mUrl);

	        Message msg = new Message();
	        msg.what = 0;
	        msg.obj = version_message;
	        activity.handler.sendMessage(msg);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
