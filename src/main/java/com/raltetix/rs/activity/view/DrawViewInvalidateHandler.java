/*
 * Handles any message, whatever its code, by invalidating the attached DrawView so it redraws on
 * this handler's thread.
 */
package com.raltetix.rs.activity.view;

import android.os.Handler;
import android.os.Message;

class DrawViewInvalidateHandler extends Handler
{
  private final DrawView drawView;

  DrawViewInvalidateHandler(DrawView drawView)
  {
    this.drawView = drawView;
  }

  @Override
  public void handleMessage(Message msg)
  {
    this.drawView.invalidate();
  }
}
