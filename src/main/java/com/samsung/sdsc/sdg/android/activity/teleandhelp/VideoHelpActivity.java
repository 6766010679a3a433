/*
 * Hosts a Cordova web view that shows a local HTML page from the app's assets, with back, menu and
 * settings buttons, and ties the screen's lifecycle to logging and audio setup. onCreate loads the
 * page and records the start time. It then may redirect to another activity based on shared
 * CoreVariables flags, and writes remote-server host, SSL and port settings to shared preferences.
 * onStart picks the audio mode and may play a one-time voice prompt, and onStop undoes the mode
 * and records the prompt state. The activity also serves as the CordovaInterface the web view
 * needs, supplying itself and a thread pool.
 */
package com.samsung.sdsc.sdg.android.activity.teleandhelp;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.activity.edit.CloseActivity;
import com.raltetix.rs.activity.edit.IntroActivity;
import com.raltetix.rs.activity.edit.WindowIntroActivity;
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

public class VideoHelpActivity extends Activity implements CordovaInterface {

	private CordovaWebView cordovaview_sub;
	private String URL;
	private Button button_back_sub;
	private Button button_menu_sub;
	private Button button_menusetting_sub;
	/**
	 * Created by play(). onStop stops it and drops the reference, and onDestroy releases it, so it
	 * is null after either.
	 */
	private MediaPlayer mediaPlayer;
	private AudioManager audioManager;
	/**
	 * Captured in onCreate and passed with statusPage to the page log in onDestroy, so the logged
	 * span covers the activity's whole life.
	 */
	private String Page_startTime;
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	Context mCon;
	private String statusPage = "ST029";

	/**
	 * Checks the shared flags in a fixed priority: window, then close, then intro. Only the first
	 * true flag acts: it starts that activity with FLAG_ACTIVITY_CLEAR_TOP and finishes this one.
	 * With no flag set it does nothing. It runs from onCreate and again from onNewIntent, so a
	 * flag raised while this activity already exists is acted on when the intent is re-delivered.
	 */
	private void checkStateMoveActivity() {
		if (CoreVariables.isWindowPage) {
			startActivity(new Intent(this, WindowIntroActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			System.out.println("isWindowPage");
			this.finish();
		} else if (CoreVariables.isClosePage) {
			startActivity(new Intent(this, CloseActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			System.out.println("isClosePage");
			this.finish();
		} else if (CoreVariables.isIntroPage) {
			startActivity(new Intent(this, IntroActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			System.out.println("isIntroPage");
			this.finish();
		}
	}

	private CordovaWebViewClient viewClient = new CordovaWebViewClient(this) {
		public void onPageFinished(WebView view, String url) {
			System.out.println("onPageFinished++++++");
			super.onPageFinished(view, url);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			System.out.println("onPageStarted+++++");
			super.onPageStarted(view, url, favicon);
		}

		// Loads every navigated URL inside this same view and returns true, so links are never
		// handed to another app.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			System.out.println("shouldOverrideUrlLoading+++++===");
			return true;
		}
	};

	/**
	 * The first call creates the player from R.raw.voice_001; later calls reuse that instance
	 * after reset().
	 */
	private void play() {
		if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(mCon, R.raw.voice_001);
		} else {
			mediaPlayer.reset();
		}
		mediaPlayer.start();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& cordovaview_sub.canGoBack()) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				cordovaview_sub.goBack();
				System.out.println("onKeyDown++=========");
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_sub);

		mCon = this;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			URL = extras.getString("url");
		}

		cordovaview_sub = (CordovaWebView) findViewById(R.id.cordova_webview_sub);
		button_back_sub = (Button) findViewById(R.id.button_back);
		button_menu_sub = (Button) findViewById(R.id.button_menu);
		button_menusetting_sub = (Button) findViewById(R.id.button_menusetting);

		button_back_sub.setOnClickListener(buttonClickListener);
		button_menu_sub.setOnClickListener(buttonClickListener);
		button_menusetting_sub.setOnClickListener(buttonClickListener);

		WebSettings webSettings = cordovaview_sub.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		cordovaview_sub.loadUrl("file:///android_asset/www/sub_pages/8_videohelp.html");
		// Binds the shared client to this web view before installing it, so its Cordova callbacks
		// refer to this view.
		viewClient.setWebView(cordovaview_sub);
		cordovaview_sub.setWebViewClient(viewClient);

		Page_startTime = DatetimeUtil.getCurrentDateTime();
		audioManager = ((AudioManager) getActivity().getSystemService(
				Context.AUDIO_SERVICE));

		// finish() inside checkStateMoveActivity does not end onCreate, so saveVisualPackServer
		// below still runs when the activity redirects.
		checkStateMoveActivity();

		saveVisualPackServer();
	}

	/**
	 * Shared by all three toolbar buttons. Back finishes this screen, while menu and settings open
	 * their screens on top without finishing it.
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_back:
				finish();
				break;
			case R.id.button_menu:
				Intent intent_menu = new Intent(mCon, MainMenuActivity.class);
				startActivity(intent_menu);
				break;
			case R.id.button_menusetting:
				Intent intent_menusetting = new Intent(mCon, SettingActivity.class);
				startActivity(intent_menusetting);
				break;
			}
		}
	};

	@Override
	protected void onStart() {
		// The mode is set before super.onStart: normal when checkSpeakerStatus returns true,
		// otherwise MODE_IN_CALL. onStop sets it back to normal.
		if (CheckSettingStatus.checkSpeakerStatus(mCon)) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} else {
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}

		// The prompt is considered only when both checks pass. The key "voice_videohelp" must
		// match the one given to setVoicePlayState in onStop.
		if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {
			if (CheckUtil.isCall(mCon)) {
				VoicePlayRecord.isVoicePlayOnce(mCon, "voice_videohelp");
			}
		}
		super.onStart();
	}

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
	protected void onResume() {
		new Judge_Foreground_App(this).flagonResume();
		super.onResume();
	}

	@Override
	protected void onStop() {
		UpdateRunningLogData.updataRunningLog(mCon);

		if (mediaPlayer != null) {
			mediaPlayer.stop();  
			mediaPlayer = null;
		}

		if (audioManager != null) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}

		if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {
			VoicePlayRecord.setVoicePlayState(mCon, "voice_videohelp");
		}

		super.onStop();
	}

	/**
	 * Inserts one service row for this page through the content provider, linked to the running
	 * log id kept in the "sslog" preferences. Integer.valueOf throws NumberFormatException when
	 * that stored id, once trimmed, is not a number. The new row's id is read from the second path
	 * segment of the URI that insert returns.
	 */
	public void saveServiceLogDB() {

		SharedPreferences sharedPreferences = getSharedPreferences("sslog",
				Context.MODE_PRIVATE);
		String running_id = sharedPreferences.getString("running_log_id", "");// log
																				// id
		System.out.println("running_id=" + running_id);

		ContentValues cv = new ContentValues();
		cv.put("service_page_number", statusPage);
		cv.put("service_running_log_id", Integer.valueOf(running_id.trim()));
		cv.put("service_type", "RALTETIX");
		cv.put("service_call_group", "");
		cv.put("service_start_date", DatetimeUtil.getCurrentDateTime());

		ContentResolver resolver = getContentResolver();
		Uri locUri = resolver.insert(SSDataBaseUtil.URI_SERVICE, cv);
		String id = locUri.getPathSegments().get(1);
		System.out.println("Serviceid=" + id);

	}

	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * Left empty, so no plugin is ever registered to receive activity results.
	 */
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}

	/**
	 * Ignores the plugin and starts the activity directly; the result comes back only to this
	 * activity's own onActivityResult.
	 */
	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	/**
	 * Returns null for every message, so no Cordova message is handled here.
	 */
	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		checkStateMoveActivity();
	}

	/**
	 * Server information storage
	 */
	private void saveVisualPackServer() {
		// Save the server.
		SharedPreferences Prefs = getSharedPreferences(
				CoreVariables.RS_KEY_SHAREDNAME, Context.MODE_PRIVATE);
		// Overwrites the host, SSL flag and port in the CoreVariables preference file on every
		// onCreate. commit() writes synchronously, so the values are stored before onCreate
		// returns.
		SharedPreferences.Editor editor = Prefs.edit();
		editor.putString(CoreVariables.RS_KEY_SERVER, "v.remote-help.example");
		editor.putBoolean(CoreVariables.RS_KEY_ISSSL, true);
		editor.putInt(CoreVariables.RS_KEY_PORT, 8443);
		editor.commit();
	}

	/**
	 * 启动 VisualPack
	 */
	public void StartVP() {
		// Shows a toast, then starts IntroActivity without the clear-top flag that
		// checkStateMoveActivity uses.
		Toast.makeText(this, "VisualPack is Called from Test Parent App", Toast.LENGTH_LONG).show();
		startActivity(new Intent(this, IntroActivity.class));

	}
}
