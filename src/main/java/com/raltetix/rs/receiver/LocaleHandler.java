/*
 * Handler that, for any message it gets, logs the call and sets the topmost overlay text to the
 * localized support string; the message's fields are never read.
 */
package com.raltetix.rs.receiver;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.function.TopmostText;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;
import com.raltetix.rtc.lib.scn.R;

final class LocaleHandler extends Handler {
	final SystemEventReceiver owner;

	LocaleHandler(final SystemEventReceiver owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(final Message message) {
		RemoteLog.info("SystemEventReceiver", "localeHandler");
		// The no-argument Handler constructor binds to the creating thread's looper, so this
		// update runs on that thread.
		TopmostText.setOverlayText(AppContext.getString(R.string.rs_common_support));
	}
}
