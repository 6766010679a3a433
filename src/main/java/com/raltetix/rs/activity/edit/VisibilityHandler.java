/*
 * Applies the message's what value directly as the camera view's visibility, so senders must pass
 * a View visibility constant such as VISIBLE or GONE.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class VisibilityHandler extends Handler {
	
	final PreviewActivity activity;

	VisibilityHandler(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		activity.cameraView.setVisibility(msg.what);
	}

}
