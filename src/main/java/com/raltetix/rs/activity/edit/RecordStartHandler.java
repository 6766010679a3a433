/*
 * Handler that calls the static PreviewActivity.sendStreamCommand on every message. It uses
 * neither the stored activity nor the message.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class RecordStartHandler extends Handler
{
    final PreviewActivity activity;
    
    RecordStartHandler(PreviewActivity previewActivity)
    {
        super();
        activity = previewActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        PreviewActivity.sendStreamCommand();
    }
}
