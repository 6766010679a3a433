/*
 * Handler that, on any message, writes command 99 over the remote session and logs it as
 * sendFinish. It writes only when a session exists. A write failure is printed and otherwise
 * ignored.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.jni.RC45;
import com.raltetix.rs.channel.DataChannelThread;
import com.raltetix.rs.util.RemoteLog;

final class LowMemoryHandler extends Handler
{
    final PreviewActivity activity;
    
    LowMemoryHandler(PreviewActivity previewActivity)
    {
        super();
        activity = previewActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // With no session, the message does nothing at all.
        if (RC45.remoteSession != null)
        {
            DataChannelThread dataChannel = RC45.remoteSession;
            try
            {
                RemoteLog.info("DataChannelThread", "sendFinish");
                dataChannel.writeCommand(99);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }
}
