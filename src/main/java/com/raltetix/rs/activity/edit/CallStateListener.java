/*
 * Logs each telephony call-state change with the incoming number. When a call goes off hook and
 * SpeakerSwitch is enabled, it turns on the shared speaker switch of DataChannelThread.
 */
package com.raltetix.rs.activity.edit;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.raltetix.rs.function.SpeakerSwitch;
import com.raltetix.rs.channel.DataChannelThread;
import com.raltetix.rs.util.RemoteLog;

public final class CallStateListener extends PhoneStateListener {

	final PreviewActivity activity;

	public CallStateListener(final PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		// Only the idle, ringing and off-hook constants are matched; any other state value is
		// ignored without logging.
		if(state == TelephonyManager.CALL_STATE_IDLE) {
			RemoteLog.info("PhoneCallState", "STATE_IDLE : Incoming number "	+ incomingNumber);
		} else if(state == TelephonyManager.CALL_STATE_RINGING) {
			RemoteLog.info("PhoneCallState", "STATE_RINGING : Incoming number "+ incomingNumber);
		} else if(state == TelephonyManager.CALL_STATE_OFFHOOK) {
			RemoteLog.info("PhoneCallState", "STATE_OFFHOOK : Incoming number "+ incomingNumber);
			if(SpeakerSwitch.enabled) {
				// Checking isSpeakerOn first means startSpeakerPhone is only called while the
				// speaker is off.
				if(!DataChannelThread.speakerSwitch.isSpeakerOn()) {
					RemoteLog.info("PhoneCallState","STATE_OFFHOOK : Incoming number startSpeakerPhone");
					DataChannelThread.speakerSwitch.startSpeakerPhone();
				}
			}
		}
	}
	
	

}
