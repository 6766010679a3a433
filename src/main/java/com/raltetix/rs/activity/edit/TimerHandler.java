/*
 * Any message, whatever its what value, pauses the activity's timer. The refresh handler starts it
 * again.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class TimerHandler extends Handler {
	
	final PreviewActivity activity;

	TimerHandler(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		activity.pauseTimer();
	}
	
	

}
