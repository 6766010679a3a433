/*
 * Handles Yes on the screen from showFtpDeleteDialog: clears ApplicationLockActivity's pending
 * state, sends 209/56, has the channel process its queue, sends 231/207 and opens the home screen.
 */
package com.raltetix.rs.appconfig;

import android.app.Activity;
import android.view.View;

import com.raltetix.rs.activity.lock.ApplicationLockActivity;
import com.raltetix.rs.connect.binder.ServiceBinder;

final class UnlockAcceptListener implements View.OnClickListener {

	private final Activity	activity;

	UnlockAcceptListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		ApplicationLockActivity.resetPending();
		
		ServiceBinder.getInstance(null).channel.send(209, 56);

		ServiceBinder.getInstance(null).channel.processQueue();

		ServiceBinder.getInstance(null).channel.send(231, 207);

		ConfirmScreens.goHome(this.activity);
	}

}
