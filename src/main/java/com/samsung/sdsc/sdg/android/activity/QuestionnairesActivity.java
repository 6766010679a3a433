/*
 * Shows a feedback form that takes a yes/no answer, an optional comment and a required mobile
 * number, in a window sized to 90% of the screen. The submit listener checks the input in a fixed
 * order. When every check passes, submitEvaluate reads the first device row through the content
 * resolver, builds form pairs and, if a network is available, starts EvaluateThread to POST them.
 * The thread turns the JSON result code into a message for handler. Handler closes the loading
 * dialog held in dialogProgress and shows the outcome hint on the UI thread. Lifecycle callbacks
 * record the page start time, the foreground flag and the page and running logs.
 */
package com.samsung.sdsc.sdg.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.javabeen.DeviceInfoBeen;
import com.samsung.sdsc.sdg.android.http.HttpRequestJson;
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
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

public class QuestionnairesActivity extends Activity{
	
	private Button mBtnSubmit,mBtnExit;
	private RadioGroup mRadioGroup;
	RadioButton mRadioBtnYes,mRadioBtnNo;
	EditText mEditTextComment,mEditTextPhone;
	/**
	 * Holds "Y" or "N" from the radio group. It stays null until a button is checked, and the
	 * submit checks require a checked button before this value is used.
	 */
	String mResolve;
	private Context mCon;
	
	/** Dialog. */
	Dialog dialogProgress;
	/**
	 * Set in onCreate and passed with statusPage to the page log in onDestroy.
	 */
	private String Page_startTime;
	private String statusPage = "ST031";
	
	/**
	 * Must run after setContentView in onCreate, because findViewById looks up views in that
	 * layout; the two text fields share one focus listener and the two buttons share one click
	 * listener.
	 */
	private void init() {
		this.mEditTextComment = (EditText) findViewById(R.id.questionnaires_edittext_comment);
		this.mEditTextPhone = (EditText) findViewById(R.id.questionnaires_edittext_phone);
		this.mBtnSubmit = (Button) findViewById(R.id.questionnaires_btn_submit);
		this.mBtnExit = (Button) findViewById(R.id.questionnaires_btn_exit);
		this.mRadioGroup = (RadioGroup) findViewById(R.id.questionnaires_radioGroup);
		this.mRadioBtnYes =  (RadioButton) findViewById(R.id.questionnaires_radioButton_yes);
		this.mRadioBtnNo = (RadioButton) findViewById(R.id.questionnaires_radioButton_no);

		this.mEditTextComment
				.setOnFocusChangeListener(mOnFocusChangeListener);
		this.mEditTextPhone
				.setOnFocusChangeListener(mOnFocusChangeListener);
		this.mBtnSubmit.setOnClickListener(mOnClickListener);
		this.mBtnExit.setOnClickListener(mOnClickListener);
		this.mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);

	}

	// Handles the submit and exit buttons; submit validates the input first
	private android.view.View.OnClickListener mOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.questionnaires_btn_exit: //取消按钮
				// Brings up the home screen, then ends the whole process rather than only this
				// activity.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
			case R.id.questionnaires_btn_submit:  //提交按钮
				// The checks run in this order, and only the first failing one shows its hint, so
				// the number is not checked until an answer is chosen.
				if(!(mRadioBtnYes.isChecked() || mRadioBtnNo.isChecked())){
					ShowHintMessage.showDialog("请选择“是”或“否”后再提交，\n谢谢！", QuestionnairesActivity.this,false);	
				}else if((mEditTextComment!=null&&mEditTextComment.getText().length()!=0) && (mEditTextComment.getText().length()<10||mEditTextComment.getText().length()>500)){
					ShowHintMessage.showDialog("至少输入10个字", QuestionnairesActivity.this,false);
					mEditTextComment.requestFocus();
				}else if((mEditTextPhone!=null&&mEditTextPhone.getText().length()==0) ){
					ShowHintMessage.showDialog("请填写手机号，以便客服人员与您联系，谢谢！", QuestionnairesActivity.this,false);
					mEditTextPhone.requestFocus();
				}else if((mEditTextPhone!=null && !Pattern.matches("(^[1][3][0-9]{9}$)|(^[1][5][0-9]{9}$)|(^[1][8][0-9]{9}$)|(^[1][7][0-9]{9}$)", mEditTextPhone.getText().toString())) ){
					ShowHintMessage.showDialog("联系电话输入格式不正确！", QuestionnairesActivity.this,false);
					mEditTextPhone.requestFocus();
				}else{
					String comment = mEditTextComment!=null?mEditTextComment.getText().toString():"";
					String phone = mEditTextPhone!=null?mEditTextPhone.getText().toString():"";
					
					submitEvaluate(mResolve, comment, phone);
				}
				break;
			}
		}
	};
	// stores the selected answer as "Y" or "N"
	private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any other id leaves mResolve unchanged.
			switch(checkedId){
			case R.id.questionnaires_radioButton_yes:
				mResolve = "Y";
				break;
			case R.id.questionnaires_radioButton_no:
				mResolve = "N";
				break;
			}
		}
	};
	
	// hides the hint while the field has focus and restores it afterwards
	private OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			// The tag carries the hint from focus gain to focus loss, so the hint is restored once
			// the field loses focus. This relies on the field gaining focus before it loses it.
			EditText et = (EditText) v;
			if (hasFocus) {
				et.setTag(et.getHint().toString());
				et.setHint("");
			} else {
				et.setHint(et.getTag().toString());
			}
		}
	};
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back-key event, down or up, is consumed and does nothing, so back never closes
		// this screen; the exit button is the way out.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	// find device info from the device table
		@SuppressWarnings("deprecation")
		public DeviceInfoBeen findDeviceInfo() {
			// Stays null when the device table has no rows.
			DeviceInfoBeen deviceRecord = null;

			String[] projection = new String[] { "_id",
					"item_code",
					"device_brand",
					"device_model",
					"ios_type",
					"ios_version",
					"setting_fst_date" };

			// Only the first row of the result is read, even if the table has more.
			Cursor devInfoCursor = getContentResolver().query(
					SSDataBaseUtil.URI_DEVICE, projection, null, null, null);

			if (devInfoCursor.moveToNext()) {
				int id = devInfoCursor.getInt(devInfoCursor
						.getColumnIndex("_id"));
				String item_cd = devInfoCursor.getString(devInfoCursor
						.getColumnIndex("item_code"));
				String devi_bra = devInfoCursor.getString(devInfoCursor
						.getColumnIndex("device_brand"));
				String devi_mod = devInfoCursor.getString(devInfoCursor
						.getColumnIndex("device_model"));
				String IOS_ty = devInfoCursor.getString(devInfoCursor
						.getColumnIndex("ios_type"));
				String IOS_versi = devInfoCursor.getString(devInfoCursor
						.getColumnIndex("ios_version"));
				String sett_time = devInfoCursor.getString(devInfoCursor
						.getColumnIndex("setting_fst_date"));
				deviceRecord = new DeviceInfoBeen(id, item_cd, devi_bra,
						devi_mod, IOS_ty, IOS_versi, sett_time);
			}
			devInfoCursor.close();
			return deviceRecord;
		}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_entrance_questionnaire);
		
		// Example: a 1080x1920 display gives a 972x1728 window.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = (int) (screenWidth * 0.9);
		p.height = (int) (screenHeight * 0.9);
		dialogWindow.setAttributes(p);
		
		this.init();
		mCon=this;
		Page_startTime = DatetimeUtil.getCurrentDateTime();
	}
	@Override
	protected void onDestroy() {
		/** 调用添加页面服务记录 */
		new SavePageLogData().savePageLogDB(mCon,  Page_startTime, statusPage);
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		// Marks the app as in the foreground each time this screen resumes.
		new Judge_Foreground_App(this).flagonResume();
		super.onResume();
	}
	@Override
	protected void onStop() {
		// Updates the running log whenever the screen is no longer visible.
		UpdateRunningLogData.updataRunningLog(mCon);
		super.onStop();
	}
	/**
	 * 提交评价信息
	 */
	public void submitEvaluate(String satisfaction, String comment,
			String phoneNumber) {
		// The keys are posted exactly as spelled here, including "satisfactioin", so renaming one
		// changes what the request sends.
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		// The first device row supplies the brand, model, OS, first-setting date, item code and id
		// pairs.
		DeviceInfoBeen deviceInfoBeen = findDeviceInfo();
		list.add(new BasicNameValuePair("satisfactioin", satisfaction));
		list.add(new BasicNameValuePair("comment", comment));
		list.add(new BasicNameValuePair("phoneNumber", phoneNumber));
		list.add(new BasicNameValuePair("device_brand", deviceInfoBeen.getDevice_brand()));
		list.add(new BasicNameValuePair("setting_fst_date", deviceInfoBeen.getSetting_fst_date()));
		list.add(new BasicNameValuePair("device_model", deviceInfoBeen.getDevice_model()));
		list.add(new BasicNameValuePair("ios_type", deviceInfoBeen.getIos_type()));
		list.add(new BasicNameValuePair("ios_version", deviceInfoBeen.getIos_version()));
		list.add(new BasicNameValuePair("item_code", deviceInfoBeen.getItem_code()));
		list.add(new BasicNameValuePair("device_id", String.valueOf(deviceInfoBeen.getDevice_id())));
		System.out.println(satisfaction+","+comment+","+phoneNumber+","+deviceInfoBeen.toString());

		// The loading dialog is only created on this branch, and the handler closes it later; when
		// offline, only a hint is shown.
		if (AccessNetworkStateUtil.isNetworkAvailable(mCon)) {
			dialogProgress = ShowLoadingDialog.showDialog("正在提交信息......",QuestionnairesActivity.this);
			String Url = "https://feedback.example:9001/ss/ss/commentbLog/app/saveCommentbLog";
			// The POST runs on a worker thread so the network call stays off the UI thread.
			new EvaluateThread(list, Url)
					.start();
		} else {
			ShowHintMessage.showDialog("没有可用的网络，请检查网络连接，谢谢！",QuestionnairesActivity.this,true);
		}
	}
	// 线程
	class EvaluateThread extends Thread {
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		String URL = "";
		public EvaluateThread(List<BasicNameValuePair> list, String url) {
			this.list = list;
			this.URL = url;
		}
		public void run() {
			String jsonContent;
			// Blocks this worker thread until the POST returns.
			jsonContent = HttpRequestJson.executePost(URL, list);
			// Result codes map to handler messages: 0 gives 0 (success, with the JSON attached),
			// -1 gives 1 (connection failed), 1 gives 2 (server failure) and 2 gives 3 (already
			// submitted today). Any other code sends no message.
			int requestResult = RetrievalJsonUtil.checkResult(jsonContent);
			if(requestResult==0){
				Message msg = new Message();
				msg.obj = jsonContent;
				msg.what = 0;
				handler.sendMessage(msg);
			}else if(requestResult==-1){
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}else if(requestResult==1){
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}else if(requestResult==2){
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}
	}
	// 用于线程间通讯，并传递数据。
		android.os.Handler handler = new android.os.Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every case closes dialogProgress before showing its hint.
				switch (msg.what) {
				case 0:		//服务器返回成功时
					ShowLoadingDialog.closeDialog(dialogProgress);
					ShowHintMessage.showDialog("提交成功,谢谢您的宝贵意见！", QuestionnairesActivity.this,true);
					
					break;
				case 1:  	//服务器连接失败
					ShowLoadingDialog.closeDialog(dialogProgress);
					ShowHintMessage.showDialog("服务器连接失败，请重新提交！", QuestionnairesActivity.this,false);
					
					break;
				case 2: 	//服务器返回失败
					ShowLoadingDialog.closeDialog(dialogProgress);
					ShowHintMessage.showDialog("提交失败,请稍候再次提交,谢谢！", QuestionnairesActivity.this,false);
					
					break;
				case 3: 	//同一天重复提交了
					ShowLoadingDialog.closeDialog(dialogProgress);
					ShowHintMessage.showDialog("您今天已经提交过宝贵意见了，请明天再次提交！", QuestionnairesActivity.this,false);
					break;
				}
			}
		};

}
