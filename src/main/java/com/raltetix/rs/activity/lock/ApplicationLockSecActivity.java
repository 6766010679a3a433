/*
 * A borderless, title-less lock screen driven by the public static pendingAction code. On resume,
 * with an open session, it reloads the rs_applock layout and shows the ConfirmScreens dialog or
 * uninstall request for the code; code 0 opens UserActionActivity when no saved reconnect session
 * exists and closes. On pause it sends the code's message pair over the ServiceBinder channel,
 * followed by a trailing pair, and always finishes. onStop then resets the code to 0.
 */
package com.raltetix.rs.activity.lock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Button;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.edit.UserActionActivity;
import com.raltetix.rs.appconfig.ConfirmScreens;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.function.OperationRecord;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;
import com.raltetix.rtc.lib.scn.R;

public class ApplicationLockSecActivity extends RCAbstractActivity {

	/**
	 * Action code read by onResume and onPause; 0 is the default, and codes 1 to 4 change only
	 * what onPause sends.
	 */
	public static int pendingAction = 0;
	public static int lastError		= 0;
	private static ApplicationLockSecActivity instance;
	/**
	 * Set false in onResume and true at the end of onPause; onStop finishes the activity only
	 * while it is false.
	 */
	private static boolean dismissed = false;
	
	/**
	 * Uses the same tag as ApplicationLockActivity, so log lines from the two classes cannot be
	 * told apart by tag.
	 */
	private final String logTag = "ApplicationLockActivity";
	private Dialog lockDialog;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);		// 타이틀 바 제거
		window.setAttributes(window.getAttributes());

		// Must follow requestWindowFeature, since Android refuses feature requests after content
		// is added.
		setContentView(R.layout.rs_applock);
		instance	= this;
	}

	/**
	 * Clears the action code so the next resume takes the code 0 path.
	 */
	public static void resetPending() {
		pendingAction = 0;
	}

	@Override
	protected void onPause() {
		RemoteLog.info(logTag, "onPause");
		
		super.onPause();
		
		// Messages go out only when the binder singleton and its channel exist; the finish below
		// runs regardless.
		if(ServiceBinder.getInstance(null) != null && ServiceBinder.getInstance(null).channel != null) {
			RemoteLog.infoInt(logTag, pendingAction);
			// Codes 1/3 and 2/4 send different pairs but both record app event 16 for
			// AgentService.lastLaunchedClass; code 8 sends its pair and nothing more.
			switch (pendingAction) {
				case 1:
				case 3:
					ServiceBinder.getInstance(null).channel.send(209, 53);
					OperationRecord.getInstance().recordAppEvent(16, AgentService.lastLaunchedClass);
					break;
					
				case 2:
				case 4:
					ServiceBinder.getInstance(null).channel.send(209, 55);
					OperationRecord.getInstance().recordAppEvent(16, AgentService.lastLaunchedClass);
					break;
					
				case 5:
					ServiceBinder.getInstance(null).channel.send(209, 57);
					break;
					
				case 6:
					ServiceBinder.getInstance(null).channel.send(212, 2);
					break;
					
				case 7:
					ServiceBinder.getInstance(null).channel.send(213, 8);
					break;
					
				case 8:
					ServiceBinder.getInstance(null).channel.send(231, 182);
			}
			// Trailing pair sent after every code, including 0 and 9, which match no case.
			ServiceBinder.getInstance(null).channel.send(231, 207);
		}
		if(lockDialog != null) lockDialog.dismiss();
		finish();
		// Tells onStop that this pause already finished the activity.
		dismissed	= true;
	}
	
	@Override
	public void onStop() {
		RemoteLog.info(logTag, "onStop");
		
		// Cleared after onPause has used it, so each code applies to one visit.
		pendingAction = 0;
		if(!dismissed) {
			finish();
		}
		super.onStop();
	}
	
	
	@Override
	protected void onResume() {
		RemoteLog.info(logTag, "onResume start");
		
		super.onResume();

		dismissed = false;
		
		// Without binder, channel and an open session, no dialog is shown and the onCreate layout
		// stays.
		if(ServiceBinder.getInstance(null) != null && ServiceBinder.getInstance(null).channel != null && ServiceBinder.sessionOpen) {
			// Codes 1 to 4 match neither switch and leave the screen unchanged.
			switch(pendingAction) {
				case 0:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:	setContentView(R.layout.rs_applock); break;
			}

			switch (pendingAction) {
				case 0:
					SharedPreferences reconnectInfo = AppContext.currentActivity.getSharedPreferences("reconnect.info",Context.MODE_PRIVATE);
					String preRoomID = reconnectInfo.getString("roomid", "");
					String preAgentID = reconnectInfo.getString("agentid", "");
					// Both ids must be non-empty, e.g. an empty roomid yields false and opens
					// UserActionActivity.
					boolean hasSavedSession = preRoomID.length() > 0 && preAgentID.length() > 0;
					
					if (!hasSavedSession) {						
						RemoteLog.info(logTag, "call UserActionActivity");
						startActivity(new Intent(this, UserActionActivity.class));
					}
						
					// Code 0 closes the lock screen in both branches.
					finish();
					
					break;
				case 5:
					ConfirmScreens.showFtpDeleteDialog(this);
					// Drops the last launched package once the FTP delete dialog is up.
					AgentService.lastLaunchedPackage = null;
					break;

				case 6:
					ConfirmScreens.showRebootDialog(this);
					break;

				case 7:
					ConfirmScreens.showSessionTransDialog(this);
					break;
					
				case 8:
					ConfirmScreens.showAppLockDialog(this);
					break;
				case 9:
					// Finishes, then requests the uninstall and clears the URI so it is not
					// requested twice.
					finish();
					ConfirmScreens.requestUninstall(this, AgentService.pendingUri);
					AgentService.pendingUri = null;
					break;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Claims only touch-down events; all other actions return false.
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				return true;
		}
		return false;
	}

	@Override
	protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
		super.onApplyThemeResource(theme, resid, first);
		// Forces the borderless dialog style over the given theme.
		theme.applyStyle(R.style.rs_Theme_BorderlessDialog, true);
		RemoteLog.info("ApplicationLockDialog", "onApplyThemeResource");
	}

	@Override
	public void onBackPressed() {
		// Back taps the reject button if the layout has one; without super, back never closes the
		// activity.
		Button reject = (Button)findViewById(R.id.reject);
		if(reject != null) {
			reject.performClick();
		}
		RemoteLog.info("ApplicationLockDialog", "onBackPressed");
	}

	@Override
	protected void onDestroy() {
		RemoteLog.info(logTag, "onDestroy");
		
		// Leaves the static slot alone if a newer instance has replaced it.
		if(instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
