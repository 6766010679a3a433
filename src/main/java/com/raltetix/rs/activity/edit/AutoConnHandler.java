/*
 * Handler for AutoConnActivity. For any message it calls setLoading(true) and shows the message's
 * obj as text.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.util.AppContext;

final class AutoConnHandler extends Handler {
    final AutoConnActivity activity;

    AutoConnHandler(AutoConnActivity autoConnActivity) {
        this.activity = autoConnActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        this.activity.setLoading(true);
        // obj is cast to String, so a sender that puts anything else there makes this throw
        // ClassCastException.
        AppContext.showMessage((String) message.obj);
    }
}
