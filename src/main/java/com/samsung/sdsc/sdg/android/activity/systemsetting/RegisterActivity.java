package com.samsung.sdsc.sdg.android.activity.systemsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

/**
 * 注册界面
 */
public class RegisterActivity extends Activity implements CordovaInterface {

	Context mCon;
	CordovaWebView cordovaview_sub;
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	private String statusPage = "ST033";
	private String Page_startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ln_register);
		mCon = this;
		cordovaview_sub = (CordovaWebView) findViewById(R.id.cordovaview_sub);
		findViewById(R.id.button_back_sub).setOnClickListener(buttonClickListener);
		findViewById(R.id.button_menu_sub).setOnClickListener(buttonClickListener);
		Button button_menusetting_sub = (Button) findViewById(R.id.button_menusetting_sub);
		button_menusetting_sub.setOnClickListener(buttonClickListener);
		button_menusetting_sub.setVisibility(View.INVISIBLE);

		cordovaview_sub.getSettings().setJavaScriptEnabled(true);
		cordovaview_sub.loadUrl(getIntent().getStringExtra("url"));
		Page_startTime = DatetimeUtil.getCurrentDateTime();
	}

	// 监听事件
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_back_sub:
				finish();
				break;
			case R.id.button_menu_sub:
				startActivity(new Intent(mCon, MainMenuActivity.class));
				break;
			case R.id.button_menusetting_sub:
				startActivity(new Intent(mCon, SettingActivity.class));
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		new SavePageLogData().savePageLogDB(mCon, Page_startTime, statusPage);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		new Judge_Foreground_App(this).flagonResume();
		super.onResume();
	}

	@Override
	protected void onStop() {
		UpdateRunningLogData.updataRunningLog(mCon);
		super.onStop();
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
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}
}
