/*
 * Thread that runs SystemEventReceiver.eventDispatch with the stored context and intent, so the
 * dispatch work happens off the thread that creates and starts it.
 */
package com.raltetix.rs.receiver;

import android.content.Context;
import android.content.Intent;

final class EventDispatchTask extends Thread {
	final SystemEventReceiver owner;
	private final Context context;
	private final Intent intent;

	EventDispatchTask(final SystemEventReceiver owner, final Context context, final Intent intent) {
		super();
		this.owner = owner;
		this.context = context;
		this.intent = intent;
	}

	@Override
	public final void run() {
		SystemEventReceiver.eventDispatch(this.context, this.intent);
	}
}
