package com.raltetix.rs.activity.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * On any message, clears the drawing and makes it visible.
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
    this.drawView.setVisibility(View.VISIBLE);
  }
}
