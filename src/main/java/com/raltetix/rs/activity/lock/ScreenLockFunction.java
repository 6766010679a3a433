/*
 * A pass-through activity: if the screen is already locked it opens UserActionActivity, otherwise
 * it starts ScreenLockThread, which messages this activity's ScreenLockHandler to begin the lock
 * request. It finishes itself in both cases.
 */
package com.raltetix.rs.activity.lock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.edit.UserActionActivity;
import com.raltetix.rs.util.RemoteLog;

public class ScreenLockFunction extends RCAbstractActivity {
		
	private final String logTag = "ScreenLockFunction";
	/**
	 * Built with the instance, so it runs messages on the thread that constructed the activity.
	 */
	public Handler handler = new ScreenLockHandler(this);
	ScreenLockFunction activity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = this;
		
		if(CoreVariables.screenLocked) {
			RemoteLog.info(logTag, "move user");
			Intent intent = new Intent(this, UserActionActivity.class);
			startActivity(intent);
		}
		else {
			new ScreenLockThread(this).start();
		}
		finish();
	}
}
