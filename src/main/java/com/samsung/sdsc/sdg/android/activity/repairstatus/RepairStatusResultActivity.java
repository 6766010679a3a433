/*
 * Shows the repair-status result page in a CordovaWebView and keeps the raw result JSON from the
 * launching intent available through getRepairSearchJson. Two public methods start follow-up
 * requests: a service-center lookup by partner code and an urge request on a transfer number. Each
 * request shows a progress dialog and runs a one-shot worker thread. That thread posts the form,
 * sorts the reply with RetrievalJsonUtil.checkResult and sends a numbered Message to the
 * activity's handler. The handler closes the dialog and then opens the next screen or shows a
 * hint. Lifecycle methods set the audio mode, play a voice prompt and write page timing and
 * running logs.
 */
package com.samsung.sdsc.sdg.android.activity.repairstatus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.SettingActivity;
import com.samsung.sdsc.sdg.android.activity.servicecenter.ServiceResultListActivity;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.http.HttpRequestJson;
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

public class RepairStatusResultActivity extends Activity implements
		CordovaInterface {
	private CordovaWebView cordovaview_sub;

	Context mCon;
	private String URL;
	private Button button_back_sub;
	private Button button_menu_sub;
	private Button button_menusetting_sub;
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	private String repairSearchJson; // 结果json串
	private MediaPlayer mediaPlayer; // 播放音频对象
	private AudioManager audioManager; // 音频设备对象
	/**
	 * Set in onCreate and passed, together with statusPage "ST006", to the page log in onDestroy,
	 * so the logged span runs from creation to destruction.
	 */
	private String Page_startTime;
	private String statusPage = "ST006";
	/**
	 * Opened by whichever request method ran last and closed by every numbered handler case.
	 */
	Dialog dialogProgress;
	/**
	 * Written by urgeRequest before its thread starts, so the handler can forward it to the urge
	 * result screen.
	 */
	String ascCode;

	/** 维修与服务-状态查询结果------播放音频提示 */
	private void play() {
		// The first call creates the player from the raw prompt resource. onStop and onDestroy
		// release the player and null the field, so the next start after a stop creates a new one.
		if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(mCon,
					R.raw.ss_speak_3_2_1_result);
		} else {
			mediaPlayer.reset();
		}
		mediaPlayer.start();
	}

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

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Keeps each followed link inside this view by loading it here and returning true.
			view.loadUrl(url);
			System.out.println("shouldOverrideUrlLoading+++++===");
			return true;
		}
	};

	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		public void onClick(View view) {
			// One listener for all three buttons, chosen by view id. Back finishes only this
			// screen.
			switch (view.getId()) {
			case (R.id.button_back_sub): {
				finish();
				break;
			}
			case (R.id.button_menu_sub): {
				Intent intent = new Intent(mCon, MainMenuActivity.class);
				startActivity(intent);
				break;
			}
			case (R.id.button_menusetting_sub): {
				Intent intent = new Intent(mCon, SettingActivity.class);
				startActivity(intent);
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While the page has history, Back steps back once per fresh key press and both key
		// actions are consumed. Otherwise the default handling finishes the activity.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& cordovaview_sub.canGoBack()) {
			if ((event.getAction() == KeyEvent.ACTION_DOWN)
					&& (event.getRepeatCount() == 0)) {
				cordovaview_sub.goBack();
				System.out.println("onKeyDown++=========");
			}
			return true;
		}
		return super.dispatchKeyEvent(event);

	}

	@Override
	public Activity getActivity() {
		return RepairStatusResultActivity.this;
	}

	/**
	 * Returns the string from the "repairstatusresult" extra, or null when the intent carried
	 * none.
	 */
	public String getRepairSearchJson() {
		return repairSearchJson;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mCon = this;
		System.out.println("ResultListActivity");
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			URL = bundle.getString("url");
			repairSearchJson = bundle.getString("repairstatusresult");
			System.out.println("RepairStatusResultActivity: " + repairSearchJson);
		}
		cordovaview_sub = (CordovaWebView) findViewById(R.id.cordovaview);
		button_back_sub = (Button) findViewById(R.id.button_back_sub);
		button_menu_sub = (Button) findViewById(R.id.button_menu_sub);
		button_menusetting_sub = (Button) findViewById(R.id.button_menusetting_sub);
		button_back_sub.setOnClickListener(buttonClickListener);
		button_menu_sub.setOnClickListener(buttonClickListener);
		button_menusetting_sub.setOnClickListener(buttonClickListener);
		WebSettings set = cordovaview_sub.getSettings();
		set.setJavaScriptEnabled(true);
		set.setUseWideViewPort(true);
		set.setLoadWithOverviewMode(true);
		cordovaview_sub.loadUrl(URL);
		viewClient.setWebView(cordovaview_sub);
		cordovaview_sub.setWebViewClient(viewClient);

		// 记录页面开始时间，用于页面统计
		Page_startTime = DatetimeUtil.getCurrentDateTime();

		// Fetched here because onStart, which runs after onCreate, switches the audio mode through
		// it.
		audioManager = (AudioManager) getActivity().getSystemService(
				Context.AUDIO_SERVICE);
	}

	@Override
	protected void onDestroy() {
		// Logs the page with the start time taken in onCreate and the status code "ST006".
		new SavePageLogData().savePageLogDB(mCon, Page_startTime, statusPage);
		// The null check makes this do nothing when onStop has already released and cleared the
		// player.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	protected void onResume() {
		new Judge_Foreground_App(this).flagonResume();
		super.onResume();
	}

	@Override
	protected void onStart() {

		// With the speaker setting on, the mode is MODE_NORMAL; with it off, the mode is
		// MODE_IN_CALL, which Android treats as call audio. The mode is set before play() so the
		// prompt uses it.
		if (CheckSettingStatus.checkSpeakerStatus(mCon)) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} else {

			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}

		// 判断 语音提示 按钮的状态，如果开着则播放语音 ；否则不播放
		if (CheckSettingStatus.checkVoicepromptStatus(mCon) && CheckUtil.isCall(mCon)
				&& VoicePlayRecord.isVoicePlayOnce(mCon, "voice_repairstatusresult")) {
			// All three checks must pass. The "voice_repairstatusresult" key is the same one
			// onStop records under.
			play();
		}
		super.onStart();
	}

	@Override
	protected void onStop() {

		// Releases the player and restores MODE_NORMAL, so the mode chosen in onStart does not
		// outlast the screen.
		UpdateRunningLogData.updataRunningLog(mCon);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (audioManager != null)
			audioManager.setMode(AudioManager.MODE_NORMAL);

		// Records the play state under the key that onStart tests with isVoicePlayOnce, but only
		// while voice prompts are enabled.
		if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {
			VoicePlayRecord.setVoicePlayState(mCon, "voice_repairstatusresult");
		}
		super.onStop();
	}

	/**
	 * Created with the activity on the UI thread, so messages from the worker threads are handled
	 * there and may close dialogs and start activities. Codes 1, 3 and 6 come from UrgeThread, 4
	 * and 5 come from SearchServiceCenterThread, and either thread sends 2 when checkResult
	 * returns -1.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			Intent intent;
			switch (msg.what) {

			// Codes 1 and 3 both open UrgeResultActivity with the stored ascCode; they differ only
			// in which asset page is loaded.
			case 1:
				// 催办成功
				ShowLoadingDialog.closeDialog(dialogProgress);
				intent = new Intent(mCon, UrgeResultActivity.class);
				intent.putExtra("url",
						"file:///android_asset/www/sub_pages/3_2_2_urge_result.html");
				intent.putExtra("ascCode", ascCode);
				startActivity(intent);
				break;
			case 2:
				ShowLoadingDialog.closeDialog(dialogProgress);
				ShowHintMessage.showDialog("服务器连接异常，请重新查询！",
						RepairStatusResultActivity.this.getActivity(), true);
				break;
			case 3:
				ShowLoadingDialog.closeDialog(dialogProgress);
				intent = new Intent(mCon, UrgeResultActivity.class);
				intent.putExtra("url",
						"file:///android_asset/www/sub_pages/3_2_2_urge_result_02.html");
				intent.putExtra("ascCode", ascCode);
				startActivity(intent);
				break;
			case 4:
				ShowLoadingDialog.closeDialog(dialogProgress);
				// A null or empty body closes the dialog without opening the list.
				if (msg.obj != null && !msg.obj.equals("")) {
					String result = (String) msg.obj;
					intent = new Intent(mCon, ServiceResultListActivity.class);
					intent.putExtra("jsonmessage", result);
					intent.putExtra("url",
							"file:///android_asset/www/sub_pages/1-2_service_center_list.html");
					startActivity(intent);
				}
				break;
			case 5:
				ShowLoadingDialog.closeDialog(dialogProgress);
				ShowHintMessage.showDialog("没有查询到相应的结果！",
						RepairStatusResultActivity.this.getActivity(), true);
				break;
			case 6:
				// 24小时内已催办
				ShowLoadingDialog.closeDialog(dialogProgress);
				ShowHintMessage.showDialog("您今天已经进行过催促，请明天再来吧亲！",
						RepairStatusResultActivity.this.getActivity(), false);
				break;
			default:
				break;

			}
		};
	};

	/**
	 * 向平台请求查询客服中心信息
	 * 
	 * @param partner
	 */
	public void searchServiceCenter(String partner) {

		// Raw list of form pairs that holds only the partner code.
		List list = new ArrayList();

		BasicNameValuePair basicNameValuePair1 = new BasicNameValuePair(
				"partner", partner);
		list.add(basicNameValuePair1);

		// Without a network, only a hint dialog appears; no progress dialog or thread is created.
		if (AccessNetworkStateUtil
				.isNetworkAvailable(RepairStatusResultActivity.this)) {
			dialogProgress = ShowLoadingDialog.showDialog("正在查询信息......",
					RepairStatusResultActivity.this);
			SearchServiceCenterThread thread = new SearchServiceCenterThread(
					this, list, "https://repair.example:9001/ss/ss/service/app/queryById");
			thread.start();
		} else {
			ShowHintMessage.showDialog("没有可用的网络，请检查网络连接，谢谢！",
					RepairStatusResultActivity.this.getActivity(), true);
		}

	}

	/**
	 * 向平台发送催办请求
	 * 
	 * @param transferNumber
	 * @param ascCode
	 */
	public void urgeRequest(String transferNumber, String ascCode) {
		// Stored before the thread starts, so the value is in place when the reply reaches the
		// handler.
		this.ascCode = ascCode;
		List list = new ArrayList();
		// 催办单号
		BasicNameValuePair basicNameValuePair1 = new BasicNameValuePair(
				"transferNumber", transferNumber);
		list.add(basicNameValuePair1);
		// The same network check applies here: when the network is unavailable, only a hint dialog
		// is shown.
		if (AccessNetworkStateUtil
				.isNetworkAvailable(RepairStatusResultActivity.this)) {
			dialogProgress = ShowLoadingDialog.showDialog("正在查询信息......",
					RepairStatusResultActivity.this);
			UrgeThread thread = new UrgeThread(this, list,
					"https://repair.example:9001/ss/ss/urge/app/urge");
			thread.start();
		} else {
			ShowHintMessage.showDialog("没有可用的网络，请检查网络连接，谢谢！",
					RepairStatusResultActivity.this.getActivity(), true);
		}
	}
	
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {

	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	/**
	 * 根据经销商编码查询服务中心信息
	 * 
	 */
	static class SearchServiceCenterThread extends Thread {
		final RepairStatusResultActivity activity;
		List list = new ArrayList();
		String URL = "";

		/**
		 * The constructor replaces the default empty list and URL with the caller's values.
		 */
		public SearchServiceCenterThread(RepairStatusResultActivity activity,
				List list, String URL) {
			this.activity = activity;
			this.list = list;
			this.URL = URL;
		}

		/**
		 * Runs once on this worker thread; its only contact with the UI is the Message sent to
		 * activity.handler.
		 */
		@Override
		public void run() {
			// 向平台发送HTTP请求并接受返回结果
			String result = HttpRequestJson.executePost(URL, list);
			// 校验请求结果
			int i = RetrievalJsonUtil.checkResult(result);
			// checkResult 0 sends code 4 with the reply body as obj, -1 sends 2 and 1 sends 5; any
			// other value sends no message.
			if (i == 0) {// 返回结果正确
				Message message = new Message();
				message.obj = result;
				message.what = 4;
				activity.handler.sendMessage(message);
			} else if (i == -1) {// 服务器端貌似有问题
				Message message = new Message();
				message.what = 2;
				activity.handler.sendMessage(message);
			} else if (i == 1) {
				Message message = new Message();
				message.what = 5;
				activity.handler.sendMessage(message);
			}

		}
	}

	/**
	 * 请求催办
	 * 
	 */
	static class UrgeThread extends Thread {
		final RepairStatusResultActivity activity;
		List list = new ArrayList();
		String URL = "";

		public UrgeThread(RepairStatusResultActivity activity, List list, String URL) {
			this.activity = activity;
			this.list = list;
			this.URL = URL;
		}

		/**
		 * Same single pass as the search thread, posting the urge form to its own URL.
		 */
		@Override
		public void run() {
			// 向平台发送HTTP请求并接受返回结果
			String result = HttpRequestJson.executePost(URL, list);
			// 校验请求结果
			int i = RetrievalJsonUtil.checkResult(result);
			// checkResult 0 sends code 1, -1 sends 2, 1 sends 3 and 2 sends 6. Only code 1 carries
			// the reply body, and the handler does not read it.
			if (i == 0) {// 返回结果正确
				Message message = new Message();
				message.obj = result;
				message.what = 1;
				activity.handler.sendMessage(message);
			} else if (i == -1) {// 服务器端貌似有问题
				Message message = new Message();
				message.what = 2;
				activity.handler.sendMessage(message);
			} else if (i == 1) {
				Message message = new Message();
				message.what = 3;
				activity.handler.sendMessage(message);
			} else if (i == 2) {// 24小时内已催办
				Message message = new Message();
				message.what = 6;
				activity.handler.sendMessage(message);
			}
		}
	}

}
