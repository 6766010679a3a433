/*
 * Handler that, for any message, marks ManualConnActivity ready to submit and shows the message's
 * obj, which must be a String, as text.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.util.AppContext;

final class ManualConnectHandler extends Handler {
    final ManualConnActivity activity;

    ManualConnectHandler(ManualConnActivity manualConnActivity) {
        this.activity = manualConnActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        this.activity.setSubmitReady(true);
        AppContext.showMessage((String) message.obj);
    }
}
