/*
 * Background worker that turns one network broadcast into a code sent to the monitor's listener.
 * For a connectivity change it maps the active network to 0 (none), 11 (wifi) or 3 (other), stores
 * it in the monitor and forwards it only when it changed and is not 0. When wifi starts disabling
 * while the stored type is 11, it sends -1 instead. Each path that finishes normally clears the
 * monitor's busy flag so the receiver will start the next task.
 */
package com.raltetix.rs.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.raltetix.rs.util.RemoteLog;

final class NetworkChangeTask extends Thread {
	final NetworkChangeReceiver owner;
	private final Intent intent;
	private final Context context;

	NetworkChangeTask(final NetworkChangeReceiver owner, final Intent intent, final Context context) {
		super();
		this.owner = owner;
		this.intent = intent;
		this.context = context;
	}

	@Override
	public final void run() {
		this.owner.owner.busy = true;
		this.owner.owner.receiverRegistered = true;
		final String action = this.intent.getAction();

		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			final ConnectivityManager cm = (ConnectivityManager) this.context
			        .getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo ni = cm.getActiveNetworkInfo();

			// Any type name other than "WIFI" counts as 3; a null active network gives 0.
			final int type = ni == null ? 0 : ni.getTypeName().equals("WIFI") ? 11
			        : 3;
			// Same code as before, for example 11 then 11 again, sends nothing.
			if (this.owner.owner.networkType == type) {
				this.owner.owner.busy = false;
				return;
			}

			RemoteLog.info("NetworkState", "[SrnCaller]"
			        + String.format("network(0.none, 11.wifi, 3.3g, -1.transition) : %d -> %d",
					this.owner.owner.networkType, type));
			this.owner.owner.networkType = type;

			// The new 0 is stored but not sent, so losing the network is only logged; a later 11
			// or 3 is then seen as a change and sent.
			if (this.owner.owner.networkType == 0) {
				this.owner.owner.busy = false;
				return;
			}
			
			this.owner.owner.listener.sendCommand(this.owner.owner.networkType);
		}

		else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			// Only the disabling state is acted on; -1 is sent without changing networkType, so a
			// following move from 11 to 3 still counts as a change and is forwarded.
			switch (this.intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)) {
				case WifiManager.WIFI_STATE_DISABLING:
					if (this.owner.owner.networkType == 11) {
						RemoteLog.info("NetworkState",
								"[SrnCaller]disable for block useless screen sending(Wifi->3G)");
						this.owner.owner.listener.sendCommand(-1);
					}
					break;
			}
		}

		this.owner.owner.busy = false;
	}
}
