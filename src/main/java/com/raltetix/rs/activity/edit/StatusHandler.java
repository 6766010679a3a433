/*
 * what 1 forwards what 10 to the close button handler. Any other value turns the torch off.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class StatusHandler extends Handler {
	
	final PreviewActivity activity;

	StatusHandler(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if(msg.what == 1) {
			activity.closeButtonHandler.sendEmptyMessage(10);
		} else {
			activity.turnOffTorch();
		}
	}

}
