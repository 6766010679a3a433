/*
 * Hosts a Cordova web view that shows the page named by the launching intent's "url" extra, with
 * buttons to go back, open the main menu or open settings. The lifecycle callbacks write a page
 * log and a running-time log, pick the audio mode from the speaker setting, and play a voice
 * prompt when the prompt checks pass. startTeleService writes a service log when the "install"
 * preference is empty and then launches an external app by explicit component. If that launch
 * throws, message 0 goes to the handler, which shows a download dialog; the dialog empties the
 * preference again so the next launch writes a new log.
 */
package com.samsung.sdsc.sdg.android.activity.teleandhelp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.SettingActivity;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.log.SSDataBaseUtil;
import com.samsung.sdsc.sdg.android.log.SavePageLogData;
import com.samsung.sdsc.sdg.android.log.UpdateRunningLogData;
import com.samsung.sdsc.sdg.android.util.CheckSettingStatus;
import com.samsung.sdsc.sdg.android.util.CheckUtil;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;
import com.samsung.sdsc.sdg.android.util.VoicePlayRecord;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class TeleServiceActivity extends Activity implements CordovaInterface {
	/**
	 * Preferences file "install": an empty "install" value means startTeleService must write a
	 * service log; the value "install" means it skips the log.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private String URL;
	private Button button_back_sub;
	private Button button_menu_sub;
	private Button button_menusetting_sub;
	private CordovaWebView cordovaview_sub;
	/**
	 * Handed to Cordova plugins through getThreadPool; a cached pool creates threads on demand and
	 * reuses idle ones.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	Context mCon;
	private String Page_startTime;
	private MediaPlayer mediaPlayer;
	private AudioManager audioManager;
	/**
	 * Page number written both into the page log in onDestroy and into each service log row.
	 */
	private String statusPage="ST028";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_subserviceinfo);
		sp = this.getSharedPreferences("install", Context.MODE_PRIVATE);
		editor = sp.edit();
		mCon = this;
		Bundle bundle = getIntent().getExtras();
		// Without extras URL stays null and is passed to loadUrl as null.
		if (bundle != null) {
			URL = bundle.getString("url");
		}
		cordovaview_sub =(CordovaWebView) findViewById(R.id.cordovawebview_sub);
		button_back_sub = (Button) findViewById(R.id.btn_back_sub);
		button_menu_sub = (Button) findViewById(R.id.btn_menu_sub);
		button_menusetting_sub = (Button) findViewById(R.id.btn_menusetting_sub);
		button_back_sub.setOnClickListener(buttonClickListener);
		button_menu_sub.setOnClickListener(buttonClickListener);
		button_menusetting_sub.setOnClickListener(buttonClickListener);
		// /设置WebView属性，能够执行Javascript脚本
		WebSettings webSettings = cordovaview_sub.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。
		webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
		cordovaview_sub.loadUrl(URL);
		viewClient.setWebView(cordovaview_sub);
		cordovaview_sub.setWebViewClient(viewClient);
		// Start time of the page, paired in onDestroy with the page log so the entry covers
		// creation to destruction.
		Page_startTime = DatetimeUtil.getCurrentDateTime();	
		// Fetched here because onStart runs after onCreate and changes the audio mode through this
		// field.
		audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	protected void onDestroy(){
		//保存页面日志
		new SavePageLogData().savePageLogDB(mCon, Page_startTime,statusPage);	
		if(mediaPlayer!= null){
		mediaPlayer.release();
		mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		new Judge_Foreground_App(this).flagonResume();
		super.onResume();
	}

	@Override
	protected void onStart() {
		// With the speaker setting on, audio stays in normal mode; otherwise in-call mode is used,
		// which onStop resets to normal.
		if(CheckSettingStatus.checkSpeakerStatus(mCon)){//获取扬声器的设置
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} else{
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
		if(CheckSettingStatus.checkVoicepromptStatus(mCon)){//获取提示音的设置
			// The prompt plays only when the voice-prompt setting, CheckUtil.isCall and the
			// per-key record for "voice_teleservice" all return true.
			if(CheckUtil.isCall(mCon) && VoicePlayRecord.isVoicePlayOnce(mCon, "voice_teleservice")){
				play();
			}
		}
		super.onStart();
	}	
	
	@Override
	protected void onStop() {
		//保存运行时间日志
		UpdateRunningLogData.updataRunningLog(mCon);
		// Stops and releases the player so none outlives a stopped activity; onDestroy checks for
		// null because this may already have run.
		if(mediaPlayer!= null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (audioManager!= null) {
			audioManager.setMode(AudioManager.MODE_NORMAL);  // Restore normal mode
		}
		if(CheckSettingStatus.checkVoicepromptStatus(mCon)){//获取提示音的设置
			// Marks the "voice_teleservice" key, the same key onStart checks before playing.
			VoicePlayRecord.setVoicePlayState(mCon, "voice_teleservice");
		}
		super.onStop();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// When the page has history, only the first ACTION_DOWN goes back one page, but every back
		// event, including ACTION_UP and repeats, is consumed so the activity is not finished;
		// with no history the key reaches super and closes the activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && cordovaview_sub.canGoBack()) {
			if (event.getAction() == KeyEvent.ACTION_DOWN&& event.getRepeatCount() == 0) {
				cordovaview_sub.goBack();
				System.out.println("onKeyDown++=========");
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * WebViewClient
	 */
	private CordovaWebViewClient viewClient = new CordovaWebViewClient(this) {

		@Override
		public void onPageFinished(WebView view, String url) {
			System.out.println("onPageFinished++++++");
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			System.out.println("onPageStarted+++++");
			super.onPageStarted(view, url, favicon);
		}
		/*
		 * 打开新的页面的方法
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Each link is loaded in the same view and true is returned, so navigation stays
			// inside this activity instead of opening another app.
			view.loadUrl(url);
			System.out.println("shouldOverrideUrlLoading+++++===");
			return true;
		}

	};
//保存日志的方法调用
	public void saveServiceLogDB(String servicecall) {
		 SharedPreferences sp_sslog = getSharedPreferences("sslog",Context.MODE_PRIVATE);
		 String running_id=sp_sslog.getString("running_log_id", "");
		 System.out.println("running_id="+running_id);
		 ContentValues serviceLogData = new ContentValues();
		 serviceLogData.put("service_page_number",statusPage);
		 // An empty or non-numeric id makes Integer.valueOf throw NumberFormatException;
		 // startTeleService catches it, so the launch still goes ahead.
		 serviceLogData.put("service_running_log_id", Integer.valueOf(running_id.trim()));//运行时间的日志表id
		 serviceLogData.put("service_type", "CALL");
		 serviceLogData.put("service_call_group", servicecall);
		 serviceLogData.put("service_start_date",DatetimeUtil.getCurrentDateTime());
		 Uri newUri= getContentResolver().insert(SSDataBaseUtil.URI_SERVICE,serviceLogData);
		 String serviceId=newUri.getPathSegments().get(1);
		 System.out.println("Serviceid="+serviceId);
	}
	

	
	/**
	 * 按钮监听事件
	 */
	private OnClickListener buttonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back_sub:
				finish();
				break;
			case R.id.btn_menu_sub:
				Intent in = new Intent(mCon, MainMenuActivity.class);
				startActivity(in);
				break;
			case R.id.btn_menusetting_sub:
				Intent intent = new Intent(mCon, SettingActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	//开启消息框
	public Dialog showDialog(String message, final Activity activity,final String url) {
		// Empties the install flag so that the next startTeleService call writes a service log
		// again.
		editor.putString("install","");
		editor.commit();
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View layout = layoutInflater.inflate(R.layout.dialog_telservice, null);
		TextView text_info = (TextView) layout
				.findViewById(R.id.dialog_alert_info);
		text_info.setText(message);
		final Button bt_ok = (Button) layout
				.findViewById(R.id.ib_button_ok);
		final Button bt_cancel = (Button) layout
				.findViewById(R.id.ib_button_cancel);
		final Dialog dialog = new Dialog(activity,R.style.Dialog);
		dialog.setContentView(layout);

		Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		DisplayMetrics dm=new DisplayMetrics();
		d.getMetrics(dm);
		System.out.println("dm.density="+dm.density+",dm.densityDpi="+dm.densityDpi);
		// 按屏幕高度和密度设置对话框高度
		if(d.getHeight()==2560){
			lp .height = (int) (d.getHeight()*0.4); // 高度设置为屏幕的0.4
			text_info.setTextSize(24);
		} else if(d.getHeight()==1280&&dm.densityDpi==240){
			lp .height = (int) (d.getHeight()*0.4); // 高度设置为屏幕的0.4
		} else if(d.getHeight()==1280||d.getHeight()==1920){
			lp .height = (int) (d.getHeight()*0.34); // 高度设置为屏幕的0.34
		}else if(dm.densityDpi== 160 && d.getHeight() ==976){
			lp .height = (int) (d.getHeight()*0.35); // 高度设置为屏幕的0.35
		}else if(dm.densityDpi== 160 && d.getHeight() ==1232){
			lp .height = (int) (d.getHeight()*0.26); // 高度设置为屏幕的0.26
		}else if(d.getHeight()>1280){
			lp .height = (int) (d.getHeight()*0.35); // 高度设置为屏幕的0.35
		}else {
			lp .height = (int) (d.getHeight()*0.38); // 高度设置为屏幕的0.38
		}
	       // For a width of 1080 none of the first three rules match, so the width becomes
	       // 1080*0.9 = 972.
	       if(dm.densityDpi== 160 && d.getWidth() == 600){
			lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
	      }else if(dm.densityDpi== 160 && d.getWidth() == 800){
	        	lp.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
	       }else if(d.getWidth()>=1600){
	        	lp.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
	      }else{
		  lp.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		}
		
		window.setAttributes(lp);
		// The dialog can only be closed by its buttons
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		dialog.show();

		bt_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the given address with ACTION_VIEW in whichever app handles it, then
				// dismisses the dialog.
				Intent it = new Intent(Intent.ACTION_VIEW);
				it.setData(Uri.parse(url));
				activity.startActivity(it);
				closeDialog(dialog);
			}
		});
		bt_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog(dialog);
			}
		});
		return dialog;
	}
	
	/**
	 * The player is created from the raw resource on the first call and kept in the field until
	 * onStop or onDestroy releases it.
	 */
	private void play(){
		if (mediaPlayer == null){
			mediaPlayer = MediaPlayer.create(mCon, R.raw.measurement_enquiry);
		} else{
			mediaPlayer.reset();
		}
		mediaPlayer.start();
	}
	
	/**
	 * Does nothing for a null or already dismissed dialog, so both buttons can call it without
	 * checks.
	 */
	public void closeDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	/**
	 * Only what == 0 is handled; it shows the download dialog from startTeleService's failure
	 * path, and any other code is ignored.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				showDialog("您还没有安装 \"三星手机服务通\" 软件，请点击 \"确定\" 按钮，下载安装软件。", getActivity(), "http://download.example");
				break;
			}
		}
	};
	/*
	 * 开启远程服务 1.判断是否安装
	 */
	public void startTeleService() {
		try {
			// The log is written at most once until showDialog empties the flag; a logging failure
			// is printed and does not stop the flag being set.
			if(sp.getString("install", "").equals("")){
				try {
					saveServiceLogDB("10");//客户服务日志保存
				} catch (Exception e) {
					e.printStackTrace();
				}
				editor.putString("install", "install");
				editor.commit();
			} 

			// Explicit launcher intent for another package; if that activity cannot be started,
			// the exception falls to the outer catch and triggers the dialog.
			Intent jumpIntent = new Intent(Intent.ACTION_MAIN);
			jumpIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			jumpIntent.setComponent(new ComponentName(
					"com.raltetix.rs.activity.mcn.sec",
					"com.raltetix.rs.activity.edit.IntroActivity"));
			startActivity(jumpIntent);
			
		} catch (Exception e) {
			//提示
			handler.sendEmptyMessage(0);	
		}
	}
	/**
	 *返回当前Activity
	 */
	public Activity getActivity(){
		return this;
	}

	
	/**
	 * 启动一个新的Activity
	 */
	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
		// The plugin argument is dropped, so the result arrives in this activity's own
		// onActivityResult rather than at the plugin.
		super.startActivityForResult(intent, requestCode);
	}
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}

	/**
	 * Called when a message is sent to plugin.
	 * 
	 * @param id
	 *            The message id
	 * @param data
	 *            The message data
	 * @return Object to stop propagation or null
	 */
	@Override
	public Object onMessage(String id, Object data) {
		// Returning null tells Cordova the message was not consumed, so it keeps propagating to
		// other handlers.
		return null;
	}

	/**
	 * 获取线程池
	 */
	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}
}
