/*
 * Maps a message's what value to one of three command codes and writes it to the static RC45
 * remote session. Nothing is sent while that session is null.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.jni.RC45;
import com.raltetix.rs.channel.DataChannelThread;
import com.raltetix.rs.util.RemoteLog;

final class BackgroundEventHandler extends Handler {

	final PreviewActivity activity;

	BackgroundEventHandler(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if(RC45.remoteSession != null) {
			DataChannelThread session = RC45.remoteSession;
			// Example: what 5 sends 110 and what 4 sends 111. Every other value, 0 included, falls
			// to the default and sends 112. Each write catches its own exception.
			switch(msg.what) {
			case 5:
				try {
					RemoteLog.info("DataChannelThread", "sendBackgroundPower");
					session.writeCommand(110);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 4:
				try {
					RemoteLog.info("DataChannelThread", "sendBackgroundAppChange");
					session.writeCommand(111);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				try {
					RemoteLog.info("DataChannelThread", "sendBackgroundHome");
					session.writeCommand(112);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}
	
}
