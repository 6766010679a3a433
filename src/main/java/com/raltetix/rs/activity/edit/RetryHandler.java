/*
 * Handler that finishes the auto-connect activity on any message. It runs on the looper of the
 * thread that created it.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class RetryHandler extends Handler
{
    final AutoConnActivity activity;
    
    RetryHandler(AutoConnActivity autoConnActivity)
    {
        super();
        activity = autoConnActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        activity.finish();
    }
}
