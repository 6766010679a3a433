/*
 * Handles No on the screen from showFtpDeleteDialog: sends only 231/207 and opens the home screen,
 * leaving ApplicationLockActivity's pending state as it is.
 */
package com.raltetix.rs.appconfig;

import android.app.Activity;
import android.view.View;

import com.raltetix.rs.connect.binder.ServiceBinder;

final class UnlockCancelListener implements View.OnClickListener {

	private final Activity	activity;

	UnlockCancelListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {

		ServiceBinder.getInstance(null).channel.send(231, 207); 

		ConfirmScreens.goHome(this.activity);
	}

}
