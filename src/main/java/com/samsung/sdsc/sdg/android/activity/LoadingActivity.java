package com.samsung.sdsc.sdg.android.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.systemsetting.SystemUpdateActivity;
import com.samsung.sdsc.sdg.android.data.VersionData;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.http.HttpRequestJson;
import com.samsung.sdsc.sdg.android.javabeen.DeviceInfoBeen;
import com.samsung.sdsc.sdg.android.javabeen.UpdateVersionMessageBeen;
import com.samsung.sdsc.sdg.android.log.SSDataBaseUtil;
import com.samsung.sdsc.sdg.android.util.CheckUtil;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;
import com.samsung.sdsc.sdg.android.util.SmartServiceConfig;
import com.samsung.sdsc.sdg.android.util.ThemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends Activity implements DialogInterface.OnClickListener
{
	/** MainMenuActivity에서 VersionData가져오기 */
	public static final String VERSION_DATA = "version_data";

	VersionData mVersionData;
	private int NOTIFICIATIONUPDATA_ID=0;
	private NotificationManager notificationManager;
	String running_type = "APP";
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		
		ThemUtil.setCustomThem(this);
		setContentView(R.layout.ln_loading);
		
		if(!CheckUtil.checkNet(this))
        {
			CheckUtil.AlertNetError(this,this);
        	return;
        }
		
		mVersionData = new VersionData();
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(null != bundle)
		{
			running_type = bundle.getString("call");
		}
		else
		{
			running_type = "APP";
		}
		
		initializationVOICE();
		
		UpdateThread updateT = new UpdateThread(
				this,"https://update.example:9001/ss/ss/version/app/versionRet");
		updateT.start();
		
		notificationManager = (NotificationManager) this
		.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * 初始化声音提示语音
	 * */
	public void initializationVOICE()
	{
		SharedPreferences sp =this.getSharedPreferences(
				"voiceprompt", Context.MODE_PRIVATE);
		SharedPreferences.Editor editer = sp.edit();
		editer.putBoolean("voice_mainmenu", true);
		editer.putBoolean("voice_servicesearch", true);
		editer.putBoolean("voice_repairpricesearch", true);
		editer.putBoolean("voice_partscostsearch", true);
		editer.putBoolean("voice_artificalcostsearch", true);
		editer.putBoolean("voice_visitcostsearch", true);
		editer.putBoolean("voice_visitlist", true);
		editer.putBoolean("voice_settingcostlist", true);
		editer.putBoolean("voice_repairtimesearch", true);
		editer.putBoolean("voice_prodcutrepair", true);
		editer.putBoolean("voice_partsrepair", true);
		editer.putBoolean("voice_repairstatussearch", true);
		editer.putBoolean("voice_order", true);
		editer.putBoolean("voice_orderinstall", true);
		editer.putBoolean("voice_orderrepair", true);
		editer.putBoolean("voice_operatorlist", true);
		editer.commit();
	}

	/**
	 * 获取手机设备信息
	 * */
	public DeviceInfoBeen getDeviceInfo()
	{
        final TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
         
        final String tmDevice, tmSerial, androidId;
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = ""
                + android.provider.Settings.Secure.getString(
                        getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
 
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = deviceUuid.toString().replace("-", "");
        //设备品牌
        String device_brand = android.os.Build.BRAND;
        //设备型号
        String phoneModel = android.os.Build.MODEL;
        //设备系统类型
        String ios_type = "ANDROID";
        //设备系统版本
        String ios_version = android.os.Build.VERSION.RELEASE;
        //设备本地保存时间/安装时间
        String setting_fst_date = DatetimeUtil.getCurrentDateTime();
        

        DeviceInfoBeen deviceinfo = 
        new DeviceInfoBeen(deviceId,device_brand,phoneModel,ios_type,ios_version,setting_fst_date);
        System.out.println(deviceinfo.toString());
        return deviceinfo;
	}

	/**
	 * appversion接口进行数据解析
	 * */
	public UpdateVersionMessageBeen jsonParser(String resultContent)
	{
		UpdateVersionMessageBeen version_message = null;

		try {
			JSONObject result = new JSONObject(resultContent);
			
			String verName = result.getString("verName");
			String verCode = result.getString("verCode");
			String appmessage = result.getString("appmessage");
			String apppath = result.getString("apppath");
			String state = result.getString("state");
			
			version_message = 
				new UpdateVersionMessageBeen("","",verName,verCode,appmessage,apppath,state);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return version_message;
	}

	/**
	 * 调用appversion接口
	 * @param url 接口URL
	 * */
	public UpdateVersionMessageBeen updateVersion(String url)
	{
		UpdateVersionMessageBeen version_message = null;
		try 
		{
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("iosType","ANDROID"));
			String result = HttpRequestJson.executePost(url, parameters);

			if (result != null && "".equals(result) == false) 
			{
				version_message = jsonParser(result);
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return version_message;
	}
	
	/**
	 * 显示通知栏信息
	 * @param message 通知栏版本（版本名称、版本号、版本信息、path、强制状态）
	 * */
	public void showUpdateNotification(UpdateVersionMessageBeen message)
	{
		Notification notification = new Notification();
		notification.icon = R.drawable.ss_icon_square;
		notification.tickerText = "系统更新";
		notification.when = System.currentTimeMillis();
		
		Intent intent = new Intent(LoadingActivity.this,SystemUpdateActivity.class);
		intent.putExtra("versionMessageBeen", message);
		intent.putExtra("url", "file:///android_asset/www/sub_pages/10_3_system_setting.html");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		PendingIntent pendingIntent = 
			PendingIntent.getActivity(getApplicationContext(), 0, intent
				, PendingIntent.FLAG_UPDATE_CURRENT);
		
		notification.setLatestEventInfo(getApplicationContext(), "系统更新", "服务助手有新版本需要更新", pendingIntent);
		notification.defaults=Notification.DEFAULT_ALL ;
		notification.flags = Notification.FLAG_AUTO_CANCEL ; 
		notificationManager.notify(NOTIFICIATIONUPDATA_ID, notification);
		
	}

	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what)
			{
				case 0:
					UpdateVersionMessageBeen version_message = (UpdateVersionMessageBeen)msg.obj;
		
					if (version_message != null)
					{
						int verCode = SmartServiceConfig.getVerCode(getApplicationContext());
						mVersionData.setNewVercode(Integer.valueOf(version_message.getVerCode().trim()));
						mVersionData.setNewname(version_message.getVerName());
						mVersionData.setAppmessage(version_message.getAppmessage());
						mVersionData.setApppath(version_message.getApppath());
						mVersionData.setState(version_message.getState());
						if (mVersionData.getNewVercode() > verCode)
						{
							showUpdateNotification(version_message);
						}
						
						Intent intent = new Intent(LoadingActivity.this, MainMenuActivity.class);
						intent.putExtra("showdialog", "display");
						intent.putExtra(VERSION_DATA, mVersionData);
						startActivity(intent);
						
						finish();
					}
				break;
	
				default:
				break;
			}
		}
	};
	
	@Override
	protected void onResume() 
	{
		new Judge_Foreground_App(this).flagonResume();
			
		super.onResume();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		
		return false;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			if(!CheckUtil.checkWifi(this))
			{
		        Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
		        startActivity(wifiSettingsIntent);
			}
			else
			{
				CheckUtil.setMobileDataEnabled(this,true);
			}
			android.os.Process.killProcess(android.os.Process.myPid());  
			System.exit(0);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			android.os.Process.killProcess(android.os.Process.myPid());  
			System.exit(0);
			break;
		default:
			break;
		}
		
	}
	
	public void saveDeviceDB(DeviceInfoBeen deviceinfo)
	{
		//保存DB
		ContentValues values = new ContentValues();
		values.put("item_code", deviceinfo.getItem_code());
		values.put("device_brand", deviceinfo.getDevice_brand());
		values.put("device_model", deviceinfo.getDevice_model());
		values.put("ios_type", deviceinfo.getIos_type());
		values.put("ios_version", deviceinfo.getIos_version());
		values.put("setting_fst_date", deviceinfo.getSetting_fst_date());
		getContentResolver().insert(SSDataBaseUtil.URI_DEVICE, values);
	}
	
	public void saveRunningLogDB()
	{
		String start_date;
		String end_date;
		String running_ios_type = "Android";
		String internet_type = "OTHER";
		
		start_date = DatetimeUtil.getCurrentDateTime();
		end_date = DatetimeUtil.getCurrentDateTime();
		
		ContentValues values = new ContentValues();
		
		values.put("running_ios_type", running_ios_type);
		values.put("running_type", running_type);
		values.put("internet_type", internet_type);
		values.put("start_date", start_date);
		values.put("end_date", end_date);
		
		Uri uri = getContentResolver().insert(SSDataBaseUtil.URI_RUNNING, values);
		if(uri != null)
		{
			String id = uri.getPathSegments().get(1);
			SharedPreferences sp =this.getSharedPreferences(
					"sslog", Context.MODE_PRIVATE);
			
			SharedPreferences.Editor editer = sp.edit();
			editer.putString("running_log_id", id);
			editer.commit();
			
			System.out.println("id="+id);
		}
	}

}
