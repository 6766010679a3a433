/*
 * Hosts the evaluation page from the "url" extra in a Cordova web view, with the same title bar,
 * back-key history handling and log hooks as the contact screen, under its own page code.
 * updateEvaluate takes the satisfaction, comment and phone number, adds the device record that
 * findDeviceInfo reads through the content resolver and, when the network is up, opens a loading
 * dialog and starts EvaluateThread. That thread posts the form to the WebAPI, turns the code from
 * RetrievalJsonUtil.checkResult into a message, and the main-thread handler closes the dialog and
 * shows the matching hint. dialogProgress is the state that updateEvaluate and the handler share.
 */
package com.samsung.sdsc.sdg.android.activity.systemsetting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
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
import com.samsung.sdsc.sdg.android.http.HttpRequestJson;
import com.samsung.sdsc.sdg.android.javabeen.DeviceInfoBeen;
import com.samsung.sdsc.sdg.android.log.SSDataBaseUtil;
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

/**
 * 评价系统
 * 
 * 
 */

public class EvaluateActivity extends Activity implements CordovaInterface {

	Context mCon;
	private CordovaWebView cordovaview_sub;
	private Button button_back_sub, button_menu_sub, button_menusetting_sub;
	private String URL;
	/**
	 * Loading dialog opened in updateEvaluate and closed by each of the handler's four message
	 * cases.
	 */
	Dialog dialogProgress;
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	
	/**
	 * Page code passed to the page log in onDestroy with Page_startTime.
	 */
	private String statusPage = "ST031";

	private String Page_startTime;

	/**
	 * While the view has history, back is consumed so the screen stays open, but goBack runs only
	 * on the first down event; otherwise default handling finishes the activity.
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

	/**
	 * Returns the first row of the device table as a DeviceInfoBeen, or null when the table has no
	 * rows. Column indexes are looked up by name, so the projection must keep these column names.
	 */
	public DeviceInfoBeen findDeviceInfo() {
		DeviceInfoBeen deviceInfoBeen = null;
		String[] projection = { BaseColumns._ID,
				"item_code",// 设备商品码
				"device_brand",// 设备品牌
				"device_model",// 设备型号
				"ios_type",// 操作系统
				"ios_version",// 操作系统版本
				"setting_fst_date",// 设定数据首次日時

		};
		Cursor cursor = getContentResolver().query(SSDataBaseUtil.URI_DEVICE,
				projection, null, null, null);
		// On a fresh cursor moveToNext lands on the first row; any later rows are ignored.
		if (cursor.moveToNext()) {
			int idIndex = cursor.getColumnIndex(BaseColumns._ID);
			int deviceIdIndex = cursor
					.getColumnIndex("item_code");
			int propIndex = cursor
					.getColumnIndex("device_brand");
			int valueIndex = cursor
					.getColumnIndex("device_model");
			int ios_typeIndex = cursor
					.getColumnIndex("ios_type");
			int ios_versionIndex = cursor
					.getColumnIndex("ios_version");
			int setting_fst_dateIndex = cursor
					.getColumnIndex("setting_fst_date");

			int device_id;
			String item_code;
			String device_brand;
			String device_model;
			String ios_type;
			String ios_version;
			String setting_fst_date;

			device_id = cursor.getInt(idIndex);
			item_code = cursor.getString(deviceIdIndex);
			device_brand = cursor.getString(propIndex);
			device_model = cursor.getString(valueIndex);
			ios_type = cursor.getString(ios_typeIndex);
			ios_version = cursor.getString(ios_versionIndex);
			setting_fst_date = cursor.getString(setting_fst_dateIndex);

			deviceInfoBeen = new DeviceInfoBeen(device_id, item_code,
					device_brand, device_model, ios_type, ios_version,
					setting_fst_date);
		}
		// The cursor is closed whether or not a row was found.
		cursor.close();
		return deviceInfoBeen;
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
		Bundle bundle = getIntent().getExtras();
		// URL is set only when the launching intent carries extras.
		if (bundle != null) {
			URL = bundle.getString("url");
		}

		// 标题栏
		cordovaview_sub = (CordovaWebView) findViewById(R.id.cordovaview_sub);

		button_back_sub = (Button) findViewById(R.id.button_back_sub);
		button_menu_sub = (Button) findViewById(R.id.button_menu_sub);
		button_menusetting_sub = (Button) findViewById(R.id.button_menusetting_sub);
		// 设置监听器
		button_back_sub.setOnClickListener(buttonClickListener);
		button_menu_sub.setOnClickListener(buttonClickListener);
		button_menusetting_sub.setOnClickListener(buttonClickListener);
		// Hidden after its listener is attached, so the settings case in buttonClickListener
		// cannot be reached by tapping.
		button_menusetting_sub.setVisibility(View.INVISIBLE);

		// 设置具体页面
		WebSettings webSettings = cordovaview_sub.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		cordovaview_sub.loadUrl(URL);

		// Bound before being installed, so the Cordova callbacks act on this view.
		viewClient.setWebView(cordovaview_sub);

		cordovaview_sub.setWebViewClient(viewClient);
		Page_startTime = DatetimeUtil.getCurrentDateTime();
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
			// Each navigation loads in the same view; returning true keeps the system from opening
			// the link elsewhere.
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
	 * Created with the activity on the main thread, so handleMessage runs there. EvaluateThread
	 * posts here instead of touching dialogs from its own thread. Each case closes dialogProgress
	 * first and then shows a hint.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent when checkResult returns 0.
			case 0:// 评价成功
				ShowLoadingDialog.closeDialog(dialogProgress);
				ShowHintMessage.showDialog("提交成功,谢谢您的宝贵意见！",
						EvaluateActivity.this.getActivity(), false);
				break;
			// Sent when checkResult returns -1.
			case 1:// 链接服务器失败
				ShowLoadingDialog.closeDialog(dialogProgress);
				ShowHintMessage.showDialog("服务器连接失败，请重新提交！",
						EvaluateActivity.this.getActivity(), true);
				break;
			// Sent when checkResult returns 1.
			case 2:// 评价失败,请稍候再次提交,谢谢！
				ShowLoadingDialog.closeDialog(dialogProgress);
				ShowHintMessage.showDialog("提交失败,请稍候再次提交,谢谢！",
						EvaluateActivity.this.getActivity(), true);
				break;
			// Sent when checkResult returns 2; the hint says a submission was already made today.
			case 3:
				ShowLoadingDialog.closeDialog(dialogProgress);
				ShowHintMessage.showDialog("您今天已经提交过宝贵意见了，请明天再次提交！",
						EvaluateActivity.this.getActivity(), false);
				break;
			}
		}
	};

	@Override
	public Object onMessage(String id, Object data) {
		// Returns null for every Cordova message.
		return null;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {

	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
		// Forwards only the intent and request code; the plugin argument is not used.
		super.startActivityForResult(intent, requestCode);

	}

	// 调用提交评价的WebAPI
	public void updateEvaluate(String satisfaction, String comment, String tel) {
		// Builds ten form fields: the three user values first, then seven device fields. device_id
		// is sent as its decimal string, so id 5 becomes "5".
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		// Every getter below is called on this result, so the device table needs a row before a
		// submission.
		DeviceInfoBeen deviceInfoBeen = findDeviceInfo();
		// 得到数据库中的设备信息
		nameValuePairs.add(new BasicNameValuePair("satisfactioin", satisfaction));
		nameValuePairs.add(new BasicNameValuePair("comment", comment));
		nameValuePairs.add(new BasicNameValuePair("phoneNumber", tel));

		nameValuePairs.add(new BasicNameValuePair("device_brand", deviceInfoBeen
				.getDevice_brand()));
		nameValuePairs.add(new BasicNameValuePair("setting_fst_date", deviceInfoBeen
				.getSetting_fst_date()));
		nameValuePairs.add(new BasicNameValuePair("device_model", deviceInfoBeen
				.getDevice_model()));
		nameValuePairs.add(new BasicNameValuePair("ios_type", deviceInfoBeen
				.getIos_type()));
		nameValuePairs.add(new BasicNameValuePair("ios_version", deviceInfoBeen
				.getIos_version()));
		nameValuePairs.add(new BasicNameValuePair("item_code", deviceInfoBeen
				.getItem_code()));
		nameValuePairs.add(new BasicNameValuePair("device_id", String
				.valueOf(deviceInfoBeen.getDevice_id())));

		System.out.println(satisfaction + ',' + comment + ',' + tel + ','
				+ deviceInfoBeen.toString());

		// 调用WebAPI
		final String URL = "https://service.example:9001/ss/ss/commentbLog/app/saveCommentbLog";
		// Without a network only a hint is shown and nothing is sent. With a network the dialog is
		// stored in dialogProgress before the thread starts, so the handler always has it to
		// close.
		if (AccessNetworkStateUtil.isNetworkAvailable(mCon)) {
			dialogProgress = ShowLoadingDialog.showDialog("正在提交信息......",
					EvaluateActivity.this.getActivity());
			new EvaluateThread(nameValuePairs, URL).start();
		} else {
			ShowHintMessage.showDialog("没有可用的网络，请检查网络连接，谢谢！",
					EvaluateActivity.this.getActivity(), true);
		}
	}

	// 提交评价信息的线程
	class EvaluateThread extends Thread {
		/**
		 * Both fields are replaced by the constructor arguments before run uses them.
		 */
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		String URL = "";

		public EvaluateThread(List<BasicNameValuePair> nameValuePairs,
				String url) {
			list = nameValuePairs;
			URL = url;
		}

		@Override
		public void run() {
			// Runs on the worker thread, which keeps the blocking POST off the UI thread.
			String result = HttpRequestJson.executePost(URL, list);
			// The code maps to a message as 0→0, -1→1, 1→2 and 2→3; any other value posts no
			// message.
			int check = RetrievalJsonUtil.checkResult(result);
			if (check == 0) {
				Message message = new Message();
				// The raw result rides along only on success; the handler does not read it.
				message.obj = result;
				message.what = 0;
				handler.sendMessage(message);
			} else if (check == -1) {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			} else if (check == 1) {
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			}else if (check == 2) {
				Message message = new Message();
				message.what = 3;
				handler.sendMessage(message);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Saves the page log before the superclass teardown, using the start time set in onCreate.
		new SavePageLogData().savePageLogDB(EvaluateActivity.this, Page_startTime, statusPage);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The foreground flag is set before the superclass resume runs.
		new Judge_Foreground_App(EvaluateActivity.this).flagonResume();
		super.onResume();
	}

	@Override
	protected void onStop() {
		// The running log is updated each time the screen stops, before the superclass handling.
		UpdateRunningLogData.updataRunningLog(EvaluateActivity.this);
		super.onStop();
	}
	
	
	
	
}
