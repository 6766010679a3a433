/*
 * Handles No on the screen from showAppLockDialog: clears ApplicationLockSecActivity's pending
 * state, sends 231/182 and then 231/207 when the binder and its channel exist, and opens the home
 * screen instead of finishing.
 */
package com.raltetix.rs.appconfig;

import android.app.Activity;
import android.view.View;

import com.raltetix.rs.activity.lock.ApplicationLockSecActivity;
import com.raltetix.rs.connect.binder.ServiceBinder;

final class SecureRejectListener implements View.OnClickListener {

	private final Activity	activity;

	SecureRejectListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		ApplicationLockSecActivity.resetPending();
		
		if(ServiceBinder.getInstance(null) != null) {
			if(ServiceBinder.getInstance(null).channel != null) {
				ServiceBinder.getInstance(null).channel.send(231, 182);
				ServiceBinder.getInstance(null).channel.send(231, 207);
			}
		}

		ConfirmScreens.goHome(this.activity);
	}

}
