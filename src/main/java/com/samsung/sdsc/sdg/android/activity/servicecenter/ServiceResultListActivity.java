/*
 * Shows a list of service centres in a Cordova web view loaded from the "url" extra, with header
 * buttons, voice prompts and usage logging. setListResult stores the CompanyMessageBeen list that
 * callPhone, showSMSDialog and getCompanyMessage index into, so it has to run before them. Sending
 * an SMS posts a form on SMSThread, which reports back through the ResultMessageHandler held in
 * handler. The helper listener and web view client classes read the package-private fields
 * cordovaview_sub, mCon and dialogProgress. Implementing CordovaInterface gives plugins this
 * activity and a thread pool.
 */
package com.samsung.sdsc.sdg.android.activity.servicecenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.http.HttpRequestJson;
import com.samsung.sdsc.sdg.android.javabeen.CompanyMessageBeen;
import com.samsung.sdsc.sdg.android.javabeen.DeviceInfoBeen;
import com.samsung.sdsc.sdg.android.log.SSDataBaseUtil;
import com.samsung.sdsc.sdg.android.log.SavePageLogData;
import com.samsung.sdsc.sdg.android.log.UpdateRunningLogData;
import com.samsung.sdsc.sdg.android.util.AccessNetworkStateUtil;
import com.samsung.sdsc.sdg.android.util.CheckSettingStatus;
import com.samsung.sdsc.sdg.android.util.CheckUtil;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;
import com.samsung.sdsc.sdg.android.util.RetrievalJsonUtil;
import com.samsung.sdsc.sdg.android.util.ShowHintMessage;
import com.samsung.sdsc.sdg.android.util.ShowLoadingDialog;
import com.samsung.sdsc.sdg.android.util.VoicePlayRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.apache.http.message.BasicNameValuePair;

public class ServiceResultListActivity extends Activity implements CordovaInterface {

	/**
	 * Package-private so ResultMessageHandler can run page script through it.
	 */
	CordovaWebView cordovaview_sub;
	private Button button_back_sub, button_menu_sub, button_menusetting_sub;
	private String URL;
	/**
	 * Handed to Cordova plugins through getThreadPool; SMSThread runs on its own thread instead.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	/**
	 * Raw list of CompanyMessageBeen items; stays null until setListResult is called.
	 */
	List list;
	private AudioManager audioManager;
	private MediaPlayer mediaPlayer;
	private String Page_startTime;
	/**
	 * dialogProgress is shared with ResultMessageHandler, which closes it when a send result
	 * arrives.
	 */
	Dialog dialogSms, dialogProgress;
	/**
	 * Page code written both to the service log rows and to the page log saved in onDestroy.
	 */
	private String statusPage = "ST003";
	Context mCon;
	private String json;

	public String getJson() {
		return json;
	}

	public void setListResult(List list) {
		this.list = list;
		System.out.println(list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resultlist);
		mCon = this;
		System.out.println("ResultListActivity");
		// Without extras both URL and json stay null; json is only exposed through getJson.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			URL = bundle.getString("url");
			json = bundle.getString("jsonmessage");

		}

		cordovaview_sub = (CordovaWebView) findViewById(R.id.cordovaWebView_sub);
		// 初始化按钮
		button_back_sub = (Button) findViewById(R.id.btn_head_back_sub);
		button_menu_sub = (Button) findViewById(R.id.btn_head_menu);
		button_menusetting_sub = (Button) findViewById(R.id.btn_head_menusetting);
		// 设置按钮监听事件
		button_back_sub.setOnClickListener(buttonClickListener);
		button_menu_sub.setOnClickListener(buttonClickListener);
		button_menusetting_sub.setOnClickListener(buttonClickListener);

		WebSettings settings = cordovaview_sub.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		cordovaview_sub.loadUrl(URL);
		viewClient.setWebView(cordovaview_sub);
		cordovaview_sub.setWebViewClient(viewClient);
		//页面开始时间
		Page_startTime = DatetimeUtil.getCurrentDateTime();
		// 声音
		audioManager = (AudioManager) this.getActivity().getSystemService(
				Context.AUDIO_SERVICE);

		//提示
		ShowHintMessage.showDialog("建议您电话确认相关信息后再前往服务中心。", getActivity(), false);
	}

	
	
	Handler handler = new ResultMessageHandler(ServiceResultListActivity.this);

	//软键盘返回
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back first walks the web view history and reaches the activity only when there is none.
		// Both down and up events are consumed, but goBack runs only on the first down event, so a
		// held key steps back once.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& cordovaview_sub.canGoBack()) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				cordovaview_sub.goBack();
				System.out.println("onKeyDown++=========");
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}


	private CordovaWebViewClient viewClient = new ResultWebViewClient(ServiceResultListActivity.this);

	
	private View.OnClickListener buttonClickListener = new ButtonClickListener(ServiceResultListActivity.this);
	//保存页面功能
	@Override
	protected void onDestroy() {
		
		new SavePageLogData().savePageLogDB(mCon, Page_startTime, statusPage);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();

	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	/**
	 * No plugin is recorded, so the startActivityForResult below passes the intent straight to the
	 * activity and no plugin is registered to get the result.
	 */
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}

	@Override
	public void startActivityForResult(CordovaPlugin plugin, Intent intent,
			int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public Object onMessage(String id, Object data) {
		// Returns null for every message id.
		return null;
	}

	@Override
	protected void onResume() {
		new Judge_Foreground_App(this).flagonResume();
		super.onResume();
	}

	// 音量
	@Override
	protected void onStart() {
		// With the speaker setting on the mode stays normal, otherwise in-call mode is used;
		// onStop sets it back to normal.
		if (CheckSettingStatus.checkSpeakerStatus(mCon)) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} else {
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
		// The prompt needs all three checks: prompts enabled, CheckUtil.isCall true, and
		// VoicePlayRecord allowing the "voice_serviceresultlist" key.
		if (CheckSettingStatus.checkVoicepromptStatus(mCon) && CheckUtil.isCall(mCon) && VoicePlayRecord.isVoicePlayOnce(mCon, "voice_serviceresultlist")) {
			play();
		}
		super.onStart();
	}

	// 播放语音提示
	private void play() {

		// Created on first play; onStop and onDestroy release it and clear the field, so a later
		// play creates it again.
		if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(mCon, R.raw.voice_service_result);
		} else {
			mediaPlayer.reset();
		}
		mediaPlayer.start();

	}

	//退出时调用
	@Override
	protected void onStop() {
		//运行日志
		UpdateRunningLogData.updataRunningLog(mCon);
		// 停止语音播放
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (audioManager != null) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
		// The prompt key is marked whenever prompts are enabled, whether or not it played this
		// time.
		if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {
			VoicePlayRecord.setVoicePlayState(mCon, "voice_serviceresultlist");
		}
		super.onStop();
	}

	// 判断SIM卡是否存在
	public boolean checkSIM() {

		// Only an absent SIM gives false; every other SIM state, including unknown or locked,
		// returns true.
		boolean flag = true;
		TelephonyManager tmManager = (TelephonyManager) mCon
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (TelephonyManager.SIM_STATE_ABSENT == tmManager.getSimState()) {
			flag = false;
		}
		return flag;
	}

	//拨打电话
	public void callPhone(String item) {

		// 判断网络状态
		if (AccessNetworkStateUtil.isMobileConnected(mCon)) {
			// item is an index as text, e.g. " 2 " trims to 2 and picks the third entry;
			// non-numeric text throws NumberFormatException.
			CompanyMessageBeen cbeen = (CompanyMessageBeen) list.get(Integer
					.valueOf(item.trim()));
			System.out.println("callPhone=" + cbeen.getServiceTel());
			// The call is logged with group "9" before the dialer starts.
			saveServiceLogDB("9");

			// ACTION_VIEW on a tel URI shows the number in the dialer instead of placing the call
			// directly.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("tel://" + cbeen.getServiceTel())));
		} else {
			ShowHintMessage.showDialog("抱歉，您当前的网络无法通话，请确认网络！",
					this.getActivity(), true);

		}

	}

	//保存服务日志
	public void saveServiceLogDB(String valuecallgroup) {
		Context mCtx = this;
		SharedPreferences sharedPreferences = mCtx.getSharedPreferences(
				"sslog", Context.MODE_PRIVATE);
		// An empty default makes Integer.valueOf throw below if no running log id has been stored
		// yet.
		String running_id = sharedPreferences.getString("running_log_id", "");

		System.out.println("running_id=" + running_id);
		// ///////对servicelog进行更新
		// 创建ContentValues对象
		ContentValues values = new ContentValues();
		// // 向该对象中插入键值对，其中键是列名，值是希望插入到这一列的值，值必须和数据库当中的数据类型一致
		values.put("service_page_number", statusPage);
		values.put("service_running_log_id", Integer.valueOf(running_id.trim()));
		values.put("service_type", "CALL");
		values.put("service_call_group", valuecallgroup);
		values.put("service_start_date", DatetimeUtil.getCurrentDateTime());
		// 调用ContentResolver的insert（）方法将该数据插入到service_log表中//uri是添加成功的数据应该放的位置

		Uri uri_service = getContentResolver().insert(
				SSDataBaseUtil.URI_SERVICE, values);
		// 输出service_id
		String serviceid = uri_service.getPathSegments().get(1);
		System.out.println("Serviceid=" + serviceid);

	}
	
	// 发送短信
	public void showSMSDialog(int itemPosition) {
		// 显示信息
		CompanyMessageBeen cbeen = (CompanyMessageBeen) list
				.get(itemPosition);
		// Name, address and phone joined by full-width commas and ending with a full-width full
		// stop, e.g. "A，B，C。".
		final String smsMessage = cbeen.getServiceName()
				+ ""+"，"+cbeen.getServiceAddress()+"，"
				+cbeen.getServiceTel()+"。";

		// 初始化发短信对话框
		View dialogSmsView = LayoutInflater.from(mCon).inflate(
				R.layout.dialog_sms, null);
		final TextView message = (TextView) dialogSmsView
				.findViewById(R.id.message);
		final TextView text_success = (TextView) dialogSmsView
				.findViewById(R.id.text_success);
		final EditText input = (EditText) dialogSmsView
				.findViewById(R.id.input);
		Button sendSmsBtn = (Button) dialogSmsView
				.findViewById(R.id.sendSmsBtn);
		Button cancleSmsBtn = (Button) dialogSmsView
				.findViewById(R.id.cancleSmsBtn);

		// The error text stays hidden until an invalid number is entered.
		text_success.setVisibility(View.INVISIBLE);

		dialogSms = new Dialog(mCon, R.style.dialog_waiting);
		dialogSms.setContentView(dialogSmsView);

		Display display = getWindowManager().getDefaultDisplay();

		Window dialogWindow = dialogSms.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = new DisplayMetrics();
		display.getMetrics(d);

		// 下面代码根据屏幕大小设定Dialog大小
		if (display.getHeight() == 2560) {
			text_success.setTextSize(18);
			message.setTextSize(18);
		} else if (display.getHeight() == 1280 && d.densityDpi == 240) {
			lp.height = (int) (display.getHeight() * 0.36);
		} else if (display.getHeight() != 1280 && display.getHeight() != 1920) {
			if (display.getHeight() > 1280) {
				lp.height = (int) (display.getHeight() * 0.35);
			} else {
				lp.height = (int) (display.getHeight() * 0.37);
			}
		} else {
			lp.height = (int) (display.getHeight() * 0.32);
		}
		// Every branch reaches this, so width is 80% of the screen, e.g. 720 gives 576.
		lp.width = (int) (display.getWidth() * 0.8);
		// 设置宽度
		dialogWindow.setAttributes(lp);
		// The dialog can only be closed through its send or cancel button.
		dialogSms.setCanceledOnTouchOutside(false);
		dialogSms.setCancelable(false);
		dialogSms.show();

		sendSmsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// On an invalid number the dialog stays open and shows text_success; on a valid
				// one it closes whether or not a network is available.
				if (CheckUtil.isMobileNO(input.getText().toString())) {
					List<BasicNameValuePair> paramsString = new ArrayList<BasicNameValuePair>();
					paramsString.add(new BasicNameValuePair("smsMobile", input
							.getText().toString()));
					paramsString.add(new BasicNameValuePair("smsMessage",
							smsMessage));
					paramsString.add(new BasicNameValuePair("smsSendTime", ""));
					paramsString.add(new BasicNameValuePair("smsType",
							"smartService1"));
					// findDeviceInfo returns null when the device table has no row; the getter
					// calls below need a row to exist.
					DeviceInfoBeen dbeen = findDeviceInfo();
					paramsString.add(new BasicNameValuePair("device_brand",
							dbeen.getDevice_brand()));
					paramsString.add(new BasicNameValuePair("setting_fst_date",
							dbeen.getSetting_fst_date()));
					paramsString.add(new BasicNameValuePair("device_model",
							dbeen.getDevice_model()));
					paramsString.add(new BasicNameValuePair("ios_type", dbeen
							.getIos_type()));
					paramsString.add(new BasicNameValuePair("ios_version",
							dbeen.getIos_version()));
					paramsString.add(new BasicNameValuePair("item_code", dbeen
							.getItem_code()));
					paramsString.add(new BasicNameValuePair("device_id",
							String.valueOf(dbeen.getDevice_id())));
					if (AccessNetworkStateUtil.isNetworkAvailable(mCon)) {
						// Stored before the thread starts so the handler can close it when the
						// result comes back.
						dialogProgress = ShowLoadingDialog.showDialog(
								"正在发送短信......", getActivity());
						new SMSThread(paramsString).start();
					} else {
						ShowHintMessage.showDialog("没有可用的网络，请检查网络连接，谢谢！",
								getActivity(), true);

					}
					closeSMSDialog();
				} else {

					text_success.setVisibility(View.VISIBLE);
				}

			}
		});
		cancleSmsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeSMSDialog();
			}
		});
	}

	public void closeSMSDialog() {
		if (dialogSms != null && dialogSms.isShowing()) {
			dialogSms.dismiss();
		}

	}

	// 获取device信息
	public DeviceInfoBeen findDeviceInfo() {
		// Only the first row is read; with no rows the method returns null.
		DeviceInfoBeen device = null;
		String[] projection = { "_id",
				"item_code",
				"device_brand",
				"device_model",
				"ios_type",
				"ios_version",
				"setting_fst_date" };

		Cursor cs = getContentResolver().query(SSDataBaseUtil.URI_DEVICE,
				projection, null, null, null);
		// On a fresh cursor moveToNext moves to the first row.
		if (cs.moveToNext()) {
			int device_id = cs.getInt(cs
					.getColumnIndex("_id"));
			String item_code = cs.getString(cs
					.getColumnIndex("item_code"));
			String device_brand = cs.getString(cs
					.getColumnIndex("device_brand"));
			String device_model = cs.getString(cs
					.getColumnIndex("device_model"));

			String ios_type = cs.getString(cs
					.getColumnIndex("ios_type"));
			String ios_version = cs.getString(cs
					.getColumnIndex("ios_version"));
			String setting_fst_date = cs.getString(cs
					.getColumnIndex("setting_fst_date"));
			device = new DeviceInfoBeen(device_id, item_code, device_brand,
					device_model, ios_type, ios_version, setting_fst_date);

		}
		// Closed whether or not a row was found.
		cs.close();
		return device;

	}

	// 获取某一条记录
	public CompanyMessageBeen getCompanyMessage(int itemPosition) {
		// An out-of-range position throws IndexOutOfBoundsException from List.get.
		CompanyMessageBeen cbeen = (CompanyMessageBeen) list.get(itemPosition);
		System.out.println(cbeen.toString());
		return cbeen;
	}
	
	/**
	 * Its own list field shadows the activity's list and holds the form parameters built by the
	 * send button.
	 */
	class SMSThread extends Thread {
		List list = new ArrayList();

		public SMSThread(List list) {
			this.list = list;
		}

		public void run() {
			// Blocking post, run here so the UI thread is not held.
			String returnString = HttpRequestJson.executePost(
					"https://sms-gateway.example:9001/ss/ss/sms/app/sendSms", list);
			// Codes map to handler messages as 0 to 1, -1 to 2, 1 to 3 and 2 to 4; any other code
			// posts no message.
			int code = RetrievalJsonUtil.checkResult(returnString);
			if(code == 0)
			{
				Message m = new Message();

				m.obj = returnString;
				m.what = 1;
				handler.sendMessage(m);
			}else if(code == -1)
			{
				Message m = new Message();
				m.what = 2;
				handler.sendMessage(m);
			}
			else if(code == 1)
			{
				Message m = new Message();
				m.what = 3;
				handler.sendMessage(m);
			}
			else if(code == 2)
			{
				Message m = new Message();
				m.what = 4;
				handler.sendMessage(m);
			}

		}
	}


}
