/*
 * Handles Yes on the screen from showAppLockDialog: clears ApplicationLockSecActivity's pending
 * state, sends 231/181 and then 231/207 when a binder and channel exist, and finishes the current
 * activity.
 */
package com.raltetix.rs.appconfig;

import android.app.Activity;
import android.view.View;

import com.raltetix.rs.activity.lock.ApplicationLockSecActivity;
import com.raltetix.rs.connect.binder.ServiceBinder;

/**
 * Listener for pressing YES in APPLOCK CONFIRM SCREEN.
 */
final class SecureAcceptListener implements View.OnClickListener {

	/**
	 * activity - activity.
	 */
	private final Activity	activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            - activity.
	 */
	SecureAcceptListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		ApplicationLockSecActivity.resetPending();
		
		// When there is no binder or no channel, both sends are skipped, but the pending reset and
		// finish still run.
		if(ServiceBinder.getInstance(null) != null) {
			if(ServiceBinder.getInstance(null).channel != null) {
				ServiceBinder.getInstance(null).channel.send(231, 181);
				ServiceBinder.getInstance(null).channel.send(231, 207);
			}
		}
		
		this.activity.finish();
	}
}
