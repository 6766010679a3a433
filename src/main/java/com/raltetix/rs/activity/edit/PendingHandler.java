/*
 * Handler that starts a new ServiceStartThread for the preview activity, but only while that
 * activity's stopping flag is set. Otherwise the message is ignored.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class PendingHandler extends Handler
{
    final PreviewActivity activity;
    
    PendingHandler(PreviewActivity previewActivity)
    {
        super();
        activity = previewActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if (activity.stopping)
            (new ServiceStartThread(activity)).start();
    }
}
