/*
 * Interprets replies to the standby web requests. msg.what is the success flag, with 1 meaning
 * success, and countdownSeconds tells which request the reply answers. Success at step 60 moves to
 * step 70, failure retries step 60 after two seconds, and success at step 70 starts the wait task.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.raltetix.rs.dialog.ExDialogBuilder;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rtc.lib.scn.R;

final class WebResponseHandler extends Handler {

	final StandByActivity activity;

	WebResponseHandler(final StandByActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		Log.d(activity.logTag,
				"webResponseHandler() state:" + activity.countdownSeconds
						+ " success:" + msg.what);
		AppContext.resetRequest();
		switch (activity.countdownSeconds) {
		case 60:
			if (msg.what == 1) {
				activity.countdownHandler
						.sendEmptyMessage(70);
			} else {
				// A retry is scheduled only while the retry button is disabled. Once it is
				// enabled, no further attempt is queued.
				if (!activity.retryButton.isEnabled()) {
					activity.countdownHandler.sendEmptyMessageDelayed(
							60, 2000);
				}
			}

			break;

		case 70:
			// A reply arriving while isWaiting is true is ignored.
			if (!activity.isWaiting) {
				if (msg.what == 1) {
					// Drops any queued step-60 retry so it cannot fire after the connection
					// succeeded.
					activity.countdownHandler
							.removeMessages(60);
					activity.markWaiting();
					activity.timerTask = new StandByWaitTask(activity, (byte) 0);
					activity.timerTask.execute();
				} else {
					Log.e(activity.logTag, "WEB_CONNECT_VIEWER FAIL");

					ExDialogBuilder dailog = new ExDialogBuilder(
							activity.activity);
					dailog.setAcceptButton(R.string.rs_ss_window_ok,
							new ConfirmDismissEndListener(this));
					dailog.setMessage(R.string.rs_ss_winerr_999);
					dailog.setSingleButton();
					dailog.setTitle(R.string.rs_web_error);
					if (activity.waitDialog != null) {
						activity.waitDialog.dismiss();
						activity.waitDialog = null;
					}
					activity.waitDialog = dailog.create();
					// show throws BadTokenException when the activity's window is no longer valid.
					// It is logged instead of crashing.
					try {
						activity.waitDialog.show();
					} catch (WindowManager.BadTokenException e) {
						Log.e(activity.logTag, e.getMessage());
					}

				}
			}
			break;

		case 80:
			Log.d(activity.logTag, "StandBy Candel complete");
			break;

		// Any reply to step 90, success or not, calls retryWaiting.
		case 90:
			activity.retryWaiting();
			break;

		default:
			Log.e(activity.logTag, "state : " + msg.what);
			break;
		}
	}

}
