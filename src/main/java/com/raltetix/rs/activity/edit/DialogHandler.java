/*
 * Shows the managed dialog whose id is the message's what value.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class DialogHandler extends Handler {
	
	final PreviewActivity activity;

	DialogHandler(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Removing first discards the cached instance, so showDialog builds the dialog afresh
		// instead of reusing it.
		activity.removeDialog(msg.what);
		activity.showDialog(msg.what);
	}

}
