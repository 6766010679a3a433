package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.raltetix.rs.channel.RcChannel;
import com.raltetix.rtc.lib.scn.R;

/**
 * Hides progress and counts reconnect failures in exitCode.
 */
final class CloseHideHandler extends Handler {
    final CloseActivity activity;

    CloseHideHandler(CloseActivity closeActivity) {
        this.activity = closeActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        this.activity.progressBar.setVisibility(View.GONE);
        // If counter starts at 0, calls one to six raise it to 6. The seventh call turns
        // reconnect off, resets the count and leaves it at 1.
        if (this.activity.counter > 5) {
            this.activity.restartButton.setText(R.string.rs_restart);
            RcChannel.reconnectEnabled = false;
            this.activity.counter = 0;
        }
        this.activity.counter++;
    }
}
