/*
 * Base View for bitmap keypads: subclasses fill buttons in createButtons, finish setup in
 * onInitialize and react in onKeyEvent. onTouch hit-tests up to two fingers against the buttons
 * and flips them between pressed (100) and released (101). Each real change goes through onKey,
 * which runs performClick on release, then the subclass, then any outside KeyListener. Height is
 * fixed to four key rows.
 */
package com.raltetix.rs.activity.view.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;

public abstract class RSAbstractKeyboard extends View
  implements View.OnClickListener, View.OnTouchListener, KeyListener
{
  private final String logTag = "RSAbstractKeyboard";
  protected Context context;
  protected KeyListener keyListener = null;
  protected RSButton[] buttons = null;
  /**
   * The button held by the primary finger; secondButton is the one held by the second finger.
   */
  protected RSButton currentButton = null;
  protected RSButton secondButton = null;
  /**
   * When false, onTouch still consumes touches but presses nothing.
   */
  protected boolean inputEnabled = false;
  protected int fixedWidth = 0;
  protected int fixedHeight = 0;
  protected int keyboardHeight = 0;
  protected int spacing = 0;
  protected int margin = 0;

  public RSAbstractKeyboard(Context context)
  {
    super(context);
    init(context);
  }

  public RSAbstractKeyboard(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  public RSAbstractKeyboard(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init(context);
  }

  /**
   * Linear scan with inclusive edges, so on a shared border the earlier button in the array wins;
   * returns null when none contains the point.
   */
  private RSButton findButtonAt(float x, float y)
  {
    if (this.buttons != null)
    {
      int count = this.buttons.length;
      for (int i = 0; i < count; i++)
      {
        if ((x >= this.buttons[i].getX()) && (x <= this.buttons[i].getX() + this.buttons[i].getWidth()) && (y >= this.buttons[i].getY()) && (y <= this.buttons[i].getY() + this.buttons[i].getHeight()))
          return this.buttons[i];
      }
    }
    return null;
  }

  /**
   * Fires onKey only on a real change, so repeated move events over a pressed key do not repeat
   * it.
   */
  private void setButtonState(RSButton button, int action)
  {
    if ((button == null) || (button.getAction() == action))
      return;
    button.setAction(action);
    onKey(button);
  }

  /**
   * Releases the previous button without calling onKey, so sliding away from a key never counts as
   * a key release.
   */
  private static void releaseIfDifferent(RSButton button, RSButton previous)
  {
    if ((previous == null) || (button == null) || (previous == button))
      return;
    previous.setAction(101);
  }

  /**
   * Resets every button to released without callbacks, producing no key input.
   */
  private void releaseAll()
  {
    if (this.buttons == null)
      return;
    int count = this.buttons.length;
    for (int i = 0; i < count; i++)
      this.buttons[i].setAction(101);
  }

  /**
   * createButtons runs before onInitialize, so subclasses find the buttons already built there.
   * The context must be an Activity, since it is cast for the tablet check.
   */
  private void init(Context context)
  {
    this.context = context;
    setOnTouchListener(this);
    createButtons(context);
    setOnClickListener(this);
    if (AppContext.isTablet((Activity)context))
    {
      this.spacing = 8;
      this.margin = 10;
    }
    else
    {
      this.spacing = 3;
      this.margin = 5;
    }
    this.spacing = 0;
    this.margin = 0;
    this.inputEnabled = true;
    onInitialize(context);
    // Four rows of the digit-0 bitmap height: a 138-pixel bitmap gives 552.
    this.keyboardHeight = (4 * BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("rs_keypad_0", "drawable", context.getPackageName())).getHeight());
  }

  protected abstract void createButtons(Context context);

  /**
   * Recycles each button's bitmaps and drops every reference; afterwards drawing and touch
   * handling find no buttons and do nothing.
   */
  public void destroy()
  {
    this.keyListener = null;
    if (this.buttons != null)
    {
      int count = this.buttons.length;
      for (int i = 0; i < count; i++)
      {
        this.buttons[i].destroy();
        this.buttons[i] = null;
      }
      this.buttons = null;
    }
    this.currentButton = null;
    this.secondButton = null;
  }

  protected abstract void onInitialize(Context context);

  @Override
  public void onClick(View view)
  {
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (this.buttons == null)
      return;
    int count = this.buttons.length;
    for (int i = 0; i < count; i++)
      if (this.buttons[i] != null)
        this.buttons[i].draw(canvas);
  }

  /**
   * Order is fixed: the click on release, then the subclass edit, then the outside listener, which
   * sees the text already changed.
   */
  @Override
  public final void onKey(RSKeyEvent event)
  {
    if (event.getAction() == 101)
      performClick();
    onKeyEvent(event);
    if (this.keyListener == null)
      return;
    this.keyListener.onKey(event);
  }

  protected abstract void onKeyEvent(RSKeyEvent event);

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Height is always exactly keyboardHeight; the parent's height is ignored.
    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(this.keyboardHeight, View.MeasureSpec.EXACTLY));
  }

  public final void setInputEnabled(boolean enabled)
  {
    this.inputEnabled = enabled;
  }

  public final void setKeyListener(KeyListener listener)
  {
    this.keyListener = listener;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Gestures with three or more fingers are swallowed whole; the method always returns true,
    // consuming every touch.
    if (event.getPointerCount() > 2)
      return true;
    if (!(this.inputEnabled))
      return true;
    try
    {
      RSButton button;
      // When the second finger goes down or up, its position is used.
      if ((event.getPointerCount() > 1) && ((event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) || (event.getAction() == MotionEvent.ACTION_POINTER_2_UP)))
        button = findButtonAt(event.getX(1), event.getY(1));
      else
        button = findButtonAt(event.getX(), event.getY());
      // A finger lifted or cancelled outside any key releases everything, so no key stays stuck
      // drawn as pressed.
      if (button == null)
      {
        if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL))
        {
          releaseAll();
          invalidate();
        }
      }
      else
      {
        switch (event.getAction())
        {
        case MotionEvent.ACTION_MOVE:
          // A single finger sliding onto a new key silently releases the old ones and presses the
          // new one.
          if (event.getPointerCount() == 1)
          {
            releaseIfDifferent(button, this.currentButton);
            releaseIfDifferent(button, this.secondButton);
            setButtonState(button, 100);
            this.currentButton = button;
          }
          break;
        case MotionEvent.ACTION_DOWN:
          setButtonState(button, 100);
          this.currentButton = button;
          break;
        case MotionEvent.ACTION_POINTER_DOWN:
          // A new finger pressing fires release events for both held keys before pressing the new
          // one.
          setButtonState(this.currentButton, 101);
          setButtonState(this.secondButton, 101);
          setButtonState(button, 100);
          this.currentButton = button;
          break;
        case MotionEvent.ACTION_POINTER_2_DOWN:
          setButtonState(this.currentButton, 101);
          setButtonState(button, 100);
          this.secondButton = button;
          break;
        case MotionEvent.ACTION_POINTER_2_UP:
          setButtonState(button, 101);
          releaseIfDifferent(button, this.secondButton);
          break;
        case MotionEvent.ACTION_UP:
          // Release fires on the key under the lifting finger; other held keys are reset silently.
          setButtonState(button, 101);
          releaseIfDifferent(button, this.currentButton);
          releaseIfDifferent(button, this.secondButton);
          break;
        case MotionEvent.ACTION_POINTER_UP:
          setButtonState(button, 101);
          releaseIfDifferent(button, this.currentButton);
          break;
        case MotionEvent.ACTION_CANCEL:
          releaseAll();
          break;
        case MotionEvent.ACTION_OUTSIDE:
        }
        invalidate();
      }
    }
    catch (Exception e)
    {
      // Any failure in handling is logged, and all keys are reset so the pad is not left
      // half-pressed.
      RemoteLog.errorException("RSAbstractKeyboard", e);
      releaseAll();
      invalidate();
    }
    return true;
  }
}
