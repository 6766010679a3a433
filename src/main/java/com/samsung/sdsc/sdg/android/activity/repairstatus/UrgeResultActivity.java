/*
 * Shows the web page named by the "url" extra in a Cordova web view, with back, home and settings
 * buttons, and logs how long the page was open. Hardware back walks the web history before it
 * leaves the activity. searchServiceCenter sends a partner id to a remote endpoint on a background
 * thread. That thread sorts the reply with RetrievalJsonUtil.checkResult and posts a code to
 * handler on the UI thread, which closes the loading dialog and then either opens
 * ServiceResultListActivity with the JSON or shows a hint. The dialog is stored in dialogProgress
 * before the thread starts, so the handler closes that same dialog.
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
import com.samsung.sdsc.sdg.android.activity.servicecenter.ServiceResultListActivity;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.http.HttpRequestJson;
import com.samsung.sdsc.sdg.android.log.SavePageLogData;
import com.samsung.sdsc.sdg.android.log.UpdateRunningLogData;
import com.samsung.sdsc.sdg.android.util.AccessNetworkStateUtil;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;
import com.samsung.sdsc.sdg.android.util.RetrievalJsonUtil;
import com.samsung.sdsc.sdg.android.util.ShowHintMessage;
import com.samsung.sdsc.sdg.android.util.ShowLoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.apache.http.message.BasicNameValuePair;

public class UrgeResultActivity extends Activity implements CordovaInterface {
	private CordovaWebView cordovaview_sub;
	/**
	 * URL and ascCode stay null when the intent carries no extras.
	 */
	private String URL;
	private String ascCode;
	Context mCon; // Context type
	Dialog dialogProgress;
	
	private Button button_back_sub;
	private Button button_menu_sub;
	private Button button_menusetting_sub;
	
	private String Page_startTime;			//页面启动的时间
	/**
	 * Passed with Page_startTime to savePageLogDB in onDestroy to identify this page.
	 */
	private String statusPage = "ST007";	//页面代号
	
	/**
	 * Handed to Cordova through getThreadPool; a cached pool creates threads as needed and reuses
	 * idle ones.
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
			ascCode = bundle.getString("ascCode");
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
		// Binds the client to this view and installs it, so later in-page navigation goes through
		// shouldOverrideUrlLoading.
		viewClient.setWebView(cordovaview_sub);
		cordovaview_sub.setWebViewClient(viewClient);
		
		// Set after the view is built and read in onDestroy, so the logged span covers the whole
		// life of the page.
		Page_startTime = DatetimeUtil.getCurrentDateTime();
	}

    @Override  
    public boolean dispatchKeyEvent(KeyEvent event) {  
            // While the web view has history, only the first ACTION_DOWN of Back (repeat count 0)
            // goes back one page. The key-up and repeats are still consumed by returning true, so
            // the activity is not finished. With no history, super handles Back as usual.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && cordovaview_sub.canGoBack()) {  
                    if(event.getAction()==KeyEvent.ACTION_DOWN && event.getRepeatCount()==0){  
                            cordovaview_sub.goBack();
                    		System.out.println("onKeyDown++=========");
                    }  
                    return true;  
            }  
            return super.dispatchKeyEvent(event);  
    } 
    
	@Override
	protected void onStop() {
		// Runs every time the activity leaves the foreground, before super.onStop.
		UpdateRunningLogData.updataRunningLog(mCon);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Saves the start time and page code as one page-log record when the activity is
		// destroyed.
		new SavePageLogData().savePageLogDB(mCon, Page_startTime, statusPage);
		
		super.onDestroy();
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
				// Unlike hardware Back, this button finishes the activity at once, whatever web
				// history exists.
				finish();
				break;
			case R.id.button_home:
				intent = new Intent(mCon, MainMenuActivity.class);
				UrgeResultActivity.this.startActivity(intent);
				break;
			case R.id.button_setting:
				intent = new Intent(mCon, SettingActivity.class);
				UrgeResultActivity.this.startActivity(intent);
				break;
			}
		}
	};
	
	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
		// The plugin argument is dropped, and the request goes to the plain Activity method.
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onResume() {
		// Marks the app as in the foreground on every resume.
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

	/**
	 * Left empty, so no plugin is kept to receive activity results.
	 */
	@Override
	public void setActivityResultCallback(CordovaPlugin command) {

	}
	
	/**
	 * 查询服务中心
	 */
	Handler handler = new Handler() {

		// The handler is created with the activity, so messages run on the UI thread. Code 1
		// carries the JSON in obj, 2 means server failure and 3 means no result. Each case closes
		// the loading dialog first.
		@Override
		public void handleMessage(Message msg) {
			String message;

			switch (msg.what) {
			case 1:
				ShowLoadingDialog.closeDialog(dialogProgress);
				// 切换activity
				
				if (msg.obj != null && !msg.obj.equals("")) {
					String jsonString = (String) msg.obj;
					Intent intent = new Intent(mCon, ServiceResultListActivity.class);
					intent.putExtra("jsonmessage", jsonString);
					intent.putExtra("url", "file:///android_asset/www/sub_pages/1-2_service_center_list.html");
					startActivity(intent);
				}
				break;
			case 2:
				ShowLoadingDialog.closeDialog(dialogProgress);
				message = "服务器连接失败，请重新查询！";
				ShowHintMessage.showDialog(message, getActivity(), true);

				break;
			case 3:

				ShowLoadingDialog.closeDialog(dialogProgress);
				message = "没有查询到相应的结果！";
				ShowHintMessage.showDialog(message, getActivity(), true);
				break;

			}

		}

	};

	public void searchServiceCenter(String partner) {
		// The request carries a single "partner" name-value pair.
		List nvps = new ArrayList();

		nvps.add(new BasicNameValuePair("partner", partner));
		
		// Without a network, no dialog is shown and no thread starts; only the hint appears.
		if (AccessNetworkStateUtil.isNetworkAvailable(mCon)) {
			// Assigned before the thread starts, so the handler can close this dialog when the
			// reply arrives.
			dialogProgress = ShowLoadingDialog.showDialog("正在查询信息......",
					this.getActivity());

			String url = "https://api.example:9001/ss/ss/service/app/queryById";
			SearchServiceCenterThread searchservicecenter = new SearchServiceCenterThread(
					this, nvps, url);
			searchservicecenter.start();
		} else {
			String message = "您当前没有可用的网络环境,请检查网络,重新连接！";
			ShowHintMessage.showDialog(message, this.getActivity(), true);
		}
	}

	/**
	 * A static nested class, so it reaches the activity only through the explicit reference it is
	 * given, and it posts through activity.handler.
	 */
	static class SearchServiceCenterThread extends Thread {
		final UrgeResultActivity activity;
		List nvps = new ArrayList();
		String URL = "";

		public SearchServiceCenterThread(UrgeResultActivity activity,
				List nvps, String URL) {
			this.activity = activity;
			this.nvps = nvps;
			this.URL = URL;
		}

		@Override
		public void run() {

			String result = HttpRequestJson.executePost(URL, nvps);
			// Flag 0 sends code 1 with the raw result, -1 sends code 2 and 1 sends code 3. Any
			// other flag sends no message, so the handler does not run for this request.
			int flag = RetrievalJsonUtil.checkResult(result);

			if (flag == 0) {
				Message msg = new Message();
				msg.obj = result;
				msg.what = 1;
				activity.handler.sendMessage(msg);

			} else if (flag == -1) {
				Message msg = new Message();
				msg.what = 2; // 服务器链接失败，显示提示信息

				activity.handler.sendMessage(msg);
			} else if (flag == 1) {

				Message msg = new Message();
				msg.what = 3; // 没有查询到结果，显示提示信息

				activity.handler.sendMessage(msg);

			}

		}
	}
	
	/**
	 * Returns the ascCode extra read in onCreate, or null if there were no extras.
	 */
	public String getAscCode(){
		return this.ascCode;
	}
}
