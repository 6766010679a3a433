/*
 * onCreate first closes any open ApplicationLockActivity, then redirects to UserActionActivity
 * unless AgentService.screenLockActive is set. Otherwise it consumes that flag, shows the
 * rs_applock layout with the unlock request text, and sets pendingState to 1. permitAccess clears
 * CoreVariables.screenLocked, sends the accept code and updates the current connection screen;
 * rejectAccess sends the reject code. Any pause while pendingState is not -1 runs rejectAccess.
 */
package com.raltetix.rs.activity.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.edit.AutoConnActivity;
import com.raltetix.rs.activity.edit.ManualConnActivity;
import com.raltetix.rs.activity.edit.UserActionActivity;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.function.ApplicationLock;
import com.raltetix.rs.function.TopmostText;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;
import com.raltetix.rtc.lib.scn.R;

/**
 * 모바일 폰 잠금해제를 수락/거절할 수 있는 화면을 보여준다.
 * 
 */
public class ScreenUnlockDialog extends RCAbstractActivity {

	private final String logTag = "ScreenUnlockDialog";
	/**
	 * Static and shared by all instances: -1 means nothing is pending, onCreate sets 1, and only
	 * resetState sets -1 again.
	 */
	private static int pendingState = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Any open lock screen is closed before this dialog appears.
		ApplicationLockActivity.finishInstance();
		
		// With no active lock request, hand off to UserActionActivity and stop without touching
		// the flags.
		if(!AgentService.screenLockActive) {
			RemoteLog.info(logTag, "move user");
			Intent intent = new Intent(this, UserActionActivity.class);
			startActivity(intent);
			finish();
			return;
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);		// 타이틀 바 제거
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		getWindow().setAttributes(lp); 
		
		// Must follow requestWindowFeature, which Android refuses once content exists.
		setContentView(R.layout.rs_applock);
		((TextView)findViewById(R.id.applock_desc)).setText(
			"\n" + getResources().getString(R.string.rs_screenlock_unlock_request) + "\n");

		// Both buttons share one listener object, created with this dialog.
		findViewById(R.id.accept).setOnClickListener(clickListener);
		findViewById(R.id.reject).setOnClickListener(clickListener);

		// Consumes the request flag, so a second launch redirects to UserActionActivity instead of
		// asking again.
		AgentService.screenLockActive = false;
		pendingState				  = 1;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Leaving the dialog by any route while a request is pending counts as a rejection.
		if(pendingState != -1) rejectAccess();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	// 버튼 리스너
	private View.OnClickListener clickListener = new UnlockDialogClickListener(this);
	
	/**
	 * Needs a non-null binder with a channel and a non-null AppContext.currentActivity, as none of
	 * these is checked. It clears the lock flag, sends the flag and the accept code, then notifies
	 * the connection screen.
	 */
	static void permitAccess(final ScreenUnlockDialog dialog) {
		RemoteLog.info("ScreenUnlockDialog", "permitAccess");
		CoreVariables.screenLocked = false;
		ServiceBinder.getInstance(null).sendFlag(true);
		
		ServiceBinder.getInstance(null).channel.send(231, 193);
		
		// The connection screen callback runs only when the current activity is one of these two types.
		if(AppContext.currentActivity.getClass().equals(AutoConnActivity.class))
			((AutoConnActivity)AppContext.currentActivity).showLockNotification();
		else if(AppContext.currentActivity.getClass().equals(ManualConnActivity.class))
			((ManualConnActivity)AppContext.currentActivity).showScreenLockNotification();
		// Sets the overlay text to the common support string.
		TopmostText.setOverlayText(dialog.getResources().getString(R.string.rs_common_support));
		
		ApplicationLock.resetState();
		// Finishing leads to onPause, which still calls rejectAccess unless pendingState has been
		// reset to -1 by then.
		dialog.finish();
	}

	/**
	 * Stops onPause from rejecting automatically.
	 */
	public static void resetState() {
		pendingState = -1;
	}

	final void rejectAccess() {
		RemoteLog.info("ScreenUnlockDialog", "rejectAccess");

		ServiceBinder.getInstance(null);
		// The reject code is sent only while a session is open; the dialog finishes either way.
		if(ServiceBinder.sessionOpen) {
			if(!CoreVariables.screenLocked)
				CoreVariables.screenLocked = false;

			ServiceBinder.getInstance(null).channel.send(231, 194);
		}

		finish();
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		// A long press on back is consumed and only logged; other keys get the default handling.
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			RemoteLog.info(logTag, "KEYCODE_BACK");
			return true;
		}
		return super.onKeyLongPress(keyCode, event);
	}
	
	/**
	 * Without super, back never closes the dialog.
	 */
	@Override
	public void onBackPressed() {
		RemoteLog.info(logTag, "onBackPressed");
	}
}
