/*
 * A borderless, title-less lock screen whose behavior is chosen by the public static pendingAction
 * code. On resume, with an open session, it reloads the rs_applock layout and shows a
 * ConfirmScreens dialog or an uninstall request for that code; for code 0 it opens
 * UserActionActivity when no saved reconnect session exists and closes. On pause it sends the
 * code's message pair over the ServiceBinder channel, then a trailing pair, and finishes. onStop
 * clears the code back to 0, and finishInstance lets static code close the last instance.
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

public class ApplicationLockActivity extends RCAbstractActivity {

	/**
	 * Action code read by onResume and onPause; 0 is the default, and codes 1 to 4 show nothing on
	 * resume and only change what onPause sends.
	 */
	public static int pendingAction = 0;
	public static int lastError		= 0;
	/**
	 * Last created instance, kept so finishInstance can close it from static code. It is cleared
	 * when that instance is destroyed.
	 */
	private static ApplicationLockActivity instance;
	/**
	 * Set false in onResume and true at the end of onPause; onStop finishes the activity itself
	 * only while it is false.
	 */
	private static boolean dismissed = false;
	
	private final String logTag = "ApplicationLockActivity";
	private Dialog lockDialog;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);		// 타이틀 바 제거
		window.setAttributes(window.getAttributes());

		// Must stay after requestWindowFeature, since Android refuses feature requests once
		// content has been added.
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
		
		// Messages are sent only when the binder singleton and its channel both exist; the dialog
		// dismissal and finish below run either way.
		if(ServiceBinder.getInstance(null) != null && ServiceBinder.getInstance(null).channel != null) {
			RemoteLog.infoInt(logTag, pendingAction);
			// Codes 1/3 and 2/4 send different pairs but both record app event 16 for
			// AgentService.lastLaunchedClass; codes 0 and 9 match no case here.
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
					// Code 8 also calls goToHome; as the last case it needs no break.
					goToHome();
			}
			// Sent after every code, including those that match no case above.
			ServiceBinder.getInstance(null).channel.send(231, 207);
		}
		if(lockDialog != null) lockDialog.dismiss();
		// Every pause finishes the lock screen, so it never stays behind another activity.
		finish();
		// Tells onStop that onPause has already finished the activity.
		dismissed	= true;
	}
	
	@Override
	public void onStop() {
		RemoteLog.info(logTag, "onStop");
		
		// Cleared after onPause has read it, so a code drives one visit only; the next resume sees
		// 0 unless it is set again.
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
		
		// Without binder, channel and an open session, nothing is shown or started and the layout
		// from onCreate stays.
		if(ServiceBinder.getInstance(null) != null && ServiceBinder.getInstance(null).channel != null && ServiceBinder.sessionOpen) {
			// Reloads the lock layout for codes 0 and 5 to 9; codes 1 to 4 match neither switch.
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
					// Read through AppContext.currentActivity rather than this activity; both keys
					// default to an empty string.
					SharedPreferences reconnectInfo = AppContext.currentActivity.getSharedPreferences("reconnect.info",Context.MODE_PRIVATE);
					String preRoomID = reconnectInfo.getString("roomid", "");
					String preAgentID = reconnectInfo.getString("agentid", "");
					// A saved session needs both ids non-empty; for example roomid set but agentid
					// empty gives false, which opens UserActionActivity.
					boolean hasSavedSession = preRoomID.length() > 0 && preAgentID.length() > 0;
					
					if (!hasSavedSession) {
						RemoteLog.info(logTag, "call UserActionActivity");
						startActivity(new Intent(this, UserActionActivity.class));
					}
					// Code 0 always closes the lock screen, whether or not UserActionActivity was
					// started.
					finish();
					break;
				case 5:
					ConfirmScreens.showFtpDeleteDialog(this);
					// Clears the last launched package once the FTP delete dialog has been shown.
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
					// Finishes first, then requests the uninstall of the pending URI and clears it
					// so the same URI is not used again.
					finish();
					ConfirmScreens.requestUninstall(this, AgentService.pendingUri);
					AgentService.pendingUri = null;
					break;
			}
		}
	}

	/**
	 * Closes the last created lock screen if it still exists; after its onDestroy this does
	 * nothing.
	 */
	public static void finishInstance() {
		if(instance != null) {
			instance.finish();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true only for ACTION_DOWN, claiming touches that reach the activity; every other
		// action reports unhandled.
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				return true;
		}
		return false;
	}

	@Override
	protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
		super.onApplyThemeResource(theme, resid, first);
		// Layers the borderless dialog style over the given theme, with force true so its
		// attributes replace matching ones.
		theme.applyStyle(R.style.rs_Theme_BorderlessDialog, true);
		RemoteLog.info("ApplicationLockDialog", "onApplyThemeResource");
	}

	@Override
	public void onBackPressed() {
		// Back acts like tapping the reject button when the current layout has one; super is not
		// called, so back alone never closes the activity.
		Button reject = (Button)findViewById(R.id.reject);
		if(reject != null) {
			reject.performClick();
		}
		RemoteLog.info("ApplicationLockDialog", "onBackPressed");
	}

	@Override
	protected void onDestroy() {
		RemoteLog.info(logTag, "onDestroy");
		
		// Clears the static slot only if it still points here, so a newer instance created
		// meanwhile stays reachable by finishInstance.
		if(instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
