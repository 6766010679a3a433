/*
 * Handler that forwards a location string to the remote data channel. It reads the "Location"
 * string from the message's data bundle, logs it, encodes it and writes the bytes with fixed
 * header values. Any exception from these steps is printed and the message is dropped.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.jni.RC45;
import com.raltetix.rs.channel.DataChannelThread;
import com.raltetix.rs.util.RemoteLog;

final class LocationHandler extends Handler
{
    final PreviewActivity activity;
    
    LocationHandler(PreviewActivity previewActivity)
    {
        super();
        activity = previewActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        DataChannelThread dataChannel = RC45.remoteSession;
        String location = message.getData().getString("Location");
        try
        {
            RemoteLog.info("DataChannelThread", (new StringBuilder()).append("sendGpsInfo : ").append(location).toString());
            // UTF-16LE takes two bytes per character, so a 10-character location gives 20 bytes,
            // and that byte count is passed as the length.
            byte bytes[] = location.getBytes("UTF-16LE");
            dataChannel.writeData(bytes, 0x78, bytes.length, 0, 0, 0x1f);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
