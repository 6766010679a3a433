package com.samsung.sdsc.sdg.android.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.log.SSDataBaseUtil;
import com.samsung.sdsc.sdg.android.log.UpdateRunningLogData;
import com.samsung.sdsc.sdg.android.service.SmartSystemService;
import com.samsung.sdsc.sdg.android.util.HtmlUrlUtil;
import com.samsung.sdsc.sdg.android.util.SmartServiceConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

/**
 * 主菜单：承载main_android.html，页面通过FromMainMenuToSubMenu插件进入各子菜单
 */
public class MainMenuActivity extends Activity implements CordovaInterface {

	private CordovaWebView cordovaview;
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	private CordovaPlugin activityResultCallback;

	private Button button_menusetting;
	private TextView text_version;

	private OnClickListener buttonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.button_menusetting) {
				// event of setting button
				startActivity(new Intent(MainMenuActivity.this, SettingActivity.class));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ln_mainmenu);

		text_version = (TextView) findViewById(R.id.text_version);
		text_version.setText("V" + SmartServiceConfig.getVerName(this));
		button_menusetting = (Button) findViewById(R.id.button_menusetting);
		button_menusetting.setOnClickListener(buttonClickListener);

		cordovaview = (CordovaWebView) findViewById(R.id.cordovaview);
		cordovaview.getSettings().setJavaScriptEnabled(true);
		cordovaview.loadUrl(HtmlUrlUtil.MAINMENU_URL);
		// 推送消息与日志上传的后台服务
		startService(new Intent(this, SmartSystemService.class));
	}

	public Context getContext() {
		return this;
	}

	/**
	 * 把页面取得的网络类型写入本次运行日志(running_log)
	 * @param wifiStatus 网络类型，取不到时为""
	 */
	public void updataInternetType(String wifiStatus) {
		SharedPreferences sp = getSharedPreferences("sslog", Context.MODE_PRIVATE);
		String running_id = sp.getString("running_log_id", "1");
		ContentValues values = new ContentValues();
		values.put(SSDataBaseUtil.INTERNET_TYPE, wifiStatus);
		getContentResolver().update(SSDataBaseUtil.URI_RUNNING, values, "_id=?",
				new String[] { running_id.trim() });
	}

	@Override
	protected void onResume() {
		//save app status
		new Judge_Foreground_App(this).flagonResume();
		super.onResume();
	}

	@Override
	protected void onStop() {
		UpdateRunningLogData.updataRunningLog(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (isFinishing()) {
			// 退出：本次运行的日志已写完，交后台服务上传
			startService(new Intent(this, SmartSystemService.class).setAction(SmartSystemService.UPLOAD_LOG));
		}
		if (cordovaview != null) {
			cordovaview.handleDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (activityResultCallback != null) {
			activityResultCallback.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		activityResultCallback = plugin;
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
		activityResultCallback = command;
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
