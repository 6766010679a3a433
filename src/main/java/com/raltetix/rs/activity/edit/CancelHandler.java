/*
 * Handler that asks the preview activity to check the network and reconnect on every message,
 * whatever its contents. It runs on the looper of the creating thread.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class CancelHandler extends Handler
{
    final PreviewActivity activity;
    
    CancelHandler(PreviewActivity previewActivity)
    {
        super();
        activity = previewActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        activity.checkNetworkAndReconnect();
    }
}
