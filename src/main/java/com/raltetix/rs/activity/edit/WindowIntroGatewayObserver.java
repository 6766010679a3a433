/*
 * Gateway observer that turns each event into a Message for the activity's stateHandler, with the
 * event code in what and arg1 set to 1 on success or 0 on failure.
 */
package com.raltetix.rs.activity.edit;

import android.os.Message;
import android.util.Log;

import com.raltetix.rs.thread.ConnectGatewayObserver;

final class WindowIntroGatewayObserver extends ConnectGatewayObserver {
    final WindowIntroActivity activity;

    WindowIntroGatewayObserver(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(int what, boolean isSuccess) {
        // The log line prints the activity's current state, not the incoming event code.
        Log.i("WindowIntroActivity", "ConnectGatewayObserver" + " state:" + activity.state + " isSuccess:" + isSuccess);
        Message msg = Message.obtain();
        msg.what = what;
        if (isSuccess) {
            msg.arg1 = 1;
        } else {
            msg.arg1 = 0;
        }
        activity.stateHandler.sendMessage(msg);
    }
}
