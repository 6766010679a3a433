/*
 * Handler that shows dialog 1 of the manual connection activity for every message, whatever the
 * message holds. It runs on the creating thread's looper.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class EventHandler extends Handler
{

    EventHandler(ManualConnActivity manualConnActivity)
    {
        super();
        activity = manualConnActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        activity.showDialog(1);
    }
    
    final ManualConnActivity activity;
}
