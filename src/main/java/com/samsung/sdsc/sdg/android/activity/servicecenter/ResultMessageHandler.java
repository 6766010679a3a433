/*
 * Turns the result codes that SMSThread posts from its background thread into UI work on the
 * activity. The activity builds it as a field initialiser while it is constructed on the UI
 * thread, so messages run there. Code 0 calls getLocation() in the loaded page. Codes 1 to 4 close
 * the progress dialog and show a success, server-failure, send-failure or daily-limit hint.
 */
package com.samsung.sdsc.sdg.android.activity.servicecenter;

import android.os.Handler;
import android.os.Message;

import com.samsung.sdsc.sdg.android.util.ShowHintMessage;
import com.samsung.sdsc.sdg.android.util.ShowLoadingDialog;

class ResultMessageHandler extends Handler {

	final ServiceResultListActivity activity;

	ResultMessageHandler(ServiceResultListActivity activity) {
		this.activity= activity;
		
	}
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 0:
			activity.cordovaview_sub.loadUrl("javascript:getLocation()");
			break;
		
		
		case 1:
			// dialogProgress is set by the send button just before SMSThread starts, so it refers
			// to the dialog of the current send.
			ShowLoadingDialog.closeDialog(activity.dialogProgress);
			ShowHintMessage.showDialog("短信发送成功！", activity.getActivity(), false);
			break;
		
		case 2:
			ShowLoadingDialog.closeDialog(activity.dialogProgress);
			ShowHintMessage.showDialog("服务器连接失败，请重新发送！", activity.getActivity(), true);
			break;
			
			
		case 3: 
			ShowLoadingDialog.closeDialog(activity.dialogProgress);
			ShowHintMessage.showDialog("短信发送失败！", activity.getActivity(), true);
			break;
			
		case 4:
			ShowLoadingDialog.closeDialog(activity.dialogProgress);
			ShowHintMessage.showDialog("抱歉！您的手机号码今日已发送3次，请尝试换个手机号码发送，谢谢！", activity.getActivity(), true);
			break;

		}
	}
}
