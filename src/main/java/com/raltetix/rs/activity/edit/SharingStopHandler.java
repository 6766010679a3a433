/*
 * Restarts the preview using the message's what value as the restart argument, then shows the
 * sharing-stopped message from resources.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rtc.lib.scn.R;

final class SharingStopHandler extends Handler {

	final PreviewActivity activity;

	SharingStopHandler(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		activity.restartPreview(msg.what); 
		activity.showMessage(activity.getResources().getString(R.string.rs_cam_sharing_stop));
	}

}
