/*
 * Background connection attempt whose outcome goes to a ThreadControl. It clears the session
 * token, launches the engine, then connects either by number, for mobile mode, or directly to the
 * target. On success the connector becomes the ServiceBinder's listener; the finally block always
 * reports event 0 with the result. Errors go to the handler as message text.
 */
package com.raltetix.rs.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.activity.edit.AutoConnActivity;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.exception.RsException;
import com.raltetix.rs.thread.ThreadControl;

final class AutoConnectTask extends Thread {
	private final Activity activity;
	private final short mode;
	private final String target;
	private final Handler handler;
	private final ThreadControl connector;

	AutoConnectTask(final ThreadControl connector, final Activity activity, final short mode, final String target,
			final Handler handler) {
		this.connector = connector;
		this.activity = activity;
		this.mode = mode;
		this.target = target;
		this.handler = handler;
	}

	@Override
	public final void run() {
		boolean result = true;
		GateInfo.getInstance().sessionToken = null;
		try {
			ServiceBinder.getInstance(this.activity).launchEngine();
			// In mobile mode the activity must be an AutoConnActivity; any other activity throws
			// ClassCastException at the cast below, which the catch turns into an error message.
			if (this.mode == GateInfo.TYPE_MOBILE) {
				GateInfo.getInstance().setConnectNo(this.target);
				GateInfo.getInstance().connectNumber();
				if (GateInfo.getInstance().isReconnectDone()) {
					((AutoConnActivity)this.activity).clearReady();
					result = false;
					// After event 5 the finally block still runs, so the connector gets two
					// events: (5, false), then (0, false).
					this.connector.onEvent(5, false);
					return;
				}
			} else {
				GateInfo.getInstance().connect(this.target);
				if (GateInfo.getInstance().isReconnectDone()) {
					result = false;
					this.connector.onEvent(5, false);
					return;
				}
			}
			ServiceBinder.getInstance(null).setListener(this.connector);
		} catch (final Exception e) {
			e.printStackTrace();
			result = false;
			if (this.handler != null) {
				// RsException with retcode 20004 is not shown to the user; any other exception, or
				// an RsException with another code, sends its message text, or "Unknown Error"
				// when the message is null.
				if (!(e instanceof RsException) || ((RsException) e).retcode != 20004) {
					final Message message = Message.obtain();
					message.obj = e.getMessage();
					if (message.obj == null) {
						message.obj = "Unknown Error";
					}
					this.handler.sendMessage(message);
				}
			}
		} finally {
			this.connector.onEvent(0, result);
		}
	}
}
