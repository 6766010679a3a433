/*
 * Displays a Cordova-hosted web page whose address arrives in the "url" intent extra, framed by
 * back, menu and settings buttons, and acts as its own CordovaInterface. Creation loads the page
 * and notes the start time. Each start may switch the audio mode and play the repair-time voice
 * prompt once, and each stop undoes that and updates the running log. Destruction writes the page
 * log under status code "ST015". mediaPlayer, audioManager and Page_startTime carry state between
 * these callbacks.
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

public class RepairTimeSearchActivity extends Activity implements CordovaInterface {
	
	private MediaPlayer mediaPlayer;
	/**
	 * Obtained in onCreate and reused by onStart and onStop to switch between normal and in-call
	 * audio modes.
	 */
	private AudioManager audioManager;

	private CordovaWebView cordovaview_sub;
	/**
	 * Returned by getThreadPool to the Cordova layer, which uses it for plugin background work.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	
	private Button button_menu_sub,button_back_sub,button_menusetting_sub;

	/**
	 * Read from the "url" extra; left null if the intent has no extras bundle.
	 */
	private String URL;
	Context mCon;
	
	//status code of the page for the page log
	private String statusPage = "ST015";
	/**
	 * Captured once at creation, so the page log saved in onDestroy covers the whole life of the
	 * activity.
	 */
	private String Page_startTime;
	
	/**
	 * Constructed with this activity as host; setWebView in onCreate attaches it to
	 * cordovaview_sub once the view exists.
	 */
	private CordovaWebViewClient viewClient = new CordovaWebViewClient(this){
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url){
	        // Each navigation is loaded in place and true is returned, which keeps the link inside
	        // this view and skips the superclass's own URL handling.
	        view.loadUrl(url);
	        
	        System.out.println("shouldOverrideUrlLoading+++++===");
			
	        return true;
	    }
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
	};
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// When the page can go back, the back key is always consumed: only the first, non-repeated
		// ACTION_DOWN navigates, and the matching ACTION_UP is swallowed too. Without history the
		// default dispatch runs and back leaves the activity.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && cordovaview_sub.canGoBack()){
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				cordovaview_sub.goBack();
				System.out.println("onKeyDown++=========");
			}
			return true;
		}
		
		return super.dispatchKeyEvent(event);
	}

	private OnClickListener buttonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_menu_sub:
				// event of menu button
				Intent intent = new Intent(mCon, MainMenuActivity.class);
				startActivity(intent);
				break;
			case R.id.button_back_sub:
				// event of back button 
				finish();
				break;
			case R.id.button_menusetting_sub:
				// event of setting button
				Intent SettingIntent = new Intent(mCon, SettingActivity.class);
				startActivity(SettingIntent);
				break;
			default:
				break;
			}

		}
	};
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_layout);
		mCon = this;
		System.out.println("RepairTimeSearchActivity");
		// getExtras returns null when nothing was put on the intent, hence the check before
		// reading "url".
		Bundle bundle = this.getIntent().getExtras(); 
		if(bundle != null)
		{
			URL = bundle.getString("url");
		}
		cordovaview_sub = (CordovaWebView) this
				.findViewById(R.id.sub_CordovaWebView);
		button_back_sub = (Button) this.findViewById(R.id.button_back_sub);
		button_menu_sub = (Button) this.findViewById(R.id.button_menu_sub);
		button_menusetting_sub = (Button) this.findViewById(R.id.button_menusetting_sub);
		button_back_sub.setOnClickListener(buttonClickListener);
		button_menu_sub.setOnClickListener(buttonClickListener);
		button_menusetting_sub.setOnClickListener(buttonClickListener);
		
		// JavaScript is turned on for the page, and the wide viewport with overview mode fits a
		// page laid out wider than the screen to the view's width.
		WebSettings settings = cordovaview_sub.getSettings();
		settings.setJavaScriptEnabled(true); 
		settings.setUseWideViewPort(true); 
		settings.setLoadWithOverviewMode(true); 
		cordovaview_sub.loadUrl(URL);
		viewClient.setWebView(cordovaview_sub);
		cordovaview_sub.setWebViewClient(viewClient);
		
		Page_startTime = DatetimeUtil.getCurrentDateTime();
		// getActivity returns this, so this is simply the activity's own audio service.
		audioManager = ((AudioManager)this.getActivity().getSystemService(Context.AUDIO_SERVICE));
		
	}
	 @Override
	 protected void onDestroy() {
		//save view log into database
		new SavePageLogData().savePageLogDB(mCon,Page_startTime,statusPage);	
		// Covers the case where the activity is destroyed without onStop having already released
		// the player.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		super.onDestroy();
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
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
		// Starts the intent for this activity directly; the requesting plugin is not remembered,
		// and onActivityResult is not overridden here.
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onResume() {
		//save app status
		new Judge_Foreground_App(this).flagonResume();		
		super.onResume();
	}

		private void play() {
			if (mediaPlayer == null) {
				// First call builds a prepared player from the raw resource; the field stays
				// non-null until onStop or onDestroy release it.
				mediaPlayer = MediaPlayer.create(mCon, R.raw.voice_repairtimesearch);
			} else {
				mediaPlayer.reset();
			}
			mediaPlayer.start();

		}

		@Override
	    protected void onStart() {
			// speaker on: normal mode, otherwise in-call mode; then play the voice prompt once
			if (CheckSettingStatus.checkSpeakerStatus(mCon)) {
				// With the speaker setting on, audio uses the normal mode; otherwise the else
				// branch below uses the in-call mode. The prompt checks are the same in both
				// branches.
				audioManager.setMode(AudioManager.MODE_NORMAL);
				if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {
					if (CheckUtil.isCall(mCon)) {
						if (VoicePlayRecord.isVoicePlayOnce(mCon,"voice_repairtimesearch")){
							play();
						}
					}
				}
			} else {
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {
					if (CheckUtil.isCall(mCon)) {
						if (VoicePlayRecord.isVoicePlayOnce(mCon,"voice_repairtimesearch")){
							play();
						}
					}
				}
			}
			super.onStart();
		}

		@Override
		protected void onStop() {
			// The running log is updated before the player and audio mode are torn down.
			UpdateRunningLogData.updataRunningLog(mCon);
			if (mediaPlayer != null) {
				// Playback is stopped before release so the prompt ends as soon as the screen is
				// hidden.
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (audioManager != null) {
				audioManager.setMode(AudioManager.MODE_NORMAL);
			}
			if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {
				// Marks this prompt key whenever voice prompts are enabled, even if nothing played
				// during onStart.
				VoicePlayRecord.setVoicePlayState(mCon, "voice_repairtimesearch");
			}
			super.onStop();
		}
}
