/*
 * Background service that polls a server for push messages during two hours of the day and shows
 * each new one as a notification, and that uploads the locally recorded logs when asked. onCreate
 * starts a pullDataByService thread, which loops while the static pullThreadstate stays true and
 * posts each new message to the handler as what=1. The handler builds the notification on the
 * service's main thread. An UPLOAD_LOG start command snapshots the log tables with getLogJson and
 * posts them from a PushLogThread. On a success result, that thread hands the same JSON to the
 * handler as what=0, and the handler deletes the rows that were sent. Bound clients reach this
 * instance through SSBinder.
 */
package com.samsung.sdsc.sdg.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.systemsetting.PullMessageActivity;
import com.samsung.sdsc.sdg.android.http.HttpConnection;
import com.samsung.sdsc.sdg.android.http.HttpRequestJson;
import com.samsung.sdsc.sdg.android.javabeen.PullServiceMessage;
import com.samsung.sdsc.sdg.android.log.SSDataBaseUtil;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;
import com.samsung.sdsc.sdg.android.util.HtmlUrlUtil;
import com.samsung.sdsc.sdg.android.util.HttpUrlUtil;
import com.samsung.sdsc.sdg.android.util.RetrievalJsonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartSystemService extends Service{
	
	/**
	 * Static loop flag for the pull thread, shared by every instance. onCreate sets it true before
	 * starting the thread and onDestroy sets it false. The thread rechecks it only between its
	 * 20-minute sleeps.
	 */
	public static boolean pullThreadstate = true;
	/**
	 * Overwritten by showNotification with each shown message's numeric ID, so the notification ID
	 * equals the message ID.
	 */
	public static int NOTIFICIATION_ID = 1;// notification id
	/**
	 * Intent action that makes onStartCommand read the log tables and upload them.
	 */
	public static final String UPLOAD_LOG = "uploadlog";
	
	/**
	 * Assigned in onCreate and used by showNotification, so notifications can only be shown after
	 * onCreate has run.
	 */
	NotificationManager notificationManager = null;

	// 0: 清空日志相关的表; 1: 显示推送消息的通知
	Handler handler = new Handler() {

		// The handler is built with no Looper argument while the service is being constructed, so
		// it binds to the main thread. Messages sent from both worker threads are therefore
		// handled there.
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
			    System.out.println("handler=0");
			    try {
			        // msg.obj is the exact JSON string that was uploaded, so only the row IDs it
			        // carries are deleted. Rows logged after the snapshot stay in the tables for
			        // the next upload. A missing array comes back as null, which deleteRows skips.
			        JSONObject sent = new JSONObject((String) msg.obj);
			        deleteRows(SSDataBaseUtil.URI_ERROR, sent.optJSONArray("errorLogBeens"), SSDataBaseUtil.ERROR_LOG_ID);
			        deleteRows(SSDataBaseUtil.URI_SERVICE, sent.optJSONArray("serviceLogBeens"), SSDataBaseUtil.SERVICE_LOG_ID);
			        deleteRows(SSDataBaseUtil.URI_PAGE, sent.optJSONArray("pageLogBeens"), SSDataBaseUtil.PAGE_LOG_ID);
			        deleteRows(SSDataBaseUtil.URI_RUNNING, sent.optJSONArray("runningLogBeens"), SSDataBaseUtil.RUNNING_LOG_ID);
			    } catch (JSONException e) {
			        e.printStackTrace();
			    }
				break;

			case 1:
				System.out.println("handler=1-------i=");
				// The pull thread sends a message here only after checkNotID has stored its ID.
				PullServiceMessage psm = (PullServiceMessage) msg.obj;
				if(psm!=null){
				
				   showNotification(psm);
		
				   System.out.println(psm.toString());

				}
				break;

			default:
				break;

			}
		}
	};

	/**
	 * onBind returns this binder, and its getService gives bound clients direct access to this
	 * service instance.
	 */
	public SSBinder binder = new SSBinder();

	/**
	 * 检查ID是否存在,如果不存在则存入数据库并返回true，如果已经存在则返回false
	 * @param psm
	 * @return
	 */
	public boolean checkNotID(PullServiceMessage psm){
		
		// Looks up the message ID in the pull-message table first. A hit means the message was
		// already stored, so false tells the caller to skip it.
		String columns[] = new String[] { "_id", "notid", "nottitle",
				"notmessage", "notdate" };
		
		String selection = "notid=?";
		String selectionArgs[] = new String[] { psm.getNotID() };
		Cursor query = getContentResolver().query(SSDataBaseUtil.URI_PULLMESSAGE, columns, selection, selectionArgs, null);
		
		// The result is kept in a local so the cursor can be closed before either return path.
		boolean exists = query.moveToNext();
		query.close();
		if (exists) {
			return false;
		}
		
		
		// The new message is stored together with the current time from DatetimeUtil. This insert
		// is what lets the next poll's lookup find the ID and filter the message out.
		ContentValues values = new ContentValues();
		values.put("notid", psm.getNotID());
		values.put("nottitle", psm.getNotTitle());
		values.put("notmessage", psm.getNotMessage());
		values.put("notdate", DatetimeUtil.getCurrentDateTime());
		Uri uri = getContentResolver().insert(
				SSDataBaseUtil.URI_PULLMESSAGE, values);
		List<String> pathSegments = uri
				.getPathSegments();
		// The second path segment of the inserted row's URI is only printed.
		String pullmessageID = pathSegments.get(1);
		System.out.println("pullmessageID="+pullmessageID);
		
		return true;
	}
	
	/**
	 * 查询存放用户设置的shareperferenced文件 查询推送消息开关的值
	 * 
	 * @return 开关为ON时返回true
	 */
	public boolean checkPushMessage() {
		SharedPreferences preferences = getSharedPreferences("usersettings",
				MODE_PRIVATE);
		
		// A missing key counts as ON, so pushing stays enabled until another value is saved.
		String pushmessagestatus = preferences.getString("pushmessagestatus", "ON");
		
		return pushmessagestatus.equals("ON");
	}
	
	/**
	 * 检查是否是10点或者15点
	 * @return
	 */
	public boolean checkPushTime(){
		int mHOUR = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		System.out.println("***checkPushTime**********mHOUR="+mHOUR);
		// Only hours 10 and 15 pass. With the 20-minute sleep, the loop can poll about three times
		// within each of those hours, for example at 10:05, 10:25 and 10:45, and checkNotID keeps
		// the repeats from showing twice.
		if(mHOUR==10||mHOUR==15)
			return true;
		else
			return false;
	}
	
	public IBinder onBind(Intent intent) {
		System.out.println("onBind()+++++++++++");
		return binder;
	}

	public boolean onUnbind(Intent intent) {

		System.out.println("onUnbind()+++++++++++");
		return super.onUnbind(intent);
	}

	public void onCreate() {

		System.out.println("onCreate()+++++++++++");
    	// Set before the pull thread starts, because any message it hands to the handler ends in
    	// showNotification, which uses this manager.
    	notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		String brand = android.os.Build.BRAND;
		String model = android.os.Build.MODEL;
		
		// Brand, model and platform type are sent with every pull request. The list is built once
		// and reused by the thread on every pass.
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("deviceBrand", brand));
		paramList.add(new BasicNameValuePair("deviceModel", model));
		paramList.add(new BasicNameValuePair("iosType", "ANDROID"));
		
		pullThreadstate = true;
		// Each onCreate starts one thread, whose loop runs for as long as pullThreadstate stays
		// true.
		new pullDataByService(paramList).start();
		
		super.onCreate();

	}

	public void onStart(Intent intent, int startId) {
		
		System.out.println("onStart()+++++++++++");
		super.onStart(intent, startId);
		
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.println("onStartCommand()+++++++++++");
		// 退出时(UPLOAD_LOG)上传已记录的日志
		if (intent != null && UPLOAD_LOG.equals(intent.getAction()))
			startLogThread(getLogJson(), HttpUrlUtil.LOG_URL);
		// The upload runs on its own thread, so this returns the default start mode straight away.
		return super.onStartCommand(intent, flags, startId);
	}

	public void onDestroy() {
		
		System.out.println("onDestroy()+++++++++++");
		
		// Ends the pull loop only at its next check. A thread that is sleeping is not interrupted,
		// so it can run for up to 20 more minutes.
		pullThreadstate = false;
		
		super.onDestroy();
		
	}
	
	/**
	 * json解析，返回推送消息列表
	 * 
	 * @param json
	 * @return
	 */
	public List pullJsonParser(String json) {

		List<PullServiceMessage> listpullservicemessage = new ArrayList<PullServiceMessage>();

		try {
			JSONObject obj = new JSONObject(json);
			// A missing "msg" array or a missing field throws JSONException. Messages parsed
			// before the bad element are still returned, so the result is never null and may be
			// partial.
			JSONArray array = obj.getJSONArray("msg");
			for (int i = 0; i < array.length(); i++) {

				JSONObject pushmessage = array.getJSONObject(i);
				
				String notID = pushmessage.getString("notID");
				String notTitle = pushmessage.getString("notTitle");
				String notMessage = pushmessage.getString("notMessage");

				listpullservicemessage.add(new PullServiceMessage(notID, notTitle, "", notMessage));

			}

			return listpullservicemessage;

		} catch (JSONException e) {

			e.printStackTrace();

		}
		return listpullservicemessage;

	}
	
	/**
	 * 显示新消息提醒
	 * @param psm
	 */
	public void showNotification(PullServiceMessage psm) {

    	// Notification类，分别定义了标题，内容，图标，提示，发送时间

    	Notification notification = new Notification();
		notification.icon = R.drawable.ss_icon_square;
		notification.tickerText = psm.getNotTitle();
		notification.when = System.currentTimeMillis();
    
    	Intent intent = new Intent(getApplicationContext(),PullMessageActivity.class);
		intent.putExtra("url", HtmlUrlUtil.PULLMESSAGE_URL);
		// CLEAR_TOP makes an existing PullMessageActivity come to the top instead of a second copy
		// being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
    	// PendingIntent, whose extras the latest call replaces. Every notification here carries
    	// the same URL anyway.
    	PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
    			PendingIntent.FLAG_UPDATE_CURRENT);

    	// DEFAULT_ALL turns on the default sound, vibration and lights.
    	notification.defaults = Notification.DEFAULT_ALL;

    	notification.setLatestEventInfo(getApplicationContext(), psm.getNotTitle(), psm.getNotMessage(), contentIntent);
    	
    	// The flag is assigned rather than OR-ed in, so auto-cancel is the only flag set and
    	// tapping the notification dismisses it.
    	notification.flags = Notification.FLAG_AUTO_CANCEL;
    	
    	// The trimmed message ID becomes the notification ID. Messages with different IDs show
    	// side by side, while a repeated ID would replace its earlier notification. A non-numeric
    	// ID throws NumberFormatException.
    	NOTIFICIATION_ID = Integer.valueOf(psm.getNotID().trim());
	    
    	notificationManager.notify(NOTIFICIATION_ID, notification);
    	
    }
	
	/**
	 * 读出设备信息和各日志表，按LogJSONBeen的字段名组成上传用的json
	 */
	public String getLogJson() {
		JSONObject json = new JSONObject();
		try {
			// The keys match the array names the handler reads back after a successful upload.
			// Only the first device row is sent. If that table is empty, optJSONObject gives null
			// and put leaves the key out.
			json.put("deviceInfoBeen", readRows(SSDataBaseUtil.URI_DEVICE, SSDataBaseUtil.DEVICE_ID).optJSONObject(0));
			json.put("runningLogBeens", readRows(SSDataBaseUtil.URI_RUNNING, SSDataBaseUtil.RUNNING_LOG_ID));
			json.put("pageLogBeens", readRows(SSDataBaseUtil.URI_PAGE, SSDataBaseUtil.PAGE_LOG_ID));
			json.put("serviceLogBeens", readRows(SSDataBaseUtil.URI_SERVICE, SSDataBaseUtil.SERVICE_LOG_ID));
			json.put("errorLogBeens", readRows(SSDataBaseUtil.URI_ERROR, SSDataBaseUtil.ERROR_LOG_ID));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/** 一张表的所有行，_id 改用 idName 作为名字 */
	private JSONArray readRows(Uri uri, String idName) throws JSONException {
		JSONArray rows = new JSONArray();
		// A null projection returns every column, and each value is read as a string.
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		while (cursor.moveToNext()) {
			JSONObject row = new JSONObject();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				String name = cursor.getColumnName(i);
				// The primary key is renamed to idName, for example RUNNING_LOG_ID for the running
				// table. deleteRows reads that same name back to find which _id to delete.
				row.put("_id".equals(name) ? idName : name, cursor.getString(i));
			}
			rows.put(row);
		}
		cursor.close();
		return rows;
	}

	/** 只删除已上传的行 */
	private void deleteRows(Uri uri, JSONArray rows, String idName) {
		// Null when the uploaded JSON had no array for this table.
		if (rows == null) return;
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			// Each sent row is deleted by its own _id. Rows that were not part of the upload are
			// kept.
			if (row != null)
				getContentResolver().delete(uri, "_id=?", new String[] { row.optString(idName) });
		}
	}

	public void startLogThread(String json, String url){
		
		System.out.println("startLogThread");
		
		// Each call starts a separate thread, so the HTTP post never runs on the main thread.
		PushLogThread logthread = new PushLogThread(json, url);
		logthread.start();	
		
	}

	/**
	 * Posts the log JSON to the given URL. Only when RetrievalJsonUtil.checkResult returns 0 does
	 * it pass the same JSON to the handler, so the sent rows are deleted. Any other result leaves
	 * the tables as they are for a later upload.
	 */
	public class PushLogThread extends Thread{

		String jsonLog = null;
		String url = null;
		
		public PushLogThread(String jsonLog, String url) {
			this.jsonLog = jsonLog;
			this.url = url;
		}
		
		public void run() {
				System.out.println("Thread");
				// 根据link，发送json数据
				
				String executePost = HttpConnection.getConnection(url, jsonLog,"POST");
			
				int checkResult = RetrievalJsonUtil.checkResult(executePost);
				System.out.println("status="+checkResult);
				
				if (checkResult==0) {
				    Message msgc = new Message();
				    msgc.obj = jsonLog;
				    msgc.what = 0;
				    handler.sendMessage(msgc);
				}
		}
	}

	public class SSBinder extends Binder{
		
		public SmartSystemService getService()
		{
			
			return SmartSystemService.this;
		}

	}

	/**
	 * Pull loop. Each pass checks the push switch and the hour, posts the device parameters to
	 * PULLDATE_URL, and forwards to the handler every message whose ID checkNotID has just stored.
	 */
	public class pullDataByService extends Thread {

		List list= null;

		public pullDataByService(List list) {
			this.list = list;
		}

		public void run() {

			while(SmartSystemService.pullThreadstate){
				
				try {
					if (checkPushMessage() && checkPushTime()) {
						
						String executePost = HttpRequestJson.executePost(HttpUrlUtil.PULLDATE_URL, list);
						
						// A null or empty reply skips parsing, and the loop still sleeps before
						// trying again.
						if(executePost!=null&&!"".equals(executePost)){
							
							List<PullServiceMessage> pullservicemessagelist = pullJsonParser(executePost);
							
							if(pullservicemessagelist!=null&&pullservicemessagelist.size()!=0){
								
								for(int i=0;i<pullservicemessagelist.size();i++){
									PullServiceMessage psm = pullservicemessagelist.get(i);
									// checkNotID both filters and records the message, so the
									// handler only ever receives messages that are new.
									if(checkNotID(psm)){
									Message msgc = new Message();
									msgc.what = 1;
									msgc.obj = psm;
									handler.sendMessage(msgc);
									}
								}
								
							}
							
						}
						
					}
					// Sleeps 20 × 60 × 1000 = 1,200,000 ms. If interrupted, the exception is
					// printed and the loop rechecks pullThreadstate at once.
					Thread.sleep(20*60*1000);
					
				} catch (InterruptedException e) {

					e.printStackTrace();

				}

			}

		}

	}

}
