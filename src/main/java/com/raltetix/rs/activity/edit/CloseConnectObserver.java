/*
 * Observer for the reconnect started from CloseActivity. On success for channel 102 it checks the
 * RC45 sessions. If either exists, it starts SafeService, turns reconnecting off, resets
 * PreviewActivity's state, brings PreviewActivity forward and finishes CloseActivity. If neither
 * exists, it attaches a fresh observer to ServiceBinder and hides progress. A success on any other
 * channel does nothing.
 */
package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.raltetix.jni.RC45;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.channel.RcChannel;
import com.raltetix.rs.service.SafeService;
import com.raltetix.rs.thread.ConnectGatewayObserver;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;

final class CloseConnectObserver extends ConnectGatewayObserver {
    final CloseActivity activity;

    CloseConnectObserver(CloseActivity closeActivity) {
        this.activity = closeActivity;
    }

    @Override
    public final void onEvent(int channelType, boolean isSuccess) {
        RemoteLog.error("ConnectGatewayObserver", "channelType : " + channelType + " isSuccess : " + isSuccess);
        if (isSuccess) {
            if (channelType == 102) {
                if (RC45.remoteSession != null || RC45.screenSession != null) {
                    AppContext.startService((Activity) CloseActivity.instance, new Intent(CloseActivity.instance, SafeService.class));
                    // With reconnectEnabled false, a later restart tap in CloseClickListener kills
                    // the process instead of reconnecting.
                    RcChannel.reconnectEnabled = false;
                    PreviewActivity.getInstance().state = 0;
                    this.activity.startActivity(new Intent(CloseActivity.instance, PreviewActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    ((Activity) CloseActivity.instance).finish();
                    return;
                }
                // With no session yet, a new observer waits for the next event. Progress is hidden
                // in the finally block whether or not attaching throws.
                CloseConnectObserver observer = new CloseConnectObserver(this.activity);
                try {
                    ServiceBinder.getInstance(null);
                    ServiceBinder.setListener(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    this.activity.progressBar.setVisibility(View.GONE);
                }
            }
        } else {
            // A failure sends what 0 to hideHandler.
            this.activity.hideHandler.sendEmptyMessage(0);
            Log.e("ConnectGatewayObserver", "Reconnect Fail. Nothing server information");
        }
    }
}
