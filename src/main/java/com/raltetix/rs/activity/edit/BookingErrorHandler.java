package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.util.AppContext;

/**
 * Shows the text of a booking request that failed (message.obj).
 */
final class BookingErrorHandler extends Handler {

    @Override
    public final void handleMessage(Message message) {
        AppContext.showMessage((String) message.obj);
    }
}
