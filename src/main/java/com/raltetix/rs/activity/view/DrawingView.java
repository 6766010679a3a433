/*
 * A plain View whose drawing is handed to the DrawView in its package-visible field; each pass is
 * logged first.
 */
package com.raltetix.rs.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.raltetix.rs.util.RemoteLog;

public class DrawingView extends View
{
  DrawView drawView;

  public DrawingView(Context context)
  {
    super(context);
  }

  @Override
  public void onDraw(Canvas canvas)
  {
    RemoteLog.info("DrawView", "DrawingView onDraw");
    this.drawView.drawShapes(canvas);
  }
}
