/*
 * UI handler that drives WindowIntroActivity's request steps: each message's what becomes the
 * activity's state and selects which AppContext request to start. Every request reports to the
 * same gatewayObserver and timeoutHandler, and steps 20, 30 and 50 index windows with the static
 * windowIndex.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.raltetix.rs.util.AppContext;

final class WindowIntroMessageHandler extends Handler {
    final WindowIntroActivity activity;

    WindowIntroMessageHandler(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.state = message.what;
        // resetRequest runs on every message, including unlisted codes that then start no request.
        AppContext.resetRequest();
        switch (message.what) {
            case 10:
                activity.progressBar.setVisibility(View.VISIBLE);
                AppContext.requestWindowList(activity.activity, activity.gatewayObserver, activity.timeoutHandler);
                return;
            case 20:
                // The check step shows no progress; windowIndex must point into windows, and the
                // -1 that AutoConnResetListener stores would be out of range.
                AppContext.requestWindowCheck(activity.activity, activity.gatewayObserver, activity.timeoutHandler, activity.windows[WindowIntroActivity.windowIndex].id, WindowIntroActivity.windowIndex);
                return;
            case 30:
                activity.progressBar.setVisibility(View.VISIBLE);
                AppContext.requestWindowConnect(activity.activity, activity.gatewayObserver, activity.timeoutHandler, activity.windows[WindowIntroActivity.windowIndex].id, WindowIntroActivity.windowIndex);
                return;
            case 50:
                // Phone and name are copied into the static saved fields first, and the register
                // request receives the whole selected window rather than only its id.
                WindowIntroActivity.savedPhone = activity.phoneEdit.getText().toString();
                WindowIntroActivity.savedName = activity.nameEdit.getText().toString();
                AppContext.requestWindowRegister(activity.activity, activity.gatewayObserver, activity.timeoutHandler, activity.windows[WindowIntroActivity.windowIndex], WindowIntroActivity.savedPhone, WindowIntroActivity.savedName);
                return;
            default:
                return;
        }
    }
}
