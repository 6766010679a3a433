/*
 * Handler that turns message.what into the activity's submit flag, where only what == 1 counts as
 * success.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class AutoConnStateHandler extends Handler {
    final AutoConnActivity activity;

    AutoConnStateHandler(AutoConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        boolean success;
        if (message.what == 1) {
            success = true;
        } else {
            success = false;
        }
        activity.canSubmit = success;
        // Progress is the inverse of the flag: what 1 gives canSubmit true and hidden progress,
        // while 0 or any other value gives false and visible progress.
        activity.setProgressVisible(!success);
    }
}
