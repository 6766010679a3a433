package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class AutoConnDialogHandler extends Handler {
    final AutoConnActivity activity;

    AutoConnDialogHandler(AutoConnActivity autoconnactivity) {
        activity = autoconnactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Any message shows dialog id 0; the message content is ignored.
        activity.showDialog(0);
    }
}
