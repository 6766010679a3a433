package com.raltetix.rs.activity.view;

import android.os.Handler;
import android.os.Message;

/**
 * On any message, clears the drawing and makes it visible (0 is View.VISIBLE).
 */
class DrawViewShowHandler extends Handler
{
  private final DrawView drawView;

  DrawViewShowHandler(DrawView drawView)
  {
    this.drawView = drawView;
  }

  @Override
  public void handleMessage(Message msg)
  {
    this.drawView.clearAll();
    this.drawView.setVisibility(0);
  }
}
