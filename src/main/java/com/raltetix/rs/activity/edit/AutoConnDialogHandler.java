/*
 * Handler that shows the activity's dialog with id 0 for every message it receives; the message
 * contents are ignored.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class AutoConnDialogHandler extends Handler {
    final AutoConnActivity activity;

    AutoConnDialogHandler(AutoConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.showDialog(0);
    }
}
