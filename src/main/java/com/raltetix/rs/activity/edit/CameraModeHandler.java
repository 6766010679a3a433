/*
 * Switches the activity's camera from a message: what 0 selects the back camera and what 1 the
 * front camera, through static helpers on PreviewActivity.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class CameraModeHandler extends Handler {
	
	final PreviewActivity activity;

	CameraModeHandler(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Any other what value is ignored.
		switch (msg.what) {
		case 0:
			PreviewActivity.switchToBackCamera(activity);
			break;
		case 1:
			PreviewActivity.switchToFrontCamera(activity);
			break;
		}
	}
	
	

}
