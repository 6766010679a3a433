/*
 * Gateway observer for StandByActivity that logs each event and forwards its outcome to
 * messageHandler as what 1 for success or 0 for failure.
 */
package com.raltetix.rs.activity.edit;

import android.util.Log;

import com.raltetix.rs.thread.ConnectGatewayObserver;

final class StandByGatewayObserver extends ConnectGatewayObserver {
    final StandByActivity activity;

    StandByGatewayObserver(StandByActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(int type, boolean isSuccess) {
        Log.i(activity.logTag, "ConnectGatewayObserver" + " type:" + type + " isSuccess:" + isSuccess);
        // While countdownSeconds is 70, each event records its flag, a failed type 5 cancels the
        // connection, and a success is held back until allFlagsSet is true; failures are forwarded
        // in every case.
        if (activity.countdownSeconds == 70) {
            if (type == 5 && !isSuccess) {
                activity.cancelConnect();
            }
            activity.setFlag(type, isSuccess);
            if (isSuccess && !activity.allFlagsSet()) {
                Log.i(activity.logTag, "Do not complete channel open");
                return;
            }
        }
        activity.messageHandler.sendEmptyMessage(isSuccess ? 1 : 0);
    }
}
