/*
 * Shows a Cordova web page named in the launching intent and checks a server for a newer app
 * version. onCreate loads the page, reads the is_running flag and calls checkUpdateVersion, which
 * shows a loading dialog and starts UpdateThread. That thread posts iosType=ANDROID, parses the
 * JSON reply into an UpdateVersionMessageBeen and sends the handler message 0 with it, or message
 * 1 on any failure. The handler closes the dialog, keeps the result in the field been and pushes
 * the version name into the page's JavaScript. download and isShowDialog act only when that
 * result's version code is above the installed one.
 */
package com.samsung.sdsc.sdg.android.activity.systemsetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.SettingActivity;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.http.HttpRequestJson;
import com.samsung.sdsc.sdg.android.javabeen.UpdateVersionMessageBeen;
import com.samsung.sdsc.sdg.android.log.SavePageLogData;
import com.samsung.sdsc.sdg.android.log.UpdateRunningLogData;
import com.samsung.sdsc.sdg.android.util.AccessNetworkStateUtil;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;
import com.samsung.sdsc.sdg.android.util.ShowHintMessage;
import com.samsung.sdsc.sdg.android.util.ShowLoadingDialog;
import com.samsung.sdsc.sdg.android.util.SmartServiceConfig;
import com.samsung.sdsc.sdg.android.util.UpdateVersionDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemUpdateActivity extends Activity implements CordovaInterface {

	/**
	 * Handed to Cordova plugins through getThreadPool; the update check runs on its own
	 * UpdateThread, not on this pool.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	/**
	 * Saved with Page_startTime to the page log in onDestroy.
	 */
	private String statusPage = "ST035";// 统计日志中page

	private String URL;
	private String is_updata_url = "https://update.example:9001/ss/ss/version/app/versionRet";

	private Button button_menu_sub;
	private Button button_menusetting_sub;

	private Button button_back_sub;

	CordovaWebView cordovaview_sub;
	Context mCon;

	/**
	 * Message 0 posted from onCreate is handled only after onCreate returns, so by then
	 * checkUpdateVersion has already assigned this field.
	 */
	Dialog dialogProgress;// 仅用于更新检查版本使用

	private String Page_startTime;
	/**
	 * Read from the "app_variables" preferences in onCreate, defaulting to "false" when the key is
	 * absent; it decides where the back action goes.
	 */
	String is_running = "false";

	/**
	 * Stays null until the handler receives message 0; download shows a failure hint while it is
	 * null.
	 */
	UpdateVersionMessageBeen been = null;

	/**
	 * Created without a Looper argument while the activity is built, so it runs on the main
	 * thread, where the dialogs and web view may be touched.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ShowLoadingDialog.closeDialog(dialogProgress);
				been = (UpdateVersionMessageBeen) msg.obj;
				// 转义后再拼入 JavaScript 字符串
				String verName = String.valueOf(been.getVerName())
						.replace("\\", "\\\\").replace("'", "\\'");
				// For example, "2.1'b" becomes 2.1\'b, so the quote cannot close the single-quoted
				// JavaScript argument; a null name arrives as the text "null".
				cordovaview_sub.loadUrl("javascript:setNewVersionName('"
						+ verName + "')");
				break;
			// Sent when updateVersion returned null: a failed request, an empty reply, or JSON
			// missing a required key.
			case 1:
				ShowLoadingDialog.closeDialog(dialogProgress);
				ShowHintMessage.showDialog("服务器连接失败，请重新更新！",
						SystemUpdateActivity.this.getActivity(), true);
				cordovaview_sub.loadUrl("javascript:setNewVersionName('获取失败！')");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Every link is loaded into this same web view, and returning true stops the system from
	 * handing the URL to another app.
	 */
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
			switch (v.getId()) {
			case R.id.btn_back_sub:
				// With no "true"-like flag the main menu is started before finishing; otherwise
				// the activity only finishes and the previous screen reappears. dispatchKeyEvent
				// applies the same rule.
				if (is_running.equals("false")) {
					Intent intent = new Intent(mCon, MainMenuActivity.class);
					startActivity(intent);
					finish();
				} else {
					finish();
				}
				break;

			case R.id.btn_menu_sub:
				Intent intent_homepage = new Intent(mCon, MainMenuActivity.class);
				startActivity(intent_homepage);
				break;

			case R.id.btn_menusetting_sub:
				Intent intent_setting = new Intent(mCon, SettingActivity.class);
				startActivity(intent_setting);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Keeps the blocking network call off the main thread; its result reaches the UI only through
	 * the handler.
	 */
	class UpdateThread extends Thread {
		String url = null;

		public UpdateThread(String url) {
			this.url = url;
		}

		public void run() {
			UpdateVersionMessageBeen thisbeen = SystemUpdateActivity.this
					.updateVersion(this.url);
			// what 0 carries the parsed bean in obj; what 1 carries no object.
			Message msgMessage = new Message();
			if (thisbeen != null) {
				msgMessage.what = 0;
				msgMessage.obj = thisbeen;
			} else {
				msgMessage.what = 1;
			}
			handler.sendMessage(msgMessage);
		}
	}

	/**
	 * 
	 * 检测是否有新版本
	 * 
	 */

	public void checkUpdateVersion() {

		// When offline only a hint is shown, and neither the loading dialog nor the thread is
		// started.
		Boolean isnetAvailable = AccessNetworkStateUtil.isNetworkAvailable(mCon);
		if (isnetAvailable) {

			this.dialogProgress = ShowLoadingDialog.showDialog("正在检查是否有新版本......",
					SystemUpdateActivity.this.getActivity());
			UpdateThread updateThread = new UpdateThread(is_updata_url);
			updateThread.start();

		} else {
			ShowHintMessage.showDialog("您当前没有可用的网络环境,请检查网络,重新连接！",
					this.getActivity(), true);
		}
	}

	/**
	 * 返回实体been
	 * 
	 * */
	public UpdateVersionMessageBeen updateVersion(String Url) {

		// Any exception is caught, so the calling thread always gets a value, null meaning
		// failure, and always posts a message.
		UpdateVersionMessageBeen beenback = null;

		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("iosType", "ANDROID"));

			String strResult = HttpRequestJson.executePost(Url, nameValuePairs);

			// An empty or null reply skips parsing and leaves the result null.
			if (strResult != null && !"".equals(strResult)) {

				beenback = jsonParser(strResult);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return beenback;

	}

	public UpdateVersionMessageBeen jsonParser(String strResult) {

		// 新版本名
		String upappVersionStr = "";
		// 新版本号
		String upappBuildStr = "";
		// 更新版本说明
		String appnotesStr = "";
		// 下载路径
		String apppathStr = "";
		// 是否更新
		String appStateStr = "";

		UpdateVersionMessageBeen upbeen = null;

		try {

			// getString throws JSONException when any of the five keys is missing, which leaves
			// upbeen null and is reported as failure.
			JSONObject jsonobj = new JSONObject(strResult);

			upappVersionStr = jsonobj.getString("verName");

			upappBuildStr = jsonobj.getString("verCode");

			appnotesStr = jsonobj.getString("appmessage");

			apppathStr = jsonobj.getString("apppath"); // 下載路徑

			appStateStr = jsonobj.getString("state");

			// The first two constructor arguments are always empty strings here.
			upbeen = new UpdateVersionMessageBeen("", "", upappVersionStr,
					upappBuildStr, appnotesStr, apppathStr, appStateStr);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return upbeen;
	}

	/**
	 * The activity itself serves as the Cordova host activity.
	 */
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

	/**
	 * The plugin argument is dropped, so the result arrives in this activity's own
	 * onActivityResult and is not routed back to a plugin.
	 */
	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	public String nowVersionName() {
		String nowVersionName = SmartServiceConfig.getVerName(this);
		return nowVersionName;
	}

	/**
	 * Compares integer version codes, not names; e.g. installed 12 and server "13 " trims to 13,
	 * so the update dialog lists both names and the notes, while 12 gives the up-to-date hint. A
	 * non-numeric code throws NumberFormatException, which is not caught here.
	 */
	public void isShowDialog(UpdateVersionMessageBeen been) {
		int nowVersionCode = SmartServiceConfig.getVerCode(this);
		int newVersionCode = Integer.valueOf(been.getVerCode().trim());
		String update = been.getState();
		String nowVersonName = this.nowVersionName();

		System.out.println(nowVersionCode + "," + nowVersonName);
		StringBuffer sb = new StringBuffer();
		if (newVersionCode > nowVersionCode) {

			sb.append("旧版本：" + nowVersonName + "\n");
			sb.append("新版本：" + been.getVerName() + "\n");
			sb.append("更新内容：" + "\n");
			sb.append(been.getAppmessage());
			UpdateVersionDialog.showDialog(sb.toString(),
					SystemUpdateActivity.this, been.getApppath(), update);

		} else {
			ShowHintMessage.showDialog("当前已是最新版本！",
					SystemUpdateActivity.this.getActivity(), false);
		}

	}

	/**
	 * Uses the result kept by the handler; an ACTION_VIEW intent on apppath lets whichever app
	 * handles that URI perform the download.
	 */
	public void download() {
		if (been != null) {
			int nowVersionCode = SmartServiceConfig.getVerCode(this);
			int newVersionCode = Integer.valueOf(been.getVerCode().trim());
			String nowVersonName = this.nowVersionName();

			System.out.println(nowVersionCode + "," + nowVersonName);

			if (newVersionCode > nowVersionCode) {
				Intent intent = new Intent("android.intent.action.VIEW");
				Uri content_url = Uri.parse(been.getApppath());
				intent.setData(content_url);
				startActivity(intent);
			} else {
				ShowHintMessage.showDialog("当前已是最新版本！",
						SystemUpdateActivity.this.getActivity(), false);
			}
		} else {
			ShowHintMessage.showDialog("获取链接失败！", SystemUpdateActivity.this
					.getActivity(), false);
		}

	}

	/**
	 * Keys other than back keep default handling. Back is consumed for both down and up but acts
	 * only on up, so one press navigates once.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
			return super.dispatchKeyEvent(event);
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (is_running.equals("false")) {
				Intent intent = new Intent(mCon, MainMenuActivity.class);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
		}
		return true;
	}

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_news_sub);
		mCon = this;
		// Extras supply the page URL and an optional serialized bean; a bean is posted as message
		// 0 so the page gets a version name at once, while checkUpdateVersion below still queries
		// the server.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			URL = extras.getString("url");
			UpdateVersionMessageBeen been = (UpdateVersionMessageBeen) extras
					.getSerializable("versionMessageBeen");
			if (been != null) {
				Message msgMessage = new Message();
				msgMessage.what = 0;
				msgMessage.obj = been;
				handler.sendMessage(msgMessage);
			}
		}
		cordovaview_sub = (CordovaWebView) findViewById(R.id.cordovaview_sub);
		button_back_sub = (Button) findViewById(R.id.btn_back_sub);
		button_menu_sub = (Button) findViewById(R.id.btn_menu_sub);
		button_menusetting_sub = (Button) findViewById(R.id.btn_menusetting_sub);
		button_back_sub.setOnClickListener(buttonClickListener);
		button_menu_sub.setOnClickListener(buttonClickListener);
		button_menusetting_sub.setOnClickListener(buttonClickListener);
		// INVISIBLE hides the settings button but keeps its space in the layout.
		button_menusetting_sub.setVisibility(View.INVISIBLE);
		WebSettings settings = cordovaview_sub.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		cordovaview_sub.loadUrl(URL);
		// The client is given the web view before being installed on it.
		viewClient.setWebView(cordovaview_sub);
		cordovaview_sub.setWebViewClient(viewClient);

		// 获取当前时间作为进入页面时间
		Page_startTime = DatetimeUtil.getCurrentDateTime();
		SharedPreferences sharedPreferences = getSharedPreferences("app_variables",
				MODE_PRIVATE);
		is_running = sharedPreferences.getString("is_running", "false");
		System.out.println("is_running=" + is_running);
		// The server check runs on every creation of this activity, including when a bean was
		// passed in.
		SystemUpdateActivity.this.checkUpdateVersion();
	}

	@Override
	protected void onDestroy() {
		// Records the stay from Page_startTime under statusPage when the activity is destroyed.
		new SavePageLogData().savePageLogDB(mCon, Page_startTime, statusPage);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Calls flagonResume on a new Judge_Foreground_App each time the activity comes back to
		// the foreground.
		new Judge_Foreground_App(this).flagonResume();
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Calls updataRunningLog each time the activity leaves the screen.
		UpdateRunningLogData.updataRunningLog(mCon);
		super.onStop();
	}

}
