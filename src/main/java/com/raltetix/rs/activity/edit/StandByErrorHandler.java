/*
 * Handler that only logs an error line under the activity's logTag for each message; it changes no
 * state.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class StandByErrorHandler extends Handler {
    final StandByActivity activity;

    StandByErrorHandler(StandByActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Log.e(activity.logTag, "errorHandler");
    }
}
