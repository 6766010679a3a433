/*
 * Handler that switches the preview screen between its reconnect layout and its normal layout. A
 * what of 41 enters reconnect mode. Any other what value leaves it and, when the record or picture
 * controls are visible, resumes through resumeHandler.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ReconnectHandler extends Handler
{
    final PreviewActivity activity;
    
    ReconnectHandler(PreviewActivity previewActivity)
    {
        super();
        activity = previewActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if (message.what == 41)
        {
            activity.basicLayout.setVisibility(View.INVISIBLE);
            activity.reconnectLayout.setVisibility(View.VISIBLE);
            // bitrateHandler gets what 1 on entering and -1 on leaving, and reconnectMode always
            // mirrors which layout is visible.
            activity.bitrateHandler.sendEmptyMessage(1);
            activity.reconnectMode = true;
        } else
        {
            activity.basicLayout.setVisibility(View.VISIBLE);
            activity.reconnectLayout.setVisibility(View.INVISIBLE);
            activity.bitrateHandler.sendEmptyMessage(-1);
            activity.reconnectMode = false;
            // 0 is View.VISIBLE: while recording, leaving reconnect also resends the stream
            // command and pauses the timer.
            if (activity.recordStopButton.getVisibility() == 0)
            {
                activity.resumeHandler.sendEmptyMessage(0);
                PreviewActivity.sendStreamCommand();
                activity.pauseTimer();
            }
            // Picture mode only needs the resume; if both buttons are visible, resumeHandler
            // receives two messages.
            if (activity.takePictureButton.getVisibility() == 0)
            {
                activity.resumeHandler.sendEmptyMessage(0);
            }
        }
    }
}
