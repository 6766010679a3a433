/*
 * On any message, shows the screen-capture notice string from resources through showMessage. The
 * message contents are not read.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rtc.lib.scn.R;

final class ScreenCaptureNoticeHandler extends Handler  {

	final PreviewActivity activity;

	ScreenCaptureNoticeHandler(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		activity.showMessage(activity.getString(R.string.rs_inform_screencapture));
	}

}
