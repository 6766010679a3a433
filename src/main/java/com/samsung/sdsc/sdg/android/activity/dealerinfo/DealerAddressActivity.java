/*
 * Shows a web page in an embedded Cordova view, using the address from the "url" extra of the
 * launching intent. onCreate wires the three header buttons to one shared click listener and turns
 * on JavaScript and wide-viewport fitting. It then starts loading the page and installs a client
 * that keeps followed links inside the same view. The back key steps back through the view's
 * history while any exists, and closes the screen only once that history is empty. The activity
 * also serves as the CordovaInterface host, handing itself and a thread pool to the view.
 */
package com.samsung.sdsc.sdg.android.activity.dealerinfo;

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

/**
 * 地址查询界面
 *
 */
public class DealerAddressActivity extends Activity implements CordovaInterface {
	// 浏览器加载的url
	private String URL;
	private Button button_back_sub;
	private Button button_menu_sub;
	private Button button_menusetting_sub;
	Context mCon;
	// 浏览器控件
	private CordovaWebView cordovaview_sub;
	/**
	 * Cached pool returned to Cordova through getThreadPool; it creates threads on demand and
	 * reuses idle ones, one pool per activity instance.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	// 监听键盘操作
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 如果是返回键,直接返回到网页的上一页面
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && cordovaview_sub.canGoBack()) {
			// While history exists, both the down and up events of the back key are consumed. Only
			// the first down event (repeat count 0) navigates, so holding the key steps back one
			// page, and the matching up event cannot close the activity.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				cordovaview_sub.goBack();
				System.out.println("onKeyDown++=========");
			}
			return true;
		}
		// With no history left, the default handling runs and the back key finishes this screen.
		return super.dispatchKeyEvent(event);
	}

	public Activity getActivity() {
		return this;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	// 设置浏览器参数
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
			// Loading the address here and returning true keeps every followed link inside this
			// view, instead of handing it to another app.
			view.loadUrl(url);
			System.out.println("shouldOverrideUrlLoading+++++===");
			return true;
		}

	};

	// 监听点击
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent;
			switch (view.getId()) {
			case R.id.button_back:
				finish();
				break;
			case R.id.button_menu:
				intent = new Intent(mCon, MainMenuActivity.class);
				startActivity(intent);
				break;
			case R.id.button_menusetting:
				intent = new Intent(mCon, SettingActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置界面布局
		setContentView(R.layout.activity_cordovalayout);
		// The click listener reads mCon, and it can only fire after this assignment.
		mCon = this;
		// 添加地址传递
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			URL = extras.getString("url");
		}
		// 实例化布局元件
		cordovaview_sub = (CordovaWebView) findViewById(R.id.cordovaview_sub);
		button_back_sub = (Button) findViewById(R.id.button_back);
		button_menu_sub = (Button) findViewById(R.id.button_menu);
		button_menusetting_sub = (Button) findViewById(R.id.button_menusetting);

		button_back_sub.setOnClickListener(buttonClickListener);
		button_menu_sub.setOnClickListener(buttonClickListener);
		button_menusetting_sub.setOnClickListener(buttonClickListener);

		final WebSettings webseting = cordovaview_sub.getSettings();
		// 启用JavaScript并适配屏幕宽度
		webseting.setJavaScriptEnabled(true);
		webseting.setUseWideViewPort(true);
		webseting.setLoadWithOverviewMode(true);

		cordovaview_sub.loadUrl(URL);

		// viewClient was built with this activity as its CordovaInterface. Here it also receives
		// the view it serves, and is then installed as that view's client.
		viewClient.setWebView(cordovaview_sub);

		cordovaview_sub.setWebViewClient(viewClient);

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
		// The plugin argument is not used; the intent and request code go straight to the
		// Activity's own method.
		super.startActivityForResult(intent, requestCode);
	}
}
