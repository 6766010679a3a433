/*
 * On any message, checks in order that the binder, its channel and the network are available, then
 * either shows the network failure message on the owning activity or starts
 * ScreenLockRequestThread for it. Message contents are ignored, and a missing binder or channel
 * gives the same error as no network.
 */
package com.raltetix.rs.activity.lock;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;
import com.raltetix.rtc.lib.scn.R;

final class ScreenLockHandler extends Handler {
	
	final ScreenLockFunction activity;
	
	ScreenLockHandler(final ScreenLockFunction function) {
		super();
		activity = function;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		RemoteLog.info("ScreenLockFunction", "startScreenLockProcess");
		boolean berr = false;
		if(ServiceBinder.getInstance(null) == null) berr = true;
		else if(ServiceBinder.getInstance(null).channel == null) berr = true;
		else if(AppContext.isNetworkAvailable()==false) berr = true;
		
		if(berr)
			AppContext.showMessage(
				activity, activity.getString(R.string.rs_err_failnetwork));
		else
			new ScreenLockRequestThread(activity).start();
	}
}
