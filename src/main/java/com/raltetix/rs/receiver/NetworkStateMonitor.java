/*
 * Keeps the listener told which network is active. The constructor reads the current network,
 * sends its code to the listener at once (0 included, unlike later updates), then registers a
 * NetworkChangeReceiver for wifi-state and connectivity broadcasts. The receiver and its
 * NetworkChangeTask threads share networkType and busy through package-private fields. unregister,
 * also called from finalize, stops the broadcasts once.
 */
package com.raltetix.rs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.util.RemoteLog;

public final class NetworkStateMonitor {
	private Context context = null;
	private BroadcastReceiver receiver = new NetworkChangeReceiver(this);
	/**
	 * Shared with NetworkChangeTask, which passes each network code to this listener's
	 * sendCommand.
	 */
	ServiceBinder listener = null;
	boolean receiverRegistered;
	private final String tag = "NetworkState";
	// 0: none, 11: wifi, 3: mobile, -1: transition
	int networkType = 0;
	/**
	 * True while a NetworkChangeTask is running; NetworkChangeReceiver skips broadcasts while it
	 * is set.
	 */
	boolean busy = false;

	public NetworkStateMonitor(final Context context, final ServiceBinder listener) {
		this.context = context;
		this.listener = listener;

		final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo ni = cm.getActiveNetworkInfo();
		// Same mapping as NetworkChangeTask: no active network 0, type name "WIFI" 11, any other
		// type 3.
		networkType = ni == null ? 0 : ni.getTypeName().equals("WIFI") ? 11
		        : 3;
		listener.sendCommand(networkType);

		RemoteLog.info(this.tag, "registerForNetBroadcasts");
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.context.registerReceiver(this.receiver, intentFilter);
		this.receiverRegistered = true;
	}

	public final void unregister() {
		RemoteLog.info(this.tag, "unregisterForNetBroadcasts");
		// receiverRegistered is set by the constructor and by NetworkChangeTask. After one unregister the receiver
		// is null, so later calls do nothing.
		if (this.receiver != null && this.receiverRegistered) {
			try {
				this.context.unregisterReceiver(this.receiver);
			} catch (final IllegalArgumentException e) {
				RemoteLog.error(this.tag, e.getLocalizedMessage());
			}
			// Cleared even after the exception, so the receiver is never unregistered twice.
			this.receiver = null;
		}
	}

	@Override
	protected final void finalize() throws Throwable {
		unregister();
		super.finalize();
	}
}
