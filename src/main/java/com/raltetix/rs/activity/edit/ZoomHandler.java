/*
 * Writes a data frame of type 120 with no payload to the RC45 remote session. The final argument
 * is 25 for what 0 and 20 for any other value.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.jni.RC45;
import com.raltetix.rs.channel.DataChannelThread;

final class ZoomHandler extends Handler {
	
	final PreviewActivity activity;

	ZoomHandler(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final void handleMessage(Message msg) {
		// Nothing is sent while the remote session is null, and a write exception is printed
		// instead of reaching the looper.
		if(RC45.remoteSession != null) {
			DataChannelThread session = RC45.remoteSession;
			int what = msg.what;
			try {
				switch (what) {
				case 0:
					session.writeData(null, 120, 0, 0, 0, 25);
					break;
				default:
					session.writeData(null, 120, 0, 0, 0, 20);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
