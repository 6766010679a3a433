/*
 * Any message, whatever its what value, restarts the activity's timer through startTimer.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
	
	final PreviewActivity activity;

	RefreshHandler(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		activity.startTimer();
	}

}
