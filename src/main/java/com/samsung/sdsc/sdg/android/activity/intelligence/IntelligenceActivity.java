/*
 * Hosts a web chat page in a plain WebView, loading a fixed chat address whose name parameter ends
 * in a fresh random UUID each time the screen is created. onCreate wires the three header buttons
 * and shows a toast when no network reports as available. It also shows a loading dialog that the
 * page-finished callback closes, and shows a toast plus an alert when loading fails. Lifecycle
 * callbacks drive logging and voice prompts. The open time stamped in onCreate is saved with the
 * page code in onDestroy. onStart may play the voice prompt once, and onStop updates the running
 * log and records the prompt state.
 */
package com.samsung.sdsc.sdg.android.activity.intelligence;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.SettingActivity;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.javabeen.OrderRapairMessageBeen;
import com.samsung.sdsc.sdg.android.log.SavePageLogData;
import com.samsung.sdsc.sdg.android.log.UpdateRunningLogData;
import com.samsung.sdsc.sdg.android.util.CheckSettingStatus;
import com.samsung.sdsc.sdg.android.util.CheckUtil;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;
import com.samsung.sdsc.sdg.android.util.ShowLoadingDialog;
import com.samsung.sdsc.sdg.android.util.VoicePlayRecord;
import com.tencent.mm.sdk.platformtools.Log;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

/**
 * 智能客服
 *
 */
public class IntelligenceActivity extends Activity implements CordovaInterface {
	/**
	 * Returned to Cordova through getThreadPool; threads are created on demand and reused.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	public Activity getActivity() {
		return this;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	// 浏览器加载的url
	private String URL;
	private WebView webView;

	// 监听键盘操作
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 如果是返回键,直接返回到网页的上一页面
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			// Both back events are consumed while the chat view has history, but only the first
			// down event goes back. A held key thus moves one page, and the up event cannot finish
			// the activity.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				webView.goBack();
				System.out.println("onKeyDown++=========");
			}
			return true;
		}
		// With no history left, normal handling applies and the back key closes the screen.
		return super.dispatchKeyEvent(event);
	}

	private Button button_back_sub;
	private Button button_menu_sub;
	private Button button_menusetting_sub;
	/**
	 * Assigned first in onCreate; both the click listener and the lifecycle logging calls read it.
	 */
	Context mCon;
	private ProgressDialog progressBar;
	Dialog dialogProgress;
	OrderRapairMessageBeen orderRapairMessageBeen;

	// 监听点击
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent;
			switch (view.getId()) {
			// 返回
			case R.id.intelligence_button_back:
				finish();
				break;

			case R.id.intelligence_button_menu:
				intent = new Intent(mCon, MainMenuActivity.class);
				startActivity(intent);
				break;

			case R.id.intelligence_button_menusetting:
				intent = new Intent(mCon, SettingActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Stamped at the end of onCreate and passed with statusPage to the page log in onDestroy.
	 */
	private String Page_startTime;

	// ST代表订单维修的页面
	private String statusPage = "ST041";
	boolean isSelected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intelligence);
		mCon = this;
		webView = (WebView) findViewById(R.id.intelligence_view);
		// 实例化布局元件
		button_back_sub = (Button) this.findViewById(R.id.intelligence_button_back);
		button_menu_sub = (Button) this.findViewById(R.id.intelligence_button_menu);
		button_menusetting_sub = (Button) this.findViewById(R.id.intelligence_button_menusetting);

		button_back_sub.setOnClickListener(buttonClickListener);
		button_menu_sub.setOnClickListener(buttonClickListener);
		button_menusetting_sub.setOnClickListener(buttonClickListener);
		// The toast appears only when all three checks report no available network. Loading goes
		// ahead either way.
		if (!isNetworkConnected(this) && !isWifiConnected(this) && !isMobileConnected(this))
			Toast.makeText(this, "您没有连网...", Toast.LENGTH_LONG).show();

		WebSettings webSettings = webView.getSettings();
		WebChromeClient chromeClient = new WebChromeClient();
		webView.setWebChromeClient(chromeClient);
		webSettings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// A single dialog is created up front and reused for every load error, so later errors
		// overwrite its title, message and button rather than opening new dialogs.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// Shown before the client is installed and the page requested; onPageFinished is the only
		// place that closes it.
		showDialogProgress();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {

				// Runs each time any page finishes loading, not just the first.
				ShowLoadingDialog.closeDialog(dialogProgress);
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(IntelligenceActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
				alertDialog.setTitle("Error");
				alertDialog.setMessage(description);
				// The handler does nothing itself; pressing OK just dismisses the dialog, as
				// AlertDialog buttons do by default.
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alertDialog.show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading here keeps every link inside this WebView.
				view.loadUrl(url);
				return true;
			}

		});
		Log.e("URL: ","https://chat.vendor.example/smartchat/mobilechat?name=dianbo_" + UUID.randomUUID());
		// A new random UUID is appended on every onCreate, so each opening of the screen requests
		// the chat under a different name value.
		webView.loadUrl("https://chat.vendor.example/smartchat/mobilechat?name=dianbo_" + UUID.randomUUID());
		Page_startTime = DatetimeUtil.getCurrentDateTime();
	}

	@Override
	protected void onDestroy() {
		// 保存页面退出日志
		new SavePageLogData().savePageLogDB(mCon, Page_startTime, statusPage);
		super.onDestroy();
	}

	public void setActivityResultCallback(CordovaPlugin plugin) {

	}

	public Object onMessage(String id, Object data) {
		return null;
	}

	protected void onResume() {
		new Judge_Foreground_App(this).flagonResume();
		super.onResume();
	}

	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	public void showDialogProgress() {
		// Keeps the returned dialog in dialogProgress so onPageFinished closes the same instance.
		dialogProgress = ShowLoadingDialog.showDialog("正在加载信息......", getActivity());
	}

	/**
	 * 判断网络是否连接
	 * 
	 * @param context
	 * @return
	 */
	public boolean isNetworkConnected(Context context) {
		// Returns false for a null context or when there is no active network. Otherwise it
		// reports whether the active network is available.
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 判断WIFI网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public boolean isWifiConnected(Context context) {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getNetworkInfo by type returns null when the device lacks that network type, which
			// falls through to false.
			NetworkInfo mWiFiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mWiFiNetworkInfo != null) {
				return mWiFiNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 判断MOBILE网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public boolean isMobileConnected(Context context) {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Same pattern as the WiFi check, applied to the mobile data type.
			NetworkInfo mMobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mMobileNetworkInfo != null) {
				return mMobileNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	@Override
	protected void onStart() {
		// 判断是否设置了语音播报
		if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {
			// The prompt is played only when the voice setting is on and CheckUtil.isCall also
			// returns true. The "voice_orderrepair" key is shared with onStop.
			if (CheckUtil.isCall(mCon)) {
				VoicePlayRecord.isVoicePlayOnce(mCon, "voice_orderrepair");
			}
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		// 记录页面运行日志
		UpdateRunningLogData.updataRunningLog(mCon);
		// 记录语音播报状态
		if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {
			// Records the play state under the same key that onStart reads, and only while the
			// voice setting is enabled.
			VoicePlayRecord.setVoicePlayState(mCon, "voice_orderrepair");
		}
		super.onStop();
	}
}
