/*
 * Sends the message's what value to the RC45 remote session as packet type 108, encoded as decimal
 * text.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.jni.RC45;
import com.raltetix.rs.channel.DataChannelThread;
import com.raltetix.rs.util.RemoteLog;

final class FlashInfoHandler extends Handler {

	final PreviewActivity activity;

	FlashInfoHandler(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		DataChannelThread session = RC45.remoteSession;
		int what = msg.what;
		try {
			RemoteLog.info("DataChannelThread", "sendFlashInfo : " + what);
			// UTF-16LE writes no byte-order mark and uses two bytes per character. So what 1 gives
			// 2 bytes and what 10 gives 4, and that length is passed along.
			byte[] bytes = String.valueOf(what).getBytes("UTF-16LE");
			session.writePacket(bytes, 108, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
