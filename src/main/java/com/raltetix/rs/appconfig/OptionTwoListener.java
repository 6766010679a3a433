/*
 * Handles No on the screen from showRebootDialog: clears ApplicationLockActivity's pending state,
 * sends 212/2 and then 231/207 over the ServiceBinder channel, and opens the home screen.
 */
package com.raltetix.rs.appconfig;

import android.app.Activity;
import android.view.View;

import com.raltetix.rs.activity.lock.ApplicationLockActivity;
import com.raltetix.rs.connect.binder.ServiceBinder;

final class OptionTwoListener implements View.OnClickListener {

	private final Activity	activity;

	OptionTwoListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		ApplicationLockActivity.resetPending();

		ServiceBinder.getInstance(null).channel.send(212, 2);

		ServiceBinder.getInstance(null).channel.send(231, 207);

		ConfirmScreens.goHome(this.activity);
	}

}
