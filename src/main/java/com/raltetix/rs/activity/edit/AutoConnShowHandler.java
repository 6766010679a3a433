/*
 * Handler that makes the activity's progress bar VISIBLE for every message; AutoConnHideHandler is
 * the counterpart that sets it INVISIBLE.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class AutoConnShowHandler extends Handler {
    final AutoConnActivity activity;

    AutoConnShowHandler(AutoConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
