/*
 * On any message, logs and writes command code 121 to the RC45 remote session obtained through
 * getInstance.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.jni.RC45;
import com.raltetix.rs.channel.DataChannelThread;
import com.raltetix.rs.util.RemoteLog;

final class ForegroundHandler extends Handler {
	
	final PreviewActivity activity;

	ForegroundHandler(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// No null check guards the session. Any exception from the write is caught and printed
		// rather than passed to the looper.
		DataChannelThread session = RC45.getInstance().remoteSession;
		try {
			RemoteLog.info("DataChannelThread", "sendForeground");
			session.writeCommand(121);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
