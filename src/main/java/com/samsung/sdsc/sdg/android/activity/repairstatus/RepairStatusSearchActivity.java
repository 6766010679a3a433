/*
 * Shows a repair-status search page in a Cordova web view whose address comes from the launching
 * intent's "url" extra. The two public search methods build a name/tel/repairNumber form, show a
 * loading dialog and start a RepairStatusThread that posts the form and classifies the JSON reply.
 * The thread reports back through handler message codes 1 to 3, and the handler closes the dialog
 * and either opens RepairStatusResultActivity with the raw JSON or shows a hint. onStart sets the
 * audio mode and may play a voice prompt, onStop releases the player and restores normal mode, and
 * onDestroy writes the page log.
 */
package com.samsung.sdsc.sdg.android.activity.repairstatus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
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
import com.samsung.sdsc.sdg.android.log.SavePageLogData;
import com.samsung.sdsc.sdg.android.log.UpdateRunningLogData;
import com.samsung.sdsc.sdg.android.util.AccessNetworkStateUtil;
import com.samsung.sdsc.sdg.android.util.CheckSettingStatus;
import com.samsung.sdsc.sdg.android.util.CheckUtil;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;
import com.samsung.sdsc.sdg.android.util.RetrievalJsonUtil;
import com.samsung.sdsc.sdg.android.util.ShowHintMessage;
import com.samsung.sdsc.sdg.android.util.ShowLoadingDialog;
import com.samsung.sdsc.sdg.android.util.VoicePlayRecord;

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

/**
 * 维修进度查询界面
 */
public class RepairStatusSearchActivity extends Activity implements CordovaInterface{
	private CordovaWebView cordovaview_sub;
	private Button button_back_sub;
	private Button button_menu_sub;
	private Button button_menusetting_sub;
	private String URL;
	/**
	 * Set in onCreate and read in onDestroy, where it goes into the page log together with
	 * statusPage.
	 */
	private String Page_startTime;               //页面开始时间
	private String statusPage="ST005";           //状态字段
	private AudioManager audioManager;
	Context mCon;
	/**
	 * Created only by play() and released in both onStop and onDestroy, so a later play() after a
	 * stop builds a new player.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Handed to Cordova through getThreadPool; the repair searches start their own Thread instead
	 * of using this pool.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	/**
	 * Holds the loading dialog from the latest search; every handled result code closes it before
	 * doing anything else.
	 */
	Dialog dialogProgress;
	/**
	 * This handler is created while the activity is being constructed on the main thread, so its
	 * messages are handled there and it may touch dialogs and start activities for the worker
	 * thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {                             //处理接收到的消息
			String str;
			switch (msg.what) {
			case 1:    // 返回正确数据
				ShowLoadingDialog.closeDialog(dialogProgress);
				// A null or empty reply only closes the dialog, and the user stays on the search
				// page.
				if(msg.obj != null && !msg.obj.equals("")){
					str = (String)msg.obj;
					Intent intent=new Intent(mCon,RepairStatusResultActivity.class);
					intent.putExtra("url", "file:///android_asset/www/sub_pages/3_1_2_repair_status_result.html");
					intent.putExtra("repairstatusresult", str);
					startActivity(intent);
				}
				break;
			case 2:   
				ShowLoadingDialog.closeDialog(dialogProgress);
				ShowHintMessage.showDialog("服务器连接异常，请重新查询！", getActivity(), true);//服务器异常
				break;
			case 3:    // 未查询到维修信息
				ShowLoadingDialog.closeDialog(dialogProgress);
				ShowHintMessage.showDialog("很抱歉！未查询到您输入的维修信息，请重新输入查询条件 ，谢谢！", getActivity(), true);
				break;
			default:
				break;
			}
		}
	};
	// 网页内容加载处理
	private CordovaWebViewClient viewClient = new CordovaWebViewClient(this) {
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			System.out.println("onPageStarted+++++");
			super.onPageStarted(view, url, favicon);
		}

		public void onPageFinished(WebView view, String url) {
			System.out.println("onPageFinished++++++");
			super.onPageFinished(view, url);
		}

		// Loads each requested address into this same view and returns true, so navigation stays
		// inside the web view.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			System.out.println("shouldOverrideUrlLoading+++++===");
			return true;
		}

	};
	
	/**
	 * 处理键盘事件
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    // Both the down and up events of Back are consumed while the web view has history, so the
	    // activity is not finished until the page history is used up.
	    boolean is0k=false;
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& cordovaview_sub.canGoBack()) {
			is0k=true;
			// Only the first down press steps back, so holding the key goes back one page rather
			// than one page per repeat.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			    cordovaview_sub.goBack();
				System.out.println("onKeyDown++=========");
			}
		}else{
			is0k=super.dispatchKeyEvent(event);
		}
	     return is0k;
	}
	
	// 底部三个按钮的相应事件
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		// Back finishes this screen, while Menu and Setting open their screens on top of it
		// without finishing it.
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_back_sub:
				finish();
				break;
			case R.id.button_menu_sub:
				Intent intent = new Intent(mCon, MainMenuActivity.class);
				startActivity(intent);
				break;
			case R.id.button_menusetting_sub:
				Intent intent2 = new Intent(mCon, SettingActivity.class);
				startActivity(intent2);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cordovawebview_sub);
		mCon = this;
		System.out.println("RepairStatusSearchActivity");
		Bundle bundle = this.getIntent().getExtras();
		// With no extras URL stays null, and that null is what gets loaded below.
		if(bundle !=null){
			this.URL = bundle.getString("url");
		}
		cordovaview_sub = (CordovaWebView)this.findViewById(R.id.cordovaview_sub);
		button_back_sub = (Button) findViewById(R.id.button_back_sub);
		button_menu_sub = (Button) findViewById(R.id.button_menu_sub);
		button_menusetting_sub = (Button) findViewById(R.id.button_menusetting_sub);
		button_back_sub.setOnClickListener(buttonClickListener);
		button_menu_sub.setOnClickListener(buttonClickListener);
		button_menusetting_sub.setOnClickListener(buttonClickListener);
		WebSettings settings = cordovaview_sub.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		cordovaview_sub.loadUrl(URL);
		// The client is given the view reference before it is attached to that view.
		viewClient.setWebView(cordovaview_sub);
		cordovaview_sub.setWebViewClient(viewClient);
		cordovaview_sub.requestFocus();
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		System.out.println("dm.density=" + dm.density+ ",dm.densityDpi=" + dm.densityDpi);
		System.out.println("dm.widthPixels=" + dm.widthPixels+ ",dm.heightPixels=" + dm.heightPixels);
		// Screen width as a percentage of a 640-pixel baseline, for example 720 px gives 720 / 640
		// * 100 = 112.5, cut to 112; it is only printed.
		int viewscala = (int) (dm.widthPixels / 640f * 100);
		
		System.out.println("viewscala=" + viewscala);
		Page_startTime = DatetimeUtil.getCurrentDateTime();           //页面开始时间获取
		// Fetched here because onStart, which runs after onCreate, sets the mode on it.
		audioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
	}
	
	@Override
	protected void onDestroy() {
		// Logs the page under status code ST005 using the start time captured in onCreate, before
		// the player is released.
		new SavePageLogData().savePageLogDB(mCon,Page_startTime,statusPage);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer=null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		new Judge_Foreground_App(this).flagonResume();
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		//设置扬声器状态

		if (CheckSettingStatus.checkSpeakerStatus(mCon)) {		    //正常模式（扩音器开启）
		    audioManager.setMode(AudioManager.MODE_NORMAL);
		}else{												        //通话模式
            audioManager.setMode(AudioManager.MODE_IN_CALL);
		}

		//通话状态下播放一次语音提示：
		if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {		//允许语音提示
		    if(CheckUtil.isCall(mCon)) {                            //通话中状态
                // The prompt plays only while a call is active and only if the once-only record
                // under this key allows it, and onStop updates the record under the same key.
                if (VoicePlayRecord.isVoicePlayOnce(mCon, "voice_repairstatussearch")) {
                    this.play();
                }
            }
		}


		super.onStart();
	}


	@Override
	protected void onStop() {
		UpdateRunningLogData.updataRunningLog(mCon);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer=null;
		}
		if(audioManager != null){
			// Undoes the in-call mode that onStart may have set, so other screens start from
			// normal mode.
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}

		//记录播放次数：
        if (CheckSettingStatus.checkVoicepromptStatus(mCon))  {
            // Updated only when voice prompts are enabled, which matches the condition onStart
            // checks before playing.
            VoicePlayRecord.setVoicePlayState(mCon, "voice_repairstatussearch");
        }

		super.onStop();
	}


	/**
	 * 通过姓名和联系方式来查询维修进度
	 * （维修单号用空字符串来替代）
	 */
	public void searchRepairStatusByNameandTel(String name,String tel){
		System.out.println(name+","+tel);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("name", name));
		list.add(new BasicNameValuePair("tel", tel));
		// The form always carries all three fields, and the unused repairNumber is sent as an
		// empty string.
		list.add(new BasicNameValuePair("repairNumber", ""));
		// Without a network no dialog is shown and no thread starts, so the handler receives
		// nothing.
		if(AccessNetworkStateUtil.isNetworkAvailable(mCon)){
			dialogProgress = ShowLoadingDialog.showDialog("正在查询信息......",getActivity());
			RepairStatusThread thread = new RepairStatusThread(list, "https://repair-service.example:9001/ss/ss/statusQuery/app/byRepairNumber");
			thread.start();
		}else{
			ShowHintMessage.showDialog("没有可用的网络，请检查网络连接，谢谢！", getActivity(), true);
		}
	}
	/**
	 * 通过维修单号来查询维修进度信息
	 * （姓名和联系方式用空字符串替代）
	 */
	public void searchRepairStatusByNumber(String repairNumber){
		System.out.println(repairNumber);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("name", ""));
		list.add(new BasicNameValuePair("tel", ""));
		list.add(new BasicNameValuePair("repairNumber", repairNumber));
		if(AccessNetworkStateUtil.isNetworkAvailable(mCon)){
			dialogProgress = ShowLoadingDialog.showDialog("正在查询信息......",getActivity());
			RepairStatusThread thread = new RepairStatusThread(list, "https://repair-service.example:9001/ss/ss/statusQuery/app/byRepairNumber");
			thread.start();
		}else{
			ShowHintMessage.showDialog("您当前没有可用的网络环境,请检查网络,重新连接！", getActivity(), true);
		}
	}
	/**
	 * Runs one HTTP post off the main thread and reports only through the outer handler, because
	 * it must not touch the UI itself.
	 */
	class RepairStatusThread extends Thread {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		String URL = "";
		public RepairStatusThread(List<NameValuePair> list,String URL) {
			this.list = list;
			this.URL = URL;
		}

		@Override
		public void run() {
			String jsonString = HttpRequestJson.executePost(URL, list);
			// checkResult maps the reply to a code, and 0, -1 and 1 become handler messages 1
			// (data), 2 (server error) and 3 (nothing found).
			int result = RetrievalJsonUtil.checkResult(jsonString);
			if (result == 0) {
				Message msg = new Message();
				// The raw JSON string rides along as msg.obj, and the handler passes it unchanged
				// to the result screen.
				msg.obj = jsonString;
				msg.what = 1;
				handler.sendMessage(msg);
			} else if(result == -1){
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}else if(result == 1){
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}
	}
	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {

	}

	@Override
	public void startActivityForResult(CordovaPlugin plugin, Intent intent,
			int requestCode) {
		// The plugin argument is not stored, so the request goes straight to the Activity's own
		// startActivityForResult.
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public Activity getActivity() {
		// Returns this activity, which the dialogs and the audio service lookup use as their
		// context.
		return this;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}


	/**
	 * 播放语音提示
	 */
	private void play(){
		// The player is built from the raw voice resource on the first call, and an existing one
		// is reset before start.
		if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(mCon, R.raw.vorepairsearch);
		} else {
			mediaPlayer.reset();
		}
		mediaPlayer.start();
	}
}
