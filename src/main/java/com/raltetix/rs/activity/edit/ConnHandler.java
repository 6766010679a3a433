/*
 * Handler that shows dialog 1 of the auto-connect activity for any message. It runs on the
 * creating thread's looper.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class ConnHandler extends Handler
{
    final AutoConnActivity activity;
    
    ConnHandler(AutoConnActivity autoConnActivity)
    {
        super();
        activity = autoConnActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        activity.showDialog(1);
    }
}
