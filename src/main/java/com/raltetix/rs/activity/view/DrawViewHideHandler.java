package com.raltetix.rs.activity.view;

import android.os.Handler;
import android.os.Message;

/**
 * Clears the drawing and hides it (4 is View.INVISIBLE), so it still takes up layout space.
 */
class DrawViewHideHandler extends Handler
{
  private final DrawView drawView;

  DrawViewHideHandler(DrawView drawView)
  {
    this.drawView = drawView;
  }

  @Override
  public void handleMessage(Message msg)
  {
    this.drawView.clearAll();
    this.drawView.setVisibility(4);
  }
}
