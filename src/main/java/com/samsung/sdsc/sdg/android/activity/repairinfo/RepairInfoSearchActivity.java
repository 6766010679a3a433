/*
 * Displays the page at the "url" intent extra in a Cordova web view, with three buttons that
 * finish the screen, go to the main menu or go to settings. onCreate sets up the layout, buttons,
 * web settings and client in one pass. The click listener and web view client are fields that
 * reach the activity through mCon and the CordovaInterface methods. Links followed in the page
 * open in the same view, and the hardware back key goes back through page history before it closes
 * the activity. Each resume first calls Judge_Foreground_App.flagonResume.
 */
package com.samsung.sdsc.sdg.android.activity.repairinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.SettingActivity;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class RepairInfoSearchActivity extends Activity implements
		CordovaInterface {
	private CordovaWebView cordovaview_sub;
	private String URL;
	/**
	 * Exposed to Cordova through getThreadPool; a cached pool adds threads as tasks arrive and
	 * reuses idle ones, so its size is not fixed.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	// * 버튼들
	private Button button_back_sub; // 뒤로가기 버튼
	private Button button_menu_sub; // 메뉴로 이동
	private Button button_menusetting_sub; // 세팅메뉴로 이동

	/**
	 * Holds this activity from onCreate onward; the click listener builds its Intents with it, so
	 * it must be set before any click.
	 */
	Context mCon;

	/**
	 * WEBViewClient
	 */
	private CordovaWebViewClient viewClient = new CordovaWebViewClient(this) {

		public void onPageFinished(WebView view, String url) {
			System.out.println("onPageFinished++++++");
			super.onPageFinished(view, url);

		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			System.out.println("onPageStarted+++++");
			super.onPageStarted(view, url, favicon);

		}

		// Loads each link the page navigates to inside this view, and returns true so no other app
		// is asked to handle it.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			System.out.println("shouldOverrideUrlLoading+++++===");
			return true;
		}

	};

	/**
	 * OnClickListener
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The back button finishes this screen; the other two stack a new activity on top and
			// keep this one underneath.
			switch (v.getId()) {
			case R.id.BSB: // 뒤로가기 버튼 클릭시
				finish();
				break;
			case R.id.BSM: // 메인메뉴로 이동
				Intent openmenu = new Intent(mCon, MainMenuActivity.class);
				startActivity(openmenu);
				break;
			case R.id.BSMS: // 설정메뉴로 이동
				Intent openmenusetting = new Intent(mCon, SettingActivity.class);
				startActivity(openmenusetting);

			}
		}
	};

	/**
	 * WEBVIEW back 동작설정정
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While the view has history, the back key's press and release are both consumed so the
		// activity never handles them. goBack fires only on the first press (repeat count 0), so
		// holding the key moves back one page, not many. With no history left, default handling
		// takes the key and closes the activity.
		if (((event.getKeyCode() == KeyEvent.KEYCODE_BACK))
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

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	/**
	 * @see org.apache.cordova.CordovaInterface#setActivityResultCallback(org.apache.cordova.CordovaPlugin)
	 */
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {

	}

	/**
	 * @see android.app.Activity#startActivityForResult(android.content.Intent, int)
	 */
	@Override
	public void startActivityForResult(CordovaPlugin plugin, Intent intent,
			int requestCode) {
		// The plugin argument is dropped; the intent and request code go straight to the Activity
		// method.
		super.startActivityForResult(intent, requestCode);

	}

	/**
	 * @see org.apache.cordova.CordovaInterface#onMessage(java.lang.String, java.lang.Object)
	 */
	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	/**
	 * onCreate
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_search);
		mCon = this;
		System.out.println("ResultListActivity");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			URL = extras.getString("url");
		}
		// VIEW 선언
		cordovaview_sub = (CordovaWebView) findViewById(R.id.JqmHybridWebViewSub);
		// BUTTON 선언
		button_back_sub = (Button) findViewById(R.id.BSB);
		button_menu_sub = (Button) findViewById(R.id.BSM);
		button_menusetting_sub = (Button) findViewById(R.id.BSMS);
		// BUTTON 클릭 이벤트
		button_back_sub.setOnClickListener(buttonClickListener);
		button_menu_sub.setOnClickListener(buttonClickListener);
		button_menusetting_sub.setOnClickListener(buttonClickListener);
		// webview settings
		WebSettings settings = cordovaview_sub.getSettings();
		settings.setJavaScriptEnabled(true); // JAVASCRIPT 동작 허용
		settings.setUseWideViewPort(true);// 와이드뷰포트 를 사용할 것인지 (html의타그가 무시됨)
		settings.setLoadWithOverviewMode(true);// load with 전체사용

		// webapp 띄우기
		cordovaview_sub.loadUrl(URL);
		// client
		viewClient.setWebView(cordovaview_sub);
		cordovaview_sub.setWebViewClient(viewClient);
	}

	@Override
	/**
	 * Foreground App 판별 오버라이딩
	 */
	protected void onResume() {

		new Judge_Foreground_App(this).flagonResume();
		super.onResume();
	}
}
