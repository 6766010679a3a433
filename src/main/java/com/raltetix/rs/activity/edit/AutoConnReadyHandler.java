/*
 * Handler that, on any message, hides the progress bar, binds connectionManager to the
 * ServiceBinder for the static AutoConnActivity.instance, registers that instance as listener,
 * then sends message 0 to timerHandler.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.raltetix.rs.connect.binder.ServiceBinder;

final class AutoConnReadyHandler extends Handler {
    final AutoConnActivity activity;

    AutoConnReadyHandler(AutoConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.connectionManager = ServiceBinder.getInstance(AutoConnActivity.instance);
        activity.connectionManager.setListener(AutoConnActivity.instance);
        activity.timerHandler.sendEmptyMessage(0);
    }
}
