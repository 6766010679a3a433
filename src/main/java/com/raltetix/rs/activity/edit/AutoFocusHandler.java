/*
 * Writes command code 105 to the RC45 remote session when one exists, and logs the send first; the
 * message's what value is never read.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.jni.RC45;
import com.raltetix.rs.channel.DataChannelThread;
import com.raltetix.rs.util.RemoteLog;

final class AutoFocusHandler extends Handler {

	final PreviewActivity activity;

	AutoFocusHandler(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// With no remote session the message is dropped. A failed write is only printed, so no
		// exception reaches the looper.
		if(RC45.getInstance().remoteSession != null) {
			DataChannelThread session = RC45.getInstance().remoteSession;
			try {
				RemoteLog.info("DataChannelThread", "sendAutoFocus : ");
				session.writeCommand(105);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
