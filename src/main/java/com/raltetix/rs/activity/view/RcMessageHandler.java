/*
 * Forwards drawing events to a remote session and drops them when there is no session. The
 * message's what code picks the event type. Codes 0, 1 and 7 send no payload, and 2 sends the
 * DrawView's header with length 7. Code 3 sends the bundle's byte array with twice the stored
 * size, so a size of 10 sends 20 bytes; 4-6 and unknown codes are ignored.
 */
package com.raltetix.rs.activity.view;

import android.os.Handler;
import android.os.Message;

import com.raltetix.jni.RC45;

class RcMessageHandler extends Handler
{
  private final DrawView drawView;

  RcMessageHandler(DrawView drawView)
  {
    this.drawView = drawView;
  }

  @Override
  public void handleMessage(Message msg)
  {
    if (RC45.getInstance().remoteSession == null)
      return;
    switch (msg.what)
    {
    case 4:
    case 5:
    case 6:
    default:
      return;
    case 1:
      RC45.getInstance().remoteSession.sendDrawing(1, null, 0);
      return;
    case 0:
      RC45.getInstance().remoteSession.sendDrawing(0, null, 0);
      return;
    case 2:
      RC45.getInstance().remoteSession.sendDrawing(2, this.drawView.getHeaderBytes(), 7);
      return;
    case 7:
      RC45.getInstance().remoteSession.sendDrawing(7, null, 0);
      return;
    case 3:
    }
    int length = 2 * msg.getData().getInt(this.drawView.dataSizeKey);
    RC45.getInstance().remoteSession.sendDrawing(3, msg.getData().getByteArray(this.drawView.dataKey), length);
  }
}
