/*
 * Shows a web page, whose address comes from the "url" intent extra, in a Cordova web view under a
 * title bar. The title bar's back button closes the screen, its menu button opens the main menu,
 * and its settings button is hidden. Every link clicked in the page loads in the same view, and
 * the hardware back key steps through the view's history before it leaves the screen. The start
 * time recorded at the end of onCreate is paired with the page code in onDestroy to save a page
 * log. onResume and onStop report to the foreground and running-log helpers.
 */
package com.samsung.sdsc.sdg.android.activity.systemsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

/**
 * 联系我们界面
 */

public class ContactUsActivity extends Activity implements CordovaInterface {

	Context mCon;
	private CordovaWebView cordovaview_sub;
	private Button button_back_sub, button_menu_sub, button_menusetting_sub;
	private String URL;
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	
	/**
	 * Page code passed to the page log in onDestroy together with Page_startTime.
	 */
	private String statusPage = "ST036";

	private String Page_startTime;

	/**
	 * While the web view has history, back is consumed for both its down and up events, so the
	 * activity stays open. goBack runs only on the first down event (repeat count 0), so holding
	 * the key steps back once. With no history, default handling applies and finishes the
	 * activity.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK //
				&& cordovaview_sub.canGoBack()) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				cordovaview_sub.goBack();
				System.out.println("onKeyDown++=========");
			}
			ret = true;
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webinfo_sub);
		mCon = this;

		// URL is set only when the launching intent carries extras.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			URL = bundle.getString("url");
		}

		// 标题栏
		cordovaview_sub = (CordovaWebView) findViewById(R.id.cordovaview_sub);
		button_back_sub = (Button) findViewById(R.id.button_back_sub);
		button_menu_sub = (Button) findViewById(R.id.button_menu_sub);
		button_menusetting_sub = (Button) findViewById(R.id.button_menusetting_sub);
		// The button is invisible, so it receives no taps, and the settings case in
		// buttonClickListener is not reached from the screen.
		button_menusetting_sub.setVisibility(View.INVISIBLE);
		// 设置监听器
		button_back_sub.setOnClickListener(buttonClickListener);
		button_menu_sub.setOnClickListener(buttonClickListener);
		button_menusetting_sub.setOnClickListener(buttonClickListener);

		// 设置具体页面
		WebSettings webSettings = cordovaview_sub.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		cordovaview_sub.loadUrl(URL);

		// The client is bound to this view before it is installed, so its Cordova callbacks act on
		// the same view that is loading URL.
		viewClient.setWebView(cordovaview_sub);

		cordovaview_sub.setWebViewClient(viewClient);
		
		// Start time for this visit, read back in onDestroy when the page log is saved.
		Page_startTime = DatetimeUtil.getCurrentDateTime();
	}

	/**
	 * Built as a field initializer, so it exists before onCreate uses it; the page callbacks only
	 * log and then defer to Cordova.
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

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation loads in the same view, and returning true stops the system from
			// handing the link to another app.
			view.loadUrl(url);
			System.out.println("shouldOverrideUrlLoading+++++===");
			return true;
		}
	};

	// 监听事件
	private OnClickListener buttonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent_subMenu = null;
			switch (v.getId()) {
			case R.id.button_back_sub:
				finish();
				break;
			case R.id.button_menu_sub:
				intent_subMenu = new Intent(mCon, MainMenuActivity.class);
				startActivity(intent_subMenu);
				break;
			case R.id.button_menusetting_sub:
				intent_subMenu = new Intent(mCon, SettingActivity.class);
				startActivity(intent_subMenu);
				break;

			default:
				break;
			}
		}
	};


	/**
	 * Empty: no plugin is kept to receive activity results.
	 */
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
		// Forwards only the intent and request code to the platform; the plugin argument is not
		// used.
		super.startActivityForResult(intent, requestCode);
		
	}
	
	/**
	 * The chooser lists apps that accept ACTION_SEND with plain text; the recipient, subject and
	 * body are fixed values.
	 */
	public void sendEmail(){  
        //1.启动发送邮件的activity    是一个意图  隐式意图      动作 发送邮件  
        Intent intent = new Intent(Intent.ACTION_SEND);  
        intent.setType("text/plain");  
        //指定发送的邮箱地址。  
        String[] tos={"contact@mail.example"};  
       //设置意图的内容  
        intent.putExtra(Intent.EXTRA_EMAIL, tos);    
        intent.putExtra(Intent.EXTRA_SUBJECT, "标题");  //邮件的标题  
        intent.putExtra(Intent.EXTRA_TEXT,"内容");//邮件的内容  
        startActivity(Intent.createChooser(intent, "请选择邮件发送软件"));  
    }

	@Override
	protected void onDestroy() {
		// Saves the page log before the superclass teardown, using the start time set in onCreate.
		new SavePageLogData().savePageLogDB(ContactUsActivity.this, Page_startTime, statusPage);
		super.onDestroy();
	}

	@Override
	public Object onMessage(String id, Object data) {
		// Returns null for every Cordova message.
		return null;
	}

	@Override
	protected void onResume() {
		new Judge_Foreground_App(ContactUsActivity.this).flagonResume();
		super.onResume();
	}

	@Override
	protected void onStop() {
		UpdateRunningLogData.updataRunningLog(ContactUsActivity.this);
		super.onStop();
	}
	
	
}
