/*
 * Hosts a Cordova web view that shows a bundled settings page, under a native navigation bar for
 * back and main menu. The activity itself acts as the CordovaInterface, handing plugins this
 * activity and a cached thread pool. onStart sets the audio mode from the speaker setting and
 * onStop returns it to normal. Page timing and running logs follow the lifecycle. The back key
 * walks the web view's history before letting the activity close.
 */
package com.samsung.sdsc.sdg.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.log.SavePageLogData;
import com.samsung.sdsc.sdg.android.log.UpdateRunningLogData;
import com.samsung.sdsc.sdg.android.util.CheckSettingStatus;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class SettingActivity extends Activity implements CordovaInterface {
	private CordovaWebView cordovaview_sub;
	private Button button_back_sub,button_menu_sub,button_menusetting_sub;
	Context mCon;
	 private AudioManager audioManager;
	 private String URL;
	 private String Page_startTime;
	 private String statusPage = "ST030";

	    /**
	     * Handed to plugins through getThreadPool; threads are created as needed and reused.
	     */
	    private final ExecutorService threadPool = Executors.newCachedThreadPool();
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		
	}
	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
		// Only the intent and request code reach the activity; the plugin argument is not stored,
		// so no plugin receives the result.
		super.startActivityForResult(intent, requestCode);
		
	}
	@Override
	public Activity getActivity() {
		return this;
	}
	@Override
	public Object onMessage(String id, Object data) {
		// No plugin messages are handled here.
		return null;
	}
	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	private CordovaWebViewClient viewClient=new CordovaWebViewClient(this){
		
		// Every link loads inside this same view and is never passed to another app.
		public boolean shouldOverrideUrlLoading (WebView view, String url){
			view.loadUrl(url);
			System.out.println("shouldOverrideUrlLoading+++++===");
			return true;
		}
		public void onPageStarted(WebView view,String url,Bitmap favicon){
			System.out.println("onPageStarted+++++");
			super.onPageStarted(view,url,favicon);
		}
		public void onPageFinished(WebView view,String url){
			System.out.println("onPageFinished++++++");
			super.onPageFinished(view,url);
		}

	};
	
	private OnClickListener buttonClickListener=new OnClickListener(){
		public void onClick(View v){
			   switch (v.getId()){
			   case R.id.navigation_bar_back:
			    finish();
			   break;
			   case R.id.navigation_bar_menu:
			    Intent intent_back_subpage = new Intent(mCon,MainMenuActivity.class);
			    startActivity(intent_back_subpage);
			    break;
			   case R.id.navigation_bar_menu_setting:
			    // This button is hidden in onCreate, so this branch runs only if the button is
			    // made visible.
			    Toast.makeText(mCon, "setting", Toast.LENGTH_SHORT).show();
			    break;
			   }
		  }
		 };
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		mCon=this;
		System.out.println("ResultListActivity");
		getIntent().getExtras();
		cordovaview_sub = (CordovaWebView) findViewById(R.id.cordova_sub);
		button_back_sub = (Button) findViewById(R.id.navigation_bar_back);
		button_menu_sub = (Button) findViewById(R.id.navigation_bar_menu);
		button_menusetting_sub = (Button) findViewById(R.id.navigation_bar_menu_setting);
		button_menusetting_sub.setVisibility(Button.INVISIBLE);
		button_back_sub.setOnClickListener(buttonClickListener);
		button_menu_sub.setOnClickListener(buttonClickListener);
		button_menusetting_sub.setOnClickListener(buttonClickListener);
		
		WebSettings subpagesetting = cordovaview_sub.getSettings();
		// JavaScript is enabled before the page loads so the bundled page's scripts run.
		subpagesetting.setJavaScriptEnabled(true);
		subpagesetting.setUseWideViewPort(true);
		//setting subpage WebSettings
		subpagesetting.setLoadWithOverviewMode(true);
		cordovaview_sub.loadUrl("file:///android_asset/www/sub_pages/10_setting_android.html");
		// The client is bound to the view before being set as its client.
		viewClient.setWebView(cordovaview_sub);
		cordovaview_sub.setWebViewClient(viewClient);
		Page_startTime = DatetimeUtil.getCurrentDateTime();
		
        /** get system voice ability */
        audioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
	}

	
	@Override
	protected void onDestroy() {
		/** 调用添加页面服务记录 */
		new SavePageLogData().savePageLogDB(mCon,  Page_startTime, statusPage);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		  //判断扬声器状态
        if(CheckSettingStatus.checkSpeakerStatus(mCon)){
        	// When the speaker check is true the mode is normal; otherwise in-call mode is used
        	// until onStop.
        	audioManager.setMode(AudioManager.MODE_NORMAL);
        }else{
        	audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
		super.onStart();
	}
	@Override
	protected void onResume() {
		new Judge_Foreground_App(this).flagonResume();
		super.onResume();
	}
	@Override
	protected void onStop() {
		UpdateRunningLogData.updataRunningLog(mCon);
		//释放音频资源
		if(audioManager!=null){
        	// Audio is put back to normal whenever the screen stops, undoing the in-call mode set
        	// in onStart.
        	audioManager.setMode(AudioManager.MODE_NORMAL);
        }
		super.onStop();
	}
	// 重写回退事件
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is taken over only while the web view has history; otherwise the default handling
		// closes the activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && cordovaview_sub.canGoBack()) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				cordovaview_sub.goBack();
				System.out.println("onKeyDown++=========");
				
			}
			// Returning true for both down and up keeps the activity from also handling back. Only
			// the first down event, with repeat count 0, moves back one page.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
