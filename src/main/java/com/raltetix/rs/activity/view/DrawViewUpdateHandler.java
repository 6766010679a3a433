/*
 * Handles any message, whatever its code, by clearing the attached DrawView's drawing, leaving its
 * visibility as it is.
 */
package com.raltetix.rs.activity.view;

import android.os.Handler;
import android.os.Message;

class DrawViewUpdateHandler extends Handler
{
  private final DrawView drawView;

  DrawViewUpdateHandler(DrawView drawView)
  {
    this.drawView = drawView;
  }

  @Override
  public void handleMessage(Message msg)
  {
    this.drawView.clearAll();
  }
}
