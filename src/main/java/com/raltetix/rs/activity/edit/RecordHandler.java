/*
 * Handler that starts location updates on the preview activity whenever it receives a message,
 * ignoring the message's contents.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class RecordHandler extends Handler
{
    final PreviewActivity activity;
    
    RecordHandler(PreviewActivity previewActivity)
    {
        super();
        activity = previewActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        activity.startLocationUpdates();
    }
}
