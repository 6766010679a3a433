package com.raltetix.rs.activity.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Clears the drawing and hides it (invisible, not gone), so it still takes up layout space.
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
    this.drawView.setVisibility(View.INVISIBLE);
  }
}
