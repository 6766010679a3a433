/*
 * Background reconnect: waits for the engine, launches it, then asks GateInfo to reconnect using
 * the activity.
 */
package com.raltetix.rs.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.activity.edit.ManualConnActivity;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.gate.GateInfo;

final class ManualConnectTask extends Thread {
	private final Activity activity;
	private final Handler handler;

	ManualConnectTask(final Activity activity, final Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			final ServiceBinder binder = ServiceBinder.getInstance(null);
			// The engine is waited for before launchEngine is called, so the reconnect runs only
			// after the wait returns.
			binder.waitForEngine();
			ServiceBinder.getInstance(null).launchEngine();
			GateInfo.getInstance().reconnect(this.activity);
		} catch (final Exception e) {
			// The handler has no null check here, so it must be non-null whenever a step can fail.
			final Message message = Message.obtain();
			message.obj = e.getMessage();
			this.handler.sendMessage(message);
			// After any failure the manual-connection screen is opened so the user can enter
			// details again.
			this.activity.startActivity(new Intent(this.activity, ManualConnActivity.class));
		}
	}
}
