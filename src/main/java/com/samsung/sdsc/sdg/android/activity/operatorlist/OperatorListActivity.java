package com.samsung.sdsc.sdg.android.activity.operatorlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.SettingActivity;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.log.UpdateRunningLogData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

/**
 * 操作员列表：页面通过TelandSMSPlugin.extensiontel拨打总机号码及分机号
 */
public class OperatorListActivity extends Activity implements CordovaInterface {

	private CordovaWebView cordovaview_sub;
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	private String URL;
	Context mCon;

	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.button_back_sub:
				finish();
				break;
			case R.id.button_menu_sub:
				startActivity(new Intent(mCon, MainMenuActivity.class));
				break;
			case R.id.button_menusetting_sub:
				startActivity(new Intent(mCon, SettingActivity.class));
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ln_submenu);
		mCon = this;
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			URL = bundle.getString("url");
		}
		cordovaview_sub = (CordovaWebView) findViewById(R.id.cordovaview_sub);
		((Button) findViewById(R.id.button_back_sub)).setOnClickListener(buttonClickListener);
		((Button) findViewById(R.id.button_menu_sub)).setOnClickListener(buttonClickListener);
		((Button) findViewById(R.id.button_menusetting_sub)).setOnClickListener(buttonClickListener);
		cordovaview_sub.getSettings().setJavaScriptEnabled(true);
		cordovaview_sub.loadUrl(URL);
	}

	/**
	 * 拨打号码，接通后等待再拨分机号
	 * @param tel 总机号码
	 * @param mapper 分机号，可为空
	 */
	public void callExtensionNumber(String tel, String mapper) {
		String number = tel.trim();
		if (mapper != null && !"".equals(mapper.trim())) {
			number = number + "," + mapper.trim();
		}
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number)));
		startActivity(intent);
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

	@Override
	public Activity getActivity() {
		return this;
	}
}
