/*
 * Broadcast receiver that hands each network intent to a NetworkChangeTask thread, guarded by the
 * monitor's busy flag.
 */
package com.raltetix.rs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkChangeReceiver extends BroadcastReceiver {
	final NetworkStateMonitor owner;

	NetworkChangeReceiver(final NetworkStateMonitor owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// The flag is checked and set here on the receiving thread before the task starts, so
		// broadcasts that arrive while a task is still running are dropped, not queued.
		if (!this.owner.busy) {
			this.owner.busy = true;
			new NetworkChangeTask(this, intent, context).start();
		}
	}
}
