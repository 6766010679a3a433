/*
 * Starts standby web requests. The message's what value is stored as countdownSeconds and selects
 * the request, and each request gets the activity's connect listener and timeout handler. The
 * response handler switches on the same countdownSeconds to interpret the reply, so it must not
 * change before that reply arrives.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rtc.lib.scn.R;

final class WebRequestHandler extends Handler {
	
	final StandByActivity activity;

	WebRequestHandler(final StandByActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final void handleMessage(final Message msg) {
		Log.d(activity.logTag, "webRequrestHandler() " + msg.what);
		activity.countdownSeconds = msg.what;
		// resetRequest runs for every value, even the default case that starts no request.
		AppContext.resetRequest();
		switch(activity.countdownSeconds) {
		case 60:
			AppContext.requestConnect(activity.activity, activity.connectListener, activity.timeoutHandler, activity.windowInfo.urlCheckViewerReady);
			break;
		case 70:
			// Cases 70 and 80 first make booking, cancel and retry unclickable, so none can be
			// tapped while their request is outstanding.
			activity.bookingButton.setClickable(false);
			activity.cancelButton.setClickable(false);
			activity.retryButton.setClickable(false);
			activity.progressBar.setVisibility(View.VISIBLE);
			
			TextView text = (TextView) activity.findViewById(R.id.tvWaitString);
			text.setText(activity.getString(R.string.rs_ss_standby_connecting));
			
			// Connects with the access code held by the GateInfo singleton, using the TYPE_CONN_NO
			// connection type.
			AppContext.connectWithCode(activity.activity, GateInfo.TYPE_CONN_NO, GateInfo.getInstance().getAccessCode(), activity.connectListener, activity.timeoutHandler);
			break;
			
		case 80:
			activity.bookingButton.setClickable(false);
			activity.cancelButton.setClickable(false);
			activity.retryButton.setClickable(false);
			AppContext.requestCancel(activity.activity, activity.connectListener, activity.timeoutHandler, activity.windowInfo.urlRequestCancel);
			break;
		case 90:
			AppContext.requestCalling(activity.activity, activity.connectListener, activity.timeoutHandler, activity.windowInfo.urlRequestStatus, activity.windowKeyNum);
			break;
		default:
			// Unknown values are only logged, yet countdownSeconds has already taken that value.
			Log.e(activity.logTag, "state : "+msg.what);
			break;
		}
	}

}
