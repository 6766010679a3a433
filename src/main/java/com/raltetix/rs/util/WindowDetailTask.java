/*
 * Loads the URLs of one window, chosen by title and index, on a background thread. It clears the
 * session token first, then reports the return code in the same way as the window-list query. The
 * result goes to the callback when the load returns and to the handler as text when it throws. A
 * null callback or handler skips that report.
 */
package com.raltetix.rs.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.thread.ThreadControl;

final class WindowDetailTask extends Thread {
	private final Activity activity;
	private final String windowTitle;
	private final int windowIndex;
	private final ThreadControl callback;
	private final Handler handler;

	WindowDetailTask(final Activity activity, final String windowTitle, final int windowIndex, final ThreadControl callback, final Handler handler) {
		this.activity = activity;
		this.windowTitle = windowTitle;
		this.windowIndex = windowIndex;
		this.callback = callback;
		this.handler = handler;
	}

	@Override
	public final void run() {
		boolean result = false;
		GateInfo.getInstance().sessionToken = null;
		try {
			final int retCode = GateInfo.getInstance().loadWindowUrls(this.windowTitle, this.windowIndex);
			// Success means exactly 100; any other returned code is still passed on, with result
			// false.
			result = retCode == 100;
			Log.i(AppContext.logTag, "getWindowDetailInfo retCode : " + retCode);
			if (this.callback != null) {
				// The callback gets both the raw code and the flag, so a caller can tell failure
				// codes apart.
				this.callback.onEvent(retCode, result);
			}
		} catch (final Exception e) {
			Log.e(AppContext.logTag, String.valueOf(e.getLocalizedMessage()));
			// On an exception no callback runs. The handler message carries the exception text, or
			// "Unknown Error" when there is none.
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
