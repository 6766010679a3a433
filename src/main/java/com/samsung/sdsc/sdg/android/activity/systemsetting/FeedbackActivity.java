/*
 * Collects a yes/no satisfaction answer, an optional comment and a required mobile number, then
 * posts them to a feedback service along with device details read from a content provider.
 * Validation runs in the submit click handler. submitEvaluate builds the form fields and checks
 * the network. It then shows a progress dialog and starts an EvaluateThread, which performs the
 * blocking POST. The thread reports back through a numeric code sent to the handler, which runs on
 * the UI thread, closes the dialog and shows the matching message. Page start time and page code
 * are kept for the page log written in onDestroy.
 */
package com.samsung.sdsc.sdg.android.activity.systemsetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedbackActivity extends Activity{
	
	/**
	 * Created in submitEvaluate just before the worker thread starts, and closed by the handler
	 * for each of the four result codes it handles.
	 */
	Dialog		dialogProgress;
	
	private Button mBtnSubmit;
	private Button button_back_sub;
	private Button button_menu_sub;
	private RadioGroup mRadioGroup;
	private RadioButton mRadioBtnYes;
	private RadioButton mRadioBtnNo;
	

	
	Context mCon;
	private  String Page_startTime;
	/**
	 * Page code passed with Page_startTime to the page log when the activity is destroyed.
	 */
	private  String statusPage = "ST031";
	
	EditText mEditTextComment;
	EditText mEditTextPhone;
	
	/**
	 * Holds "Y" or "N" from the radio listener and is sent as the satisfaction field; it stays
	 * null until a button is first checked.
	 */
	String mResolve;
	
	/**
	 * Created while the activity is being constructed on the main thread, so messages from
	 * EvaluateThread are handled on the UI thread, where touching dialogs and views is allowed.
	 * Codes 0 to 3 come from the service result values 0, -1, 1 and 2 respectively.
	 */
	Handler  handler =new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case 0 :
				ShowLoadingDialog.closeDialog(dialogProgress);
				ShowHintMessage.showDialog("提交成功,谢谢您的宝贵意见！", FeedbackActivity.this,false);
				// Only a successful submission resets the form; the failure codes leave the user's
				// input in place so it can be resubmitted.
				clearFeedback();
				break;
			case 1 :
				ShowLoadingDialog.closeDialog(dialogProgress);
				ShowHintMessage.showDialog("服务器连接失败，请重新提交！", FeedbackActivity.this,false);
				break;
			case 2 :
				ShowLoadingDialog.closeDialog(dialogProgress);
				ShowHintMessage.showDialog("提交失败,请稍候再次提交,谢谢！", FeedbackActivity.this,false);
				break;
			case 3 :
				ShowLoadingDialog.closeDialog(dialogProgress);
				ShowHintMessage.showDialog("您今天已经提交过宝贵意见了，请明天再次提交！", FeedbackActivity.this,false);
				break;
			default:
					break;
			}
			
		}
	};
	
	/**
	 * clearCheck fires the checked-change listener with id -1, which matches no case, so mResolve
	 * keeps its old value; submit still requires a button to be checked again, and checking one
	 * sets mResolve anew.
	 */
	final void clearFeedback(){
		mEditTextComment.getText().clear();
		mEditTextPhone.getText().clear();
		mRadioGroup.clearCheck();
	}
	
	/**
	 * Must run after setContentView, because every view here comes from the inflated layout. The
	 * three buttons share one click listener that switches on view id, and both text fields share
	 * the hint-hiding focus listener.
	 */
	private void init(){
		button_back_sub = (Button) findViewById(R.id.button_back_sub);
		button_menu_sub = (Button) findViewById(R.id.button_menu_sub);
		
		mEditTextComment = (EditText) findViewById(R.id.et_comment);
		mEditTextPhone = (EditText) findViewById(R.id.et_phone);
		mBtnSubmit = (Button) findViewById(R.id.bt_submit);
		mRadioGroup = (RadioGroup) findViewById(R.id.rg_question);
		mRadioBtnYes = (RadioButton) findViewById(R.id.rb_yes);
		mRadioBtnNo = (RadioButton) findViewById(R.id.rb_no);
		
		button_back_sub.setOnClickListener(mOnClickListener);
		button_menu_sub.setOnClickListener(mOnClickListener);
		
		mEditTextComment.setOnFocusChangeListener(mOnFocusChangeListener);;
		mEditTextPhone.setOnFocusChangeListener(mOnFocusChangeListener);;
		
		mBtnSubmit.setOnClickListener(mOnClickListener);
		mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
	}
	
	private View.OnClickListener mOnClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.button_back_sub:
				finish();
				break;
			case R.id.button_menu_sub:
                Intent intent = new Intent(mCon, MainMenuActivity.class);
                startActivity(intent);
				break;
			case R.id.bt_submit:
				
				// Exactly one of the two buttons must be checked; this guarantees mResolve has
				// been set before it is submitted.
				if(!mRadioBtnYes.isChecked()&&!mRadioBtnNo.isChecked())	{
					ShowHintMessage.showDialog("请选择“是”或“否”后再提交，\n谢谢！", FeedbackActivity.this,false);
					break;
				}
				
				// An empty comment is allowed; a non-empty one must be 10 to 500 characters. For
				// example, 5 characters or 501 characters are rejected, while 0, 10 or 500 pass.
				if (mEditTextComment != null && mEditTextComment.getText().length()!=0 && (mEditTextComment.getText().length() < 10||mEditTextComment.getText().length() > 500)){
					ShowHintMessage.showDialog("至少输入10个字", FeedbackActivity.this,false);
					mEditTextComment.requestFocus();
					break;
				}
				
				if (mEditTextPhone != null && mEditTextPhone.getText().length()==0 ){
					ShowHintMessage.showDialog("请填写手机号，以便客服人员与您联系，谢谢！", FeedbackActivity.this,false);
					mEditTextPhone.requestFocus();
					break;
				}
				
				// Requires exactly 11 digits starting with 13, 15, 17 or 18. For example,
				// "13812345678" passes, while "12812345678" or the 10-digit "1381234567" fail.
				if (mEditTextPhone != null && !mEditTextPhone.getText().toString().matches("(^[1][3][0-9]{9}$)|(^[1][5][0-9]{9}$)|(^[1][8][0-9]{9}$)|(^[1][7][0-9]{9}$)")){
					ShowHintMessage.showDialog("联系电话输入格式不正确！", FeedbackActivity.this,false);
					mEditTextPhone.requestFocus();
					break;
				}
				
				String comment = mEditTextComment != null ? mEditTextComment.getText().toString() : "";
				String PhoneNumber = mEditTextPhone != null ? mEditTextPhone.getText().toString() : "";
				
				// mResolve is passed as the satisfaction value, which the radio check above has
				// ensured is set.
				submitEvaluate(mResolve, comment, PhoneNumber);
				break;
			}
		}
	};
	
	private OnCheckedChangeListener  mOnCheckedChangeListener = new OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// checkedId is -1 when the group is cleared and falls through both cases.
			switch(checkedId){
			case R.id.rb_yes:
				mResolve = "Y";
				break;
			case R.id.rb_no :
				mResolve = "N";
				break;
			}
			
		}
	};
	
	private OnFocusChangeListener mOnFocusChangeListener  = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The cast holds only because this listener is attached to the two EditText fields
			// alone.
			EditText editText = (EditText) v;
			// 获得焦点时隐藏提示文字，失去焦点时恢复
			if(hasFocus){
				// On gaining focus, the current hint is saved in the view's tag so that losing
				// focus can restore it. This relies on the focus-gain call happening first.
				editText.setTag(editText.getHint().toString());
				editText.setHint("");
			}
			else {
				editText.setHint(editText.getTag().toString());
			}
		}

	};
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Returns the first row of the device table as a DeviceInfoBeen, or null when the query
	 * returns no rows.
	 */
	public DeviceInfoBeen findDeviceInfo(){
		String[] projection = new String[]{
				"_id",
				"item_code",
				"device_brand",
				"device_model",
				"ios_type",
				"ios_version",
				"setting_fst_date"
		};
		
		Cursor c = getContentResolver().query(SSDataBaseUtil.URI_DEVICE, projection, null, null, null);
		
		DeviceInfoBeen deviceInfoBeen = null;
		
		// A fresh cursor sits before the first row, so one moveToNext reads only the first row;
		// any further rows are ignored.
		if (c.moveToNext())
		{
			int 	device_id = c.getInt(c.getColumnIndex("_id"));
			String  item_code = c.getString(c.getColumnIndex("item_code"));
			String  device_brand = c.getString(c.getColumnIndex("device_brand"));
			String  device_model = c.getString(c.getColumnIndex("device_model"));
			String  ios_type =c.getString(c.getColumnIndex("ios_type"));
			String  ios_version = c.getString(c.getColumnIndex("ios_version"));
			String  setting_fst_date =c.getString(c.getColumnIndex("setting_fst_date"));
			
			deviceInfoBeen = new DeviceInfoBeen(device_id, item_code,device_brand, device_model, ios_type, ios_version, setting_fst_date);
		}
		
		// The cursor is closed whether or not a row was found.
		c.close();
		return deviceInfoBeen;
	}
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);        
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.activity_feedback);
    	getWindow().setGravity(Gravity.CENTER);

		init();
		
		// mCon is read later by the click listener and by the lifecycle logging calls.
		mCon = this;
		Page_startTime = DatetimeUtil.getCurrentDateTime(); 
    }
    
    @Override
	protected void onDestroy(){
		new SavePageLogData().savePageLogDB(mCon, Page_startTime, statusPage);		
		super.onDestroy();
	}
    
	@Override
	protected void onResume(){
		new Judge_Foreground_App(this).flagonResume();			
		super.onResume();
	}
	
	@Override
	protected void onStop(){
		UpdateRunningLogData.updataRunningLog(mCon);
		super.onStop();	
	}
	
	/**
	 * Builds the POST form from the three user values plus every field of the stored device
	 * record. The request itself runs on EvaluateThread, and this method returns right after
	 * starting it.
	 */
	public void submitEvaluate(String satisfactioin,String comment,String phoneNumber)
	{		
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		
		DeviceInfoBeen deviceInfoBeen = findDeviceInfo();
		
		list.add(new BasicNameValuePair("satisfactioin", satisfactioin));
		list.add(new BasicNameValuePair("comment", comment));
		
		list.add(new BasicNameValuePair("phoneNumber", phoneNumber));
		
		list.add(new BasicNameValuePair("device_brand", deviceInfoBeen.getDevice_brand()));
		list.add(new BasicNameValuePair("setting_fst_date", deviceInfoBeen.getSetting_fst_date()));
		
        list.add(new BasicNameValuePair("device_model", deviceInfoBeen.getDevice_model()));
        list.add(new BasicNameValuePair("ios_type", deviceInfoBeen.getIos_type()));
        
        list.add(new BasicNameValuePair("ios_version", deviceInfoBeen.getIos_version()));
        list.add(new BasicNameValuePair("item_code", deviceInfoBeen.getItem_code()));
        
        list.add(new BasicNameValuePair("device_id", String.valueOf(deviceInfoBeen.getDevice_id())));
		
		System.out.println(satisfactioin+","+comment+","+phoneNumber+","+deviceInfoBeen.toString());
		
		// When no network is available, only a hint is shown. No progress dialog or thread is
		// created, so the handler receives nothing.
		boolean networkAvailable = AccessNetworkStateUtil.isNetworkAvailable(mCon);
		
		if(networkAvailable)
		{
			dialogProgress = ShowLoadingDialog.showDialog("正在提交信息......", FeedbackActivity.this);
			new EvaluateThread(FeedbackActivity.this,list,"https://feedback.example:9001/ss/ss/commentbLog/app/saveCommentbLog").start();
			
		}else{
			ShowHintMessage.showDialog("没有可用的网络，请检查网络连接，谢谢！", FeedbackActivity.this,true);
		}
	}
	
	/**
	 * Runs the POST off the UI thread and reports the outcome only by posting a message to the
	 * activity's handler.
	 */
	class EvaluateThread extends Thread
	{
		final FeedbackActivity activity;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		String URL = "";
		
		public EvaluateThread(FeedbackActivity activity,List<NameValuePair> list,String URL)
		{
			this.activity = activity;
			this.list = list;
			this.URL = URL;
		}
		
		@Override
		public void run(){
			
			Message msg = null;
			// This is a blocking network call, which is why it runs on this worker thread rather
			// than the UI thread.
			String res = HttpRequestJson.executePost(URL, list);
			// Maps the service result to a handler code. For example, a result of -1 sends 1
			// (connection failure), and 2 sends 3 (already submitted today).
			int checkResult = RetrievalJsonUtil.checkResult(res);
			
			if(checkResult==0)
			{
				msg = new Message();
				msg.obj = res;
				msg.what = 0;
				activity.handler.sendMessage(msg);
			}
			else if(checkResult==-1)
			{
				msg = new Message();
				msg.what = 1;
				activity.handler.sendMessage(msg);
			}
			else if(checkResult==1)
			{
				msg = new Message();
				msg.what = 2;
				activity.handler.sendMessage(msg);
			}
			else if(checkResult==2)
			{
				msg = new Message();
				msg.what = 3;
				activity.handler.sendMessage(msg);
			}
		}
	}
	
}
