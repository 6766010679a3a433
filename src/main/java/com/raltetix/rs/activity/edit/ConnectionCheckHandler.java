/*
 * Any message, whatever its what value, makes the activity show its preview.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class ConnectionCheckHandler extends Handler {

	final PreviewActivity activity;

	ConnectionCheckHandler(final PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.showPreview();
	}
	
}
