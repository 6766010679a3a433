/*
 * Loads the window list on a background thread and reports the return code. The callback gets
 * (code, code == 100) when the load returns; the handler gets error text when it throws. Either
 * part may be null and is then skipped.
 */
package com.raltetix.rs.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.thread.ThreadControl;

final class StatusQueryTask extends Thread {
	private final Activity activity;
	private final ThreadControl callback;
	private final Handler handler;

	StatusQueryTask(final Activity activity, final ThreadControl callback, final Handler handler) {
		this.activity = activity;
		this.callback = callback;
		this.handler = handler;
	}

	@Override
	public final void run() {
		boolean result = false;
		GateInfo.getInstance().sessionToken = null;
		try {
			final int retCode = GateInfo.getInstance().loadWindowList();
			// Only 100 counts as success: 100 gives onEvent(100, true), and any other code, for
			// example 0, gives onEvent(0, false).
			result = retCode == 100;
			if (this.callback != null) {
				this.callback.onEvent(retCode, result);
			}
		} catch (final Exception e) {
			// String.valueOf turns a null message into the text "null" for the log.
			Log.e(AppContext.logTag, String.valueOf(e.getLocalizedMessage()));
			// When an exception is thrown the callback is not called, so failure reaches only the
			// handler.
			if (this.handler != null) {
				final Message message = Message.obtain();
				message.obj = e.getMessage();
				if (message.obj == null) {
					message.obj = "Unknown Error";
				}
				this.handler.sendMessage(message);
			}
		}
	}
}
