/*
 * Handler that passes the preview activity's current frame buffer to
 * CameraSurfaceView.sendEncodedFrame with the value 0x2. It then nulls the field, so the same
 * buffer is not handed over a second time.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.camera.CameraSurfaceView;

final class SharingHandler extends Handler
{
    final PreviewActivity activity;
    
    SharingHandler(PreviewActivity previewActivity)
    {
        super();
        activity = previewActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        CameraSurfaceView.sendEncodedFrame(activity.frameBuffer, 0x2);
        activity.frameBuffer = null;
    }
}
