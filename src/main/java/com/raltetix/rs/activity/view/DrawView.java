/*
 * Annotation overlay drawn over a camera stream, fed from two directions. While recording, local
 * touches are drawn onto an offscreen bitmap with fillPaint. When a preview or share is active,
 * they are also collected in stream coordinates into a 256-short buffer that is passed to
 * networkHandler in chunks. Remote pen data comes through setPenStyle, which sets the mode and
 * paint, and then addPoints, which draws a freehand polyline into the same bitmap or stores a
 * line, rect, oval or arrow for onDraw. onSizeChanged must first run in landscape, because it
 * creates the bitmap, fillPaint and scale factors the other methods rely on.
 */
package com.raltetix.rs.activity.view;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.raltetix.camera2.CameraStreamer;
import com.raltetix.rs.activity.edit.PreviewActivity;
import com.raltetix.rs.engine.packet.GlyphCell;
import com.raltetix.rs.util.ByteUtils;
import com.raltetix.rs.util.RemoteLog;

import java.util.Arrays;
import java.util.Vector;

public class DrawView
  extends View
{
  /**
   * Bundle key for the point-buffer bytes sent with networkHandler message 3; dataSizeKey carries
   * how many shorts of it are valid.
   */
  String dataKey = "picdata";
  String dataSizeKey = "picdatasize";
  public Bitmap bitmap;
  private Display display;
  private Context context;
  private Paint fillPaint;
  /**
   * Allocated as 256 shorts by setRecording(true). Each touch point is stored as x, y, x, y in
   * stream units, so one gesture event takes four slots.
   */
  public short[] pointBuffer;
  private int pointCount;
  private ActivityManager activityManager;
  private Rect bounds;
  private Canvas canvas;
  /**
   * Set by onSizeChanged: scaleX maps incoming remote coordinates onto the view, and inverseScaleX
   * maps touch coordinates back to stream units.
   */
  private float scaleX;
  private float scaleY;
  private float inverseScaleX;
  private float inverseScaleY;
  private Paint linePaint;
  /**
   * Shape kind from setPenStyle byte 0, as addPoints dispatches it: 0 freehand, 1 line, 2 rect, 3
   * oval, 4 arrow.
   */
  private int mode;
  private final String TAG = "DrawView";
  /**
   * Receives the codes this view sends: 0 and 1 from setRecording, 2 on touch down, 3 with a point
   * bundle, and 7 after clearAll.
   */
  Handler networkHandler = new RcMessageHandler(this);
  private Vector lines = new Vector();
  private Vector arrows = new Vector();
  private Vector rects = new Vector();
  private Vector ovals = new Vector();
  private boolean recording;
  float[] lastPoints;
  /**
   * Show, clear, hide and redraw requests are posted as empty message 0 to their own handlers
   * rather than carried out in the caller.
   */
  private Handler showHandler = new DrawViewShowHandler(this);
  private Handler clearHandler = new DrawViewUpdateHandler(this);
  private Handler hideHandler = new DrawViewHideHandler(this);
  private Handler redrawHandler = new DrawViewInvalidateHandler(this);
  
  public DrawView(Context context)
  {
    super(context);
    recording = false;
    lastPoints = null;
    pointCount = 0;
    init(context);
  }
  
  public DrawView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    recording = false;
    lastPoints = null;
    pointCount = 0;
    init(context);
  }
  
  // Reads a little-endian 16-bit value.
  private static short readShort(byte[] data, int offset)
  {
    // Bytes (0x10, 0x27) give 0x2710 = 10000; a high byte of 0x80 or more gives a negative short
    // after the cast.
    return (short)(data[offset] & 0xFF | (data[(offset + 1)] & 0xFF) << 8);
  }
  
  private void init(Context context)
  {
    this.context = context;
    canvas = new Canvas();
    bounds = new Rect();
    activityManager = ((ActivityManager)context.getSystemService("activity"));
    display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
  }
  
  private void requestRedraw()
  {
    redrawHandler.sendEmptyMessage(0);
  }
  
  private static boolean isPreviewActive()
  {
    // True when either the state or the shareMode of the PreviewActivity instance is nonzero;
    // onTouchEvent buffers points only then.
    return (PreviewActivity.getInstance().state != 0) || (PreviewActivity.getInstance().shareMode != 0);
  }
  
  public final void requestShow()
  {
    showHandler.sendEmptyMessage(0);
  }
  
  /**
   * Synchronized with addPoints and clearAll, so the shape vectors cannot change during a draw.
   * Shapes are painted as lines, then arrows, then rects, then ovals, each later kind over the
   * earlier ones, at their stored unscaled coordinates.
   */
  public final synchronized void drawShapes(Canvas canvas)
  {
    int lineCount = lines.size();
    for (int i = 0; i < lineCount; i++)
    {
      GlyphCell cell = (GlyphCell)lines.elementAt(i);
      canvas.drawLine(cell.left, cell.top, cell.right, cell.bottom, cell.paint);
    }
    int arrowCount = arrows.size();
    for (int i = 0; i < arrowCount; i++)
    {
      GlyphCell cell = (GlyphCell)arrows.elementAt(i);
      Paint paint = cell.paint;
      // Arrow head: tip, two side corners and the base point the shaft ends at.
      Point[] head = new Point[4];
      Point start = new Point(cell.left, cell.top);
      Point end = new Point(cell.right, cell.bottom);
      // The base sits 39 px back from the tip and the corners sit 16 px to either side. For (0,0)
      // to (100,0) that gives base (61,0) and corners (61,16) and (61,-15), because the +0.5 then
      // cast truncates negatives toward zero.
      double angle = Math.atan2(end.y - start.y, end.x - start.x);
      double baseX = end.x - 39.0D * Math.cos(angle);
      double baseY = end.y - 39.0D * Math.sin(angle);
      double offsetX = 32.0D * Math.sin(angle) / 2.0D;
      double offsetY = Math.cos(angle) * 32.0D / 2.0D;
      head[0] = new Point();
      head[0].set(end.x, end.y);
      head[1] = new Point();
      head[1].set((short)(baseX - offsetX + 0.5D), (short)(baseY + offsetY + 0.5D));
      head[2] = new Point();
      head[2].set((short)(offsetX + baseX + 0.5D), (short)(baseY - offsetY + 0.5D));
      head[3] = new Point();
      head[3].set((short)baseX, (short)baseY);
      Path path = new Path();
      path.moveTo(head[0].x, head[0].y);
      path.lineTo(head[1].x, head[1].y);
      path.lineTo(head[2].x, head[2].y);
      // The shaft stops at the base point rather than the tip. The open tip–corner–corner path is
      // filled as a triangle, because arrow paints keep the default FILL style.
      canvas.drawLine(start.x, start.y, head[3].x, head[3].y, paint);
      canvas.drawPath(path, paint);
    }
    int rectCount = rects.size();
    for (int i = 0; i < rectCount; i++)
    {
      GlyphCell cell = (GlyphCell)rects.elementAt(i);
      canvas.drawRect(cell.left, cell.top, cell.right, cell.bottom, cell.paint);
    }
    int ovalCount = ovals.size();
    for (int i = 0; i < ovalCount; i++)
    {
      GlyphCell cell = (GlyphCell)ovals.elementAt(i);
      canvas.drawOval(new RectF(cell.left, cell.top, cell.right, cell.bottom), cell.paint);
    }
  }
  
  /**
   * Each call with true allocates a new empty buffer, so points held in an earlier buffer are
   * dropped. The handler is messaged before the flag changes.
   */
  public final void setRecording(boolean recording)
  {
    if (recording)
    {
      pointBuffer = new short[256];
      networkHandler.sendEmptyMessage(0);
    }
    else
    {
      pointBuffer = null;
      networkHandler.sendEmptyMessage(1);
    }
    this.recording = recording;
  }
  
  /**
   * Reads data according to the mode from the last setPenStyle and does nothing until that call
   * has created linePaint. It is synchronized with drawShapes so that shapes are never added
   * during a draw.
   */
  public final synchronized void addPoints(byte[] data)
  {
    int i = 4;
    if (linePaint != null)
    {
      switch (mode)
      {
      case 0:
        // Needs whole four-byte points, and at least two of them. n points give n−1 joined
        // segments: 3 points (12 bytes) fill 8 floats as p0–p1 then p1–p2, with each inner point
        // written as the end of one segment and the start of the next.
        if ((data.length >= 8) && (data.length % 4 == 0))
        {
          float[] points = new float[data.length - 4];
          points[0] = readShort(data, 0) * scaleX;
          points[1] = readShort(data, 2) * scaleY;
          int end = data.length - 4;
          for (; i < end; i += 4)
          {
            float x = readShort(data, i) * scaleX;
            float y = readShort(data, i + 2) * scaleY;
            points[(i - 2)] = x;
            points[(i - 1)] = y;
            points[i] = x;
            points[(i + 1)] = y;
          }
          points[(points.length - 2)] = readShort(data, data.length - 4) * scaleX;
          points[(points.length - 1)] = readShort(data, data.length - 2) * scaleY;
          // The list holds only this array, so drawLines runs once, onto the bitmap canvas; that
          // is why a redraw is requested afterwards.
          for (float[] segment : Arrays.asList(new float[][] { points })) {
            canvas.drawLines(segment, linePaint);
          }
          requestRedraw();
        }
        break;
      case 1:
        // The first four shorts are stored unscaled as left, top, right, bottom, and extra bytes
        // are ignored. No redraw is requested, so the shape appears at the next onDraw.
        if (data.length >= 8) {
          lines.add(new GlyphCell(readShort(data, 0), readShort(data, 2), readShort(data, 4), readShort(data, 6), linePaint));
        }
        break;
      case 2:
        if (data.length >= 8) {
          rects.add(new GlyphCell(readShort(data, 0), readShort(data, 2), readShort(data, 4), readShort(data, 6), linePaint));
        }
        break;
      case 3:
        if (data.length >= 8) {
          ovals.add(new GlyphCell(readShort(data, 0), readShort(data, 2), readShort(data, 4), readShort(data, 6), linePaint));
        }
        break;
      case 4:
        if (data.length >= 8) {
          arrows.add(new GlyphCell(readShort(data, 0), readShort(data, 2), readShort(data, 4), readShort(data, 6), linePaint));
        }
        break;
      default:
        break;
      }
    }
  }
  
  public final void requestClear()
  {
    clearHandler.sendEmptyMessage(0);
  }
  
  // Byte 0 is the shape mode, bytes 1-3 the RGB color, byte 5 the stroke width.
  public final void setPenStyle(byte[] data)
  {
    if ((data == null) || (data.length < 6)) {
      return;
    }
    mode = (data[0] & 0xFF | 0x0);
    // Each color byte becomes the last of four bytes with zeros before it, so a big-endian read
    // gives 0 to 255 rather than a sign-extended value; for example, 0xFF gives 255.
    byte[] red = new byte[4];
    red[3] = data[1];
    byte[] green = new byte[4];
    green[3] = data[2];
    byte[] blue = new byte[4];
    blue[3] = data[3];
    int color = Color.rgb(ByteUtils.readIntBE(red), ByteUtils.readIntBE(green), ByteUtils.readIntBE(blue));
    // Casting the byte to char sign-extends it. A byte of 3 gives a stroke width of 5, while bytes
    // of 0x80 and above become 65408 or more.
    char width = (char)data[5];
    // A new Paint is made on each call, so shapes already stored keep the color and width they
    // were created with.
    linePaint = new Paint();
    linePaint.setColor(color);
    linePaint.setStrokeWidth(width + 2.0F);
    linePaint.setAntiAlias(true);
    // Only rects and ovals are outlined; freehand strokes, lines and arrows keep the default FILL
    // style.
    switch (mode)
    {
    case 2:
    case 3:
      linePaint.setStyle(Paint.Style.STROKE);
      break;
    default:
      break;
    }
  }
  
  public final void requestHide()
  {
    hideHandler.sendEmptyMessage(0);
  }
  
  /**
   * Seven bytes in the layout that setPenStyle reads, describing the local pen. Fed to setPenStyle
   * they give mode 0, color 0, 0, 0xFF (blue, like fillPaint) and fillPaint's width of 5, that is,
   * a stroke of 7. Requires that onSizeChanged has already created fillPaint.
   */
  public final byte[] getHeaderBytes()
  {
    byte[] header = new byte[7];
    header[0] = 0;
    header[1] = 0;
    header[2] = 0;
    header[3] = -1;
    header[4] = 0;
    header[5] = (byte)fillPaint.getStrokeWidth();
    header[6] = 0;
    return header;
  }
  
  public final boolean isRecording()
  {
    return recording;
  }
  
  /**
   * pointCount is always reset. The bitmap, the shape lists and handler message 7 are handled only
   * after onSizeChanged has created the bitmap.
   */
  public final synchronized void clearAll()
  {
    RemoteLog.info("DrawView", "erasePoints");
    pointCount = 0;
    if (bitmap != null)
    {
      bitmap.eraseColor(Color.TRANSPARENT);
      requestRedraw();
      lines.clear();
      arrows.clear();
      rects.clear();
      ovals.clear();
      networkHandler.sendEmptyMessage(7);
    }
  }
  
  @Override
  public void onDraw(Canvas canvas)
  {
    drawShapes(canvas);
    if (bitmap != null) {
      canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
    }
    super.onDraw(canvas);
  }
  
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    // Scales, bitmap and fillPaint are set only at ROTATION_90, or at ROTATION_0 with a
    // wider-than-tall view. Example: a 1280x720 view over a 640x360 stream gives scaleX 2 and
    // inverseScaleX 0.5. The bitmap is created once and never resized.
    if ((display.getOrientation() == Surface.ROTATION_90) || ((display.getOrientation() == Surface.ROTATION_0) && (w > h)))
    {
      scaleX = ((float)w / CameraStreamer.width);
      scaleY = ((float)h / CameraStreamer.height);
      this.inverseScaleX = ((float)CameraStreamer.width / w);
      this.inverseScaleY = ((float)CameraStreamer.height / h);
      if (this.bitmap == null)
      {
        this.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        this.canvas.setBitmap(bitmap);
      }
      if (this.fillPaint == null)
      {
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(Color.BLUE);
        this.fillPaint.setStrokeWidth(5.0F);
      }
    }
    super.onSizeChanged(w, h, oldw, oldh);
  }
  
  /**
   * When not recording, events go to View. When recording, every event is consumed and adds a
   * segment to the bitmap: a zero-length dot on down, and a line from the previous end on move.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean handled = true;
    if (!recording)
    {
      handled = super.onTouchEvent(event);
    }
    else
    {
      float[] segment = new float[4];
      switch (event.getAction())
      {
      case MotionEvent.ACTION_DOWN:
        segment[0] = segment[2] = event.getX();
        segment[1] = segment[3] = event.getY();
        this.lastPoints = segment;
        this.networkHandler.sendEmptyMessage(2);
        if (isPreviewActive())
        {
          this.pointCount = 0;
          // Touch coordinates are scaled to stream units; with inverseScaleX 0.5, x = 400 is
          // stored as 200. A down starts a fresh buffer at 4 shorts, and each move adds 4, so the
          // buffer fills after 63 moves.
          this.pointBuffer[this.pointCount++] = ((short)(event.getX() * this.inverseScaleX));
          this.pointBuffer[this.pointCount++] = ((short)(event.getY() * this.inverseScaleY));
          this.pointBuffer[this.pointCount++] = this.pointBuffer[(this.pointCount - 3)];
          this.pointBuffer[this.pointCount++] = this.pointBuffer[(this.pointCount - 3)];
        }
        break;
      case MotionEvent.ACTION_UP:
        this.lastPoints = null;
        if (isPreviewActive())
        {
          this.pointBuffer[this.pointCount++] = ((short)(event.getX() * this.inverseScaleX));
          this.pointBuffer[this.pointCount++] = ((short)(event.getY() * this.inverseScaleY));
          this.pointBuffer[this.pointCount++] = this.pointBuffer[(this.pointCount - 3)];
          this.pointBuffer[this.pointCount++] = this.pointBuffer[(this.pointCount - 3)];
          Message message = new Message();
          Bundle bundle = new Bundle();
          // The whole 256-short buffer is converted; dataSizeKey tells the receiver how many
          // shorts are valid, and pointCount is then reset for the next stroke.
          bundle.putByteArray(this.dataKey, ByteUtils.shortArrayToBytes(this.pointBuffer));
          bundle.putInt(this.dataSizeKey, this.pointCount);
          this.pointCount = 0;
          message.setData(bundle);
          message.what = 3;
          this.networkHandler.sendMessage(message);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // Starts from the previous segment's end, so consecutive moves join into one continuous
        // line.
        segment[0] = this.lastPoints[2];
        segment[1] = this.lastPoints[3];
        segment[2] = event.getX();
        segment[3] = event.getY();
        this.lastPoints = segment;
        if (isPreviewActive())
        {
          this.pointBuffer[this.pointCount++] = ((short)(event.getX() * this.inverseScaleX));
          this.pointBuffer[this.pointCount++] = ((short)(event.getY() * this.inverseScaleY));
          this.pointBuffer[this.pointCount++] = this.pointBuffer[(this.pointCount - 3)];
          this.pointBuffer[this.pointCount++] = this.pointBuffer[(this.pointCount - 3)];
          // Buffer full: send it and keep the last point as the start of the next chunk.
          if (this.pointCount >= 256)
          {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putByteArray(this.dataKey, ByteUtils.shortArrayToBytes(this.pointBuffer));
            bundle.putInt(this.dataSizeKey, this.pointCount);
            this.pointBuffer[0] = this.pointBuffer[2] = this.pointBuffer[(this.pointCount - 2)];
            this.pointBuffer[1] = this.pointBuffer[3] = this.pointBuffer[(this.pointCount - 1)];
            this.pointCount = 4;
            message.setData(bundle);
            message.what = 3;
            this.networkHandler.sendMessage(message);
          }
        }
        break;
      default:
        break;
      }
      // Drawn with fillPaint into the bitmap for every recorded event, whether or not a preview is
      // active.
      this.canvas.drawLines(segment, this.fillPaint);
      invalidate();
    }
    return handled;
  }
}
