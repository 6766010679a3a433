/*
 * Handler that, when a remote session exists, writes command 103 if the preview activity's
 * shareMode is 1. Every other share mode, and a missing session, sends nothing.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.jni.RC45;
import com.raltetix.rs.channel.DataChannelThread;

final class StateHandler extends Handler
{
    final PreviewActivity activity;
    
    StateHandler(PreviewActivity previewActivity)
    {
        super();
        activity = previewActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        PreviewActivity activity = this.activity;
        if (RC45.getInstance().remoteSession != null) {
            DataChannelThread dataChannel = RC45.getInstance().remoteSession;
            // shareMode is read once here, so a change made while the message is handled is not
            // seen.
            int i = activity.shareMode;
            if (RC45.getInstance().remoteSession != null)
            {
                // Only case 1 acts; any other value reaches the plain return with nothing written.
                switch (i) {
                case 1: {
                    dataChannel.writeCommand(103);
                    return;
                }
                }
                return;
            }
        }
    }
}
