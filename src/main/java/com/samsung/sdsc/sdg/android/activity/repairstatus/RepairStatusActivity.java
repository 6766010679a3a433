/*
 * Shows a web page, whose address comes from the launching intent's "url" extra, inside a
 * CordovaWebView with back, main-menu and settings buttons around it. The activity also acts as
 * its own CordovaInterface: it gives Cordova this instance and a cached thread pool, keeps
 * followed links inside the same view, and lets the hardware back key step through web history
 * before it leaves the screen.
 */
package com.samsung.sdsc.sdg.android.activity.repairstatus;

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

public class RepairStatusActivity extends Activity implements CordovaInterface {
	private CordovaWebView cordovaview_sub;

	Context mCon;
	private String URL;
	private Button button_back_sub;
	private Button button_menu_sub;
	private Button button_menusetting_sub;
	/**
	 * Handed to Cordova plugins through getThreadPool; a cached pool starts threads on demand and
	 * reuses idle ones.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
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

			// Loading the URL here and returning true keeps each followed link inside this
			// CordovaWebView instead of handing it to another app.
			view.loadUrl(url);
			System.out.println("shouldOverrideUrlLoading+++++===");
			return true;
		}
	};

	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		public void onClick(View view) {
			// One listener serves all three buttons and picks the action by view id. Back closes
			// only this screen, while menu and settings start new activities on top of it.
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
		// Back is consumed while the page has history. Only the first ACTION_DOWN (repeat count 0)
		// steps back, so holding the key moves back just one page, and the matching ACTION_UP is
		// swallowed as well. With no history, the event goes to the default handling, which
		// finishes the activity.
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
		return RepairStatusActivity.this;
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
		// URL stays null when the intent has no extras or no "url" key.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			URL = bundle.getString("url");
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
		// Binds the client to this view before installing it as the view's WebViewClient.
		viewClient.setWebView(cordovaview_sub);
		cordovaview_sub.setWebViewClient(viewClient);

	}

	@Override
	public Object onMessage(String id, Object data) {
		// Returns null for every Cordova message, so none is handled here.
		return null;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {

	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
		// The plugin argument is dropped and setActivityResultCallback stores nothing, so results
		// come back only to this activity's own onActivityResult.
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onResume() {
		// Calls flagonResume on a new Judge_Foreground_App each time the screen resumes, before
		// the superclass resume runs.
		new Judge_Foreground_App(this).flagonResume();
		super.onResume();
	}

}
