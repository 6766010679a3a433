/*
 * Shows the web page named by the launching intent's "url" extra in a Cordova web view with back,
 * main-menu and settings buttons, and serves as the CordovaInterface host for that view. onCreate
 * wires the view and buttons and records a start time. onStart picks the audio mode from the
 * speaker setting and may play a voice prompt once. onStop and onDestroy release the player,
 * restore normal audio and write the running and page logs. The context and start time are static,
 * so every instance shares them.
 */
package com.samsung.sdsc.sdg.android.activity.repairprice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.SettingActivity;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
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

public class ArtificialCostSearch extends Activity implements CordovaInterface{
	/**
	 * Stays null when the intent has no extras; it is read only once, in onCreate.
	 */
	private String URL = null;
	private CordovaWebView cordovaview_sub;
	private Button button_back_sub;
	private Button button_menu_sub;
	private Button button_menusetting_sub;
	private MediaPlayer mediaPlayer;
	/**
	 * Shared by the click listener and lifecycle methods; set in onCreate and cleared in onDestroy
	 * only while it still points at this instance.
	 */
	static Context mCon;
	private AudioManager audioManager;

	private String statusPage = "ST009";
	/**
	 * A later instance overwrites this value before an earlier one logs it.
	 */
	private static String Page_startTime;
	
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	
	private CordovaWebViewClient viewClient = new CordovaWebViewClient(this){
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link loads in this same view, and returning true keeps the link from going to
			// an outside browser.
			view.loadUrl(url);
			System.out.println("shouldOverrideUrlLoading+++++===");
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			System.out.println("onPageStarted+++++");
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			System.out.println("onPageFinished++++++");
			super.onPageFinished(view, url);
		}
	};
	
	private void play(){
		// A new player is created on the first call after each onStop, because onStop releases and
		// nulls it.
		if(mediaPlayer == null){
			mediaPlayer = MediaPlayer.create(mCon, R.raw.b_2_1);
		}else{
			mediaPlayer.reset();
		}
		mediaPlayer.start();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is intercepted only while the web view has history; otherwise the default handling
		// finishes the activity.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) &&cordovaview_sub.canGoBack()) {
			// Only the first down event goes back, so a held key steps back once; the up event is
			// still consumed by returning true.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				cordovaview_sub.goBack();
				System.out.println("onKeyDown++=========");
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main_sub);
		
		mCon = this;
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			URL = bundle.getString("url");
		}
		
		cordovaview_sub = (CordovaWebView) findViewById(R.id.webview_sub);
		button_back_sub = (Button) findViewById(R.id.button_back_sub);
		button_menu_sub = (Button) findViewById(R.id.button_menu_sub);
		button_menusetting_sub = (Button) findViewById(R.id.button_menusetting_sub);
		
		button_back_sub.setOnClickListener(buttonClickListener);
		button_menu_sub.setOnClickListener(buttonClickListener);
		button_menusetting_sub.setOnClickListener(buttonClickListener);
		
		WebSettings websettings = cordovaview_sub.getSettings();
		websettings.setJavaScriptEnabled(true);
		websettings.setUseWideViewPort(true);
		websettings.setLoadWithOverviewMode(true);
		
		cordovaview_sub.loadUrl(URL);
		viewClient.setWebView(cordovaview_sub);
		cordovaview_sub.setWebViewClient(viewClient);
		
		// Start of this visit, logged with statusPage by onDestroy and save().
		Page_startTime = DatetimeUtil.getCurrentDateTime();
		
		audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Menu and settings start activities without finishing this one, so it stays on the back
	 * stack.
	 */
	private OnClickListener buttonClickListener = new OnClickListener(){
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.button_back_sub:
				ArtificialCostSearch.this.finish();
				break;
			case R.id.button_menu_sub:
				Intent intent1 = new Intent(mCon,MainMenuActivity.class);
				startActivity(intent1);
				break;
			case R.id.button_menusetting_sub:
				Intent intent2 = new Intent(mCon,SettingActivity.class);
				startActivity(intent2);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		new SavePageLogData().savePageLogDB(mCon, Page_startTime,statusPage);
		
		if(mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		// Leaves mCon alone when a newer instance has already replaced it.
		if (mCon == this) {
			mCon = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		new Judge_Foreground_App(ArtificialCostSearch.this).flagonResume();
		super.onResume();
	}

	@Override
	protected void onStart() {
		// Speaker on keeps normal mode; otherwise the prompt plays in in-call mode.
		if (CheckSettingStatus.checkSpeakerStatus(mCon) == true) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} else {
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
		
		// Both checks must pass before the once-only record is checked; the key matches the one
		// onStop writes.
		if (CheckSettingStatus.checkVoicepromptStatus(mCon) == true && CheckUtil.isCall(mCon)) {
			//只进行一次语音播放
			if(VoicePlayRecord.isVoicePlayOnce(mCon, "voice_artificalcostsearch")){
				play();
			}
		}
		
		super.onStart();
	}

	@Override
	protected void onStop() {
		UpdateRunningLogData.updataRunningLog(mCon);
		
		if(mediaPlayer!=null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer=null;
		}
		if(audioManager != null){
			// Undoes any in-call mode set in onStart.
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
		
		if (CheckSettingStatus.checkVoicepromptStatus(mCon) == true) {
			VoicePlayRecord.setVoicePlayState(mCon, "voice_artificalcostsearch");
		}
		
		super.onStop();
	}

	public void save() {
		new SavePageLogData().savePageLogDB(mCon, Page_startTime,statusPage);
	}
	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
	   // The plugin is dropped, and this class registers no plugin to route a result back to.
	   super.startActivityForResult(intent, requestCode);
	}
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}
}
