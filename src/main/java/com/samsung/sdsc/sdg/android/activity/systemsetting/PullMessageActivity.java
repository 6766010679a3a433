package com.samsung.sdsc.sdg.android.activity.systemsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.SettingActivity;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.log.SSDataBaseUtil;
import com.samsung.sdsc.sdg.android.log.SavePageLogData;
import com.samsung.sdsc.sdg.android.log.UpdateRunningLogData;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息界面：列出已收到的推送消息
 */
public class PullMessageActivity extends Activity implements CordovaInterface {

	Context mCon;
	CordovaWebView cordovaview_sub;
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	private String statusPage = "ST032";
	private String Page_startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webinfo_sub);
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

	/**
	 * 已存的推送消息，新的在前：[{notid, nottitle, notmessage, notdate}]
	 */
	public JSONArray setPullMessageData() {
		JSONArray messages = new JSONArray();
		String[] columns = new String[] { SSDataBaseUtil.NOTID, SSDataBaseUtil.NOTTITLE,
				SSDataBaseUtil.NOTMESSAGE, SSDataBaseUtil.NOTDATE };
		Cursor cursor = getContentResolver().query(SSDataBaseUtil.URI_PULLMESSAGE, columns, null, null, "_id desc");
		try {
			while (cursor.moveToNext()) {
				JSONObject message = new JSONObject();
				for (int i = 0; i < columns.length; i++) {
					message.put(columns[i], cursor.getString(i));
				}
				messages.put(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return messages;
	}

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
