/*
 * Gateway observer for a booking request. It logs each event and sends message 1 on success or 0
 * on failure to the activity's refreshHandler, so the rest of the handling runs on that handler's
 * thread.
 */
package com.raltetix.rs.activity.edit;

import android.util.Log;

import com.raltetix.rs.thread.ConnectGatewayObserver;

final class BookingConnectObserver extends ConnectGatewayObserver {
    final BookingActivity activity;

    BookingConnectObserver(BookingActivity bookingActivity) {
        this.activity = bookingActivity;
    }

    @Override
    public final void onEvent(int channelType, boolean isSuccess) {
        Log.i("StandByActivity", "ConnectGatewayObserver channelType:" + channelType + " isSuccess:" + isSuccess);
        if (isSuccess) {
            this.activity.refreshHandler.sendEmptyMessage(1);
        } else {
            this.activity.refreshHandler.sendEmptyMessage(0);
        }
    }
}
