/*
 * One keypad key: its bounds, key code, press state and bitmaps. The keyboard sets the position
 * and size from layout and the action from touch handling, and reads them back to hit-test and to
 * report key events. draw chooses the pressed or normal bitmap from the action. The width and
 * height shrink by the insets.
 */
package com.raltetix.rs.activity.view.keyboard;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltetix.rs.util.RemoteLog;

public class RSButton
  implements RSKeyEvent
{
  private final String TAG = "RSButton";
  private Bitmap pressBitmap = null;
  private Bitmap normalBitmap = null;
  private Bitmap pressOverlay = null;
  private Bitmap normalOverlay = null;
  private Paint paint = null;
  private Resources resources = null;
  private int pressResId = -1;
  private int normalResId = -1;
  private float x = 0.0F;
  private float y = 0.0F;
  private float width = 0.0F;
  private float height = 0.0F;
  private int offsetX = 0;
  private int offsetY = 0;
  private int insetBottom = 0;
  private int insetRight = 0;
  /**
   * 101 means released and 100 pressed; keys start released.
   */
  private int action = 101;
  private int keyCode = -1;
  private boolean visible = true;

  public RSButton()
  {
    this.paint = new Paint();
  }

  // Draws the bitmap centred inside the button bounds.
  private void drawImage(Canvas canvas, Bitmap bitmap)
  {
    canvas.drawBitmap(bitmap, (int)getX() + ((int)getWidth() - bitmap.getWidth()) / 2, (int)getY() + ((int)getHeight() - bitmap.getHeight()) / 2, this.paint);
  }

  @Override
  public final int getAction()
  {
    return this.action;
  }

  @Override
  public final int getKeyCode()
  {
    return this.keyCode;
  }

  public final float getX()
  {
    return this.x + this.offsetY;
  }

  public final float getY()
  {
    return this.y + this.offsetX;
  }

  /**
   * Returns the decoded bitmap so callers can read its size, as the keypad does for row height.
   */
  public final Bitmap loadNormalBitmap(Resources resources, int resId)
  {
    this.resources = resources;
    this.normalResId = resId;
    this.normalBitmap = BitmapFactory.decodeResource(resources, resId);
    return this.normalBitmap;
  }

  public final Bitmap loadPressBitmap(Resources resources, int resId)
  {
    this.resources = resources;
    this.pressResId = resId;
    this.pressBitmap = BitmapFactory.decodeResource(resources, resId);
    return this.pressBitmap;
  }

  public final void setAction(int action)
  {
    this.action = action;
  }

  public final void setX(float x)
  {
    this.x = x;
  }

  public final void setY(float y)
  {
    this.y = y;
  }

  public final void setKeyCode(int keyCode)
  {
    this.keyCode = keyCode;
  }

  public final void setWidth(float width)
  {
    this.width = width;
  }

  public final void setHeight(float height)
  {
    this.height = height;
  }

  /**
   * Truncates the width and subtracts the insets, with a floor of 1: a width of 154.7 with no
   * insets gives 154.
   */
  public final float getWidth()
  {
    int insets = this.offsetX + this.insetRight;
    if (insets >= this.width)
      return 1.0F;
    return (int)this.width - insets;
  }

  public final float getHeight()
  {
    int insets = this.offsetY + this.insetBottom;
    if (insets >= this.height)
      return 1.0F;
    return (int)this.height - insets;
  }

  /**
   * Recycles the press and normal bitmaps and drops the paint, so draw must not run afterwards.
   */
  public final void destroy()
  {
    RemoteLog.info("RSButton", "RSButton destroy code(" + this.keyCode + ")");
    if (this.pressBitmap != null)
    {
      this.pressBitmap.recycle();
      this.pressBitmap = null;
    }
    if (this.normalBitmap != null)
    {
      this.normalBitmap.recycle();
      this.normalBitmap = null;
    }
    this.paint = null;
    this.resources = null;
  }

  /**
   * A pressed key with no pressed bitmap draws nothing at all rather than its normal bitmap.
   */
  public final void draw(Canvas canvas)
  {
    if (canvas == null)
    {
      RemoteLog.error("RSButton", "canvas is null!");
    }
    else if (this.action == 100)
    {
      if (this.pressBitmap != null)
      {
        canvas.drawBitmap(this.pressBitmap, getX(), getY(), this.paint);
        if (this.pressOverlay != null)
          drawImage(canvas, this.pressOverlay);
      }
    }
    else if (this.normalBitmap != null)
    {
      canvas.drawBitmap(this.normalBitmap, getX(), getY(), this.paint);
      if (this.normalOverlay != null)
        drawImage(canvas, this.normalOverlay);
    }
  }
}
