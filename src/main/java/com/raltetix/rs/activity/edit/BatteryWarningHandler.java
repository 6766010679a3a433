/*
 * On any message, shows the battery warning string from resources through the activity, then logs
 * and writes command code 117 to the RC45 remote session.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.jni.RC45;
import com.raltetix.rs.channel.DataChannelThread;
import com.raltetix.rs.util.RemoteLog;
import com.raltetix.rtc.lib.scn.R;

final class BatteryWarningHandler extends Handler {

	final PreviewActivity activity;

	BatteryWarningHandler(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		activity.showMessage(activity.getString(R.string.rs_cam_battery_warning));
		// The session is not checked for null here. Any exception raised by the write is caught
		// and printed, after the message has already been shown.
		DataChannelThread session = RC45.getInstance().remoteSession;
		try {
			RemoteLog.info("DataChannelThread", "sendLowBatteryWarning");
			session.writeCommand(117);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
