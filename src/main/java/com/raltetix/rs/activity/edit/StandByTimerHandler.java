/*
 * Countdown handler that reads message.what as seconds left and shows it as two-digit minutes and
 * seconds while the progress bar is not visible. Each tick posts what minus one to expiryHandler
 * one second later; a negative count enables the retry button and restores the wait text.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.raltetix.rtc.lib.scn.R;

final class StandByTimerHandler extends Handler {
    final StandByActivity activity;

    StandByTimerHandler(StandByActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        int leftSec = message.what;
        if (activity.progressBar.getVisibility() != View.VISIBLE) {
            if (leftSec >= 0) {
                // For example, 90 seconds left shows minutes 01 and seconds 30.
                String min = String.format("%02d", leftSec / 60);
                ((TextView) activity.findViewById(R.id.tvTimerMin)).setText(min);
                String sec = String.format("%02d", leftSec % 60);
                ((TextView) activity.findViewById(R.id.tvTimerSec)).setText(sec);
                activity.expiryHandler.sendEmptyMessageDelayed(leftSec - 1, 1000L);
            } else {
                activity.retryButton.setEnabled(true);
                ((TextView) activity.findViewById(R.id.tvWaitString)).setText(activity.getString(R.string.rs_ss_standby_txt));
            }
        }
    }
}
