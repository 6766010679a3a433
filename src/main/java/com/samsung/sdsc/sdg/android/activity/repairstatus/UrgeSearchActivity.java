/*
 * Shows the page named by the "url" extra in a Cordova web view, with back, home and settings
 * buttons. Hardware back steps through the web history before it leaves the activity. Links stay
 * in the same view. handler turns result codes into navigation: code 1 opens
 * RepairStatusResultActivity with the result string and a fixed local page, and code 2 shows a
 * connection-failure hint. Both codes close whatever dialog dialogProgress holds. handler and
 * dialogProgress are package-visible fields.
 */
package com.samsung.sdsc.sdg.android.activity.repairstatus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.R;
import com.samsung.sdsc.sdg.android.activity.SettingActivity;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.util.ShowHintMessage;
import com.samsung.sdsc.sdg.android.util.ShowLoadingDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class UrgeSearchActivity extends Activity implements CordovaInterface {
	private CordovaWebView cordovaview_sub;
	Context mCon; // Context type
	
	private Button button_back_sub;
	private Button button_menu_sub;
	private Button button_menusetting_sub;
	
	/**
	 * Stays null when the intent has no extras.
	 */
	private String URL;
	Dialog dialogProgress;
	
	/**
	 * Given to Cordova through getThreadPool; idle threads are reused and new ones are created on
	 * demand.
	 */
	private final ExecutorService threadPool = Executors
			.newCachedThreadPool();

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
		setContentView(com.samsung.sdsc.sdg.android.activity.R.layout.cordovaview);
		mCon = this;
		System.out.println("ResultListActivity");
		
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			URL = bundle.getString("url");
		}
		
		this.cordovaview_sub = (CordovaWebView) this.findViewById(R.id.shopping_page_cordovaview);
		button_back_sub = (Button) findViewById(R.id.button_back);
		button_menu_sub = (Button) findViewById(R.id.button_home);
		button_menusetting_sub = (Button) findViewById(R.id.button_setting);
		
		button_back_sub.setOnClickListener(buttonClickListener);
		button_menu_sub.setOnClickListener(buttonClickListener);
		button_menusetting_sub.setOnClickListener(buttonClickListener);
		
		WebSettings webSettings = cordovaview_sub.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		cordovaview_sub.loadUrl(URL);
		// Binds the client to this view and then installs it, so later link loads go through
		// shouldOverrideUrlLoading.
		viewClient.setWebView(cordovaview_sub);
		cordovaview_sub.setWebViewClient(viewClient);
	}

    @Override  
    public boolean dispatchKeyEvent(KeyEvent event) {  
            // Only the first ACTION_DOWN of Back goes back one page, but all Back events are
            // consumed while history exists, so the activity stays open. Once history is empty,
            // super finishes the activity normally.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && cordovaview_sub.canGoBack()) {  
                    if(event.getAction()==KeyEvent.ACTION_DOWN && event.getRepeatCount()==0){  
                    	cordovaview_sub.goBack();
                    		System.out.println("onKeyDown++=========");
                    }  
                    return true;  
            }  
            return super.dispatchKeyEvent(event);  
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
			// Keeps every link in this view; returning true stops any external browser from
			// handling it.
			view.loadUrl(url);
			System.out.println("shouldOverrideUrlLoading+++++===");
			return true;
		}
	};
	
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.button_back:
				// Finishes the activity at once, whatever web history exists, unlike hardware
				// Back.
				finish();
				break;
			case R.id.button_home:
				intent = new Intent(mCon, MainMenuActivity.class);
				UrgeSearchActivity.this.startActivity(intent);
				break;
			case R.id.button_setting:
				intent = new Intent(mCon, SettingActivity.class);
				UrgeSearchActivity.this.startActivity(intent);
				break;
			}
		}
	};
	
	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
		// The plugin argument is ignored, and the request goes to the plain Activity method.
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onResume() {
		// Marks the app as in the foreground each time this activity resumes.
		new Judge_Foreground_App(this).flagonResume();
		super.onResume();
	}

	/**
	 * Called when a message is sent to plugin.
	 * 
	 * @param id
	 *            The message id
	 * @param data
	 *            The message data
	 * @return Object or null
	 */
	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin command) {

	}

	/** 
	 * 查询维修状态
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String message;

			switch (msg.what) {
			case 1:
				ShowLoadingDialog.closeDialog(dialogProgress);

				// With a null or empty result, the dialog closes and nothing further happens.
				if (msg.obj != null && !msg.obj.equals("")) {
					String repairstatusresult = (String) msg.obj;

					Intent intent = new Intent(mCon,
							RepairStatusResultActivity.class);
					// The next activity gets a fixed local page plus the raw result string under
					// "repairstatusresult".
					intent.putExtra("url", "file:///android_asset/www/sub_pages/3_1_2_repair_status_result.html");
					intent.putExtra("repairstatusresult", repairstatusresult);
					startActivity(intent);
				}
				break;
			case 2:
				// The dialog is closed before the hint, so the two never show at the same time.
				ShowLoadingDialog.closeDialog(dialogProgress);
				message = "服务器连击失败，请重新连接！";
				ShowHintMessage.showDialog(message, getActivity(), true);
				break;

			}

		}

	};
}
