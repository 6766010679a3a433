/*
 * Click handler for CloseActivity's end and restart buttons. End kills the process without
 * restart. Restart kills the process with restart set when reconnecting is off; otherwise it
 * starts a background reconnect. That reconnect shows progress, starts the GUID thread and polls
 * until CloseActivity.closeGuid is set. It then stores the GUID in GateInfo and rebinds
 * ServiceBinder with a CloseConnectObserver that reports the result.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.channel.RcChannel;
import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.exception.RsException;
import com.raltetix.rs.thread.ConnectGatewayObserver;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rtc.lib.scn.R;

final class CloseClickListener implements View.OnClickListener {
    final CloseActivity activity;

    CloseClickListener(CloseActivity closeActivity) {
        this.activity = closeActivity;
    }

    @Override
    public final void onClick(View view) {
        // pendingExit is cleared on every click, whichever button was pressed.
        AppContext.pendingExit = false;
        if (view.getId() == R.id.end) {
            // The end button always clears restartOnExit before the process is killed.
            CoreVariables.restartOnExit = false;
            this.activity.requestKillProcess();
        } else if (view.getId() == R.id.restart && this.activity.progressBar.getVisibility() != 0) {
            // The restart branch runs only while the progress bar's visibility is non-zero, that
            // is, not VISIBLE, so taps during an attempt are ignored.
            if (!RcChannel.reconnectEnabled) {
                CoreVariables.restartOnExit = true;
                this.activity.requestKillProcess();
            } else if (!AppContext.isNetworkAvailable()) {
                // Without a network only an error message is shown, and progress stays hidden so
                // another tap can retry.
                AppContext.showMessage(RsException.messageOf(20003));
            } else if (this.activity.progressBar.getVisibility() != 0) {
                // Showing progress makes the visibility checks fail, which blocks a second attempt
                // until a handler hides progress again.
                this.activity.progressBar.setVisibility(View.VISIBLE);
                CloseActivity.startGuidThread();
                // Wait, off the UI thread, until the reconnect GUID has been fetched
                new Thread() {
                    @Override
                    public void run() {
                while (CloseActivity.closeGuid == null) {
                    // Polls once a second. The loop ends only when closeGuid becomes non-null.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The fetched GUID becomes GateInfo's supportRequestId before the binder is
                // rebuilt.
                GateInfo.getInstance().supportRequestId = CloseActivity.closeGuid;
                ConnectGatewayObserver closeConnectObserver = new CloseConnectObserver(activity);
                try {
                    // The current binder is released and getInstance is called again before the
                    // observer is attached as listener.
                    ServiceBinder.getInstance(null).release();
                    ServiceBinder.getInstance(null);
                    ServiceBinder.setListener(closeConnectObserver);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while rebinding is reported to the observer as channel 0
                    // failing, so it takes the same failure path as a refused reconnect.
                    closeConnectObserver.onEvent(0, false);
                }
                    }
                }.start();
            }
        }
    }
}
