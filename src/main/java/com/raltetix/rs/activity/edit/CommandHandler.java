/*
 * Dispatches mode and state commands to the activity by message what value.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class CommandHandler extends Handler {

	final PreviewActivity activity;

	CommandHandler (final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// While a capture runs, the camcorder switch is deferred by setting hidden. The JPEG
			// capture callback reads that flag afterwards.
			if (activity.capturing) {
				activity.hidden = true;
			} else {
				activity.switchToCamcorder();
			}
			break;
		case 1:
			activity.switchToCamera();
			break;
		// what 3 sets state 1 and what 4 sets state 0. Other values, such as 2, do nothing.
		case 3:
			activity.changeState(1);
			break;
		case 4:
			activity.changeState(0);
			break;
		}
	}

}
