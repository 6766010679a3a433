/*
 * A pass-through activity that starts an unlock request. If the screen is not locked it opens
 * UserActionActivity; otherwise it checks that the binder, its channel and the network are
 * available, then shows a network error or starts ScreenUnlockThread. It finishes itself in every
 * case.
 */
package com.raltetix.rs.activity.lock;

import android.content.Intent;
import android.os.Bundle;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.edit.UserActionActivity;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;
import com.raltetix.rtc.lib.scn.R;

public class ScreenUnlockFunction extends RCAbstractActivity {

	private final String logTag = "ScreenUnlockFunction";
	ScreenUnlockFunction activity = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = this;
		
		if(!CoreVariables.screenLocked) {
				RemoteLog.info(logTag, "move user");
				Intent intent = new Intent(this, UserActionActivity.class);
				startActivity(intent);
		} else {
			RemoteLog.info(logTag, "startScreenUnlockProcess");
			boolean berr = false;
			// The checks short-circuit in order, so a missing binder or channel is reported as the
			// same network failure as no network.
			if(ServiceBinder.getInstance(null) == null) berr = true;
			else if(ServiceBinder.getInstance(null).channel == null) berr = true;
			else if(AppContext.isNetworkAvailable()==false) berr = true;
			
			if(berr)
				AppContext.showMessage(
					this, this.getString(R.string.rs_err_failnetwork));
			else 
				new ScreenUnlockThread(activity).start();
		}
		finish();
	}
}
