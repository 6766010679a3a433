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

/**
 * Base for image keypads. It owns the buttons, maps touches to them, and passes press and release
 * changes to onKeyEvent and then to keyListener.
 */
public abstract class RSAbstractKeyboard extends View
  implements View.OnClickListener, View.OnTouchListener, KeyListener
{
  private final String logTag = "RSAbstractKeyboard";
  protected Context context;
  protected KeyListener keyListener = null;
  protected RSButton[] buttons = null;
  protected RSButton currentButton = null;
  protected RSButton secondButton = null;
  protected boolean inputEnabled = false;
  protected int fixedWidth = 0;
  protected int fixedHeight = 0;
  protected int keyboardHeight = 0;
  protected int spacing = 0;
  protected int margin = 0;

  public RSAbstractKeyboard(Context paramContext)
  {
    super(paramContext);
    init(paramContext);
  }

  public RSAbstractKeyboard(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init(paramContext);
  }

  public RSAbstractKeyboard(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init(paramContext);
  }

  /**
   * Returns the first button whose bounds contain the point, edges included, so a shared edge goes
   * to the lower index. Returns null when nothing is hit or after destroy.
   */
  private RSButton findButtonAt(float paramFloat1, float paramFloat2)
  {
    if (this.buttons != null)
    {
      int i = this.buttons.length;
      for (int j = 0; j < i; j++)
      {
        if ((paramFloat1 >= this.buttons[j].getX()) && (paramFloat1 <= this.buttons[j].getX() + this.buttons[j].getWidth()) && (paramFloat2 >= this.buttons[j].getY()) && (paramFloat2 <= this.buttons[j].getY() + this.buttons[j].getHeight()))
          return this.buttons[j];
      }
    }
    return null;
  }

  /**
   * Fires onKey only when the state actually changes, so repeated move events don't repeat a key.
   */
  private void setButtonState(RSButton paramRSButton, int paramInt)
  {
    if ((paramRSButton == null) || (paramRSButton.getAction() == paramInt))
      return;
    paramRSButton.setAction(paramInt);
    onKey(paramRSButton);
  }

  /**
   * Resets the old button to released without raising a key event.
   */
  private static void releaseIfDifferent(RSButton paramRSButton1, RSButton paramRSButton2)
  {
    if ((paramRSButton2 == null) || (paramRSButton1 == null) || (paramRSButton2 == paramRSButton1))
      return;
    paramRSButton2.setAction(101);
  }

  private void releaseAll()
  {
    if (this.buttons == null)
      return;
    int i = this.buttons.length;
    for (int j = 0; j < i; j++)
      this.buttons[j].setAction(101);
  }

  /**
   * Runs from the base constructor, before subclass field initializers. A subclass field with an
   * initializer is reset after createButtons and onInitialize have set it.
   */
  private void init(Context paramContext)
  {
    this.context = paramContext;
    setOnTouchListener(this);
    createButtons(paramContext);
    setOnClickListener(this);
    // The context must be an Activity, or the cast throws.
    if (AppContext.isTablet((Activity)paramContext))
    {
      this.spacing = 8;
      this.margin = 10;
    }
    else
    {
      this.spacing = 3;
      this.margin = 5;
    }
    // Spacing and margin end at zero whatever the screen size.
    this.spacing = 0;
    this.margin = 0;
    this.inputEnabled = true;
    onInitialize(paramContext);
    // Four rows of the digit 0 image; a 120 px image gives 480. onMeasure forces this height.
    this.keyboardHeight = (4 * BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("rs_keypad_0", "drawable", paramContext.getPackageName())).getHeight());
  }

  protected abstract void createButtons(Context paramContext);

  /**
   * After this, touches hit nothing and onDraw draws nothing.
   */
  public void destroy()
  {
    this.keyListener = null;
    if (this.buttons != null)
    {
      int i = this.buttons.length;
      for (int j = 0; j < i; j++)
      {
        this.buttons[j].destroy();
        this.buttons[j] = null;
      }
      this.buttons = null;
    }
    this.currentButton = null;
    this.secondButton = null;
  }

  protected abstract void onInitialize(Context paramContext);

  @Override
  public void onClick(View paramView)
  {
  }

  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    if (this.buttons == null)
      return;
    int i = this.buttons.length;
    for (int j = 0; j < i; j++)
      if (this.buttons[j] != null)
        this.buttons[j].draw(paramCanvas);
  }

  /**
   * A release first triggers performClick, then the subclass handler, then the external listener.
   */
  @Override
  public final void onKey(RSKeyEvent paramRSKeyEvent)
  {
    if (paramRSKeyEvent.getAction() == 101)
      performClick();
    onKeyEvent(paramRSKeyEvent);
    if (this.keyListener == null)
      return;
    this.keyListener.onKey(paramRSKeyEvent);
  }

  protected abstract void onKeyEvent(RSKeyEvent paramRSKeyEvent);

  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    View.MeasureSpec.getSize(paramInt2);
    // Height is always exactly keyboardHeight (1073741824 is MeasureSpec.EXACTLY); the parent's
    // height is ignored.
    super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(this.keyboardHeight, 1073741824));
  }

  public final void setInputEnabled(boolean paramBoolean)
  {
    this.inputEnabled = paramBoolean;
  }

  public final void setKeyListener(KeyListener paramKeyListener)
  {
    this.keyListener = paramKeyListener;
  }

  /**
   * Always consumes the event. Touches with more than two pointers are ignored.
   */
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getPointerCount() > 2)
      return true;
    if (!(this.inputEnabled))
      return true;
    try
    {
      findButtonAt(paramMotionEvent.getX(), paramMotionEvent.getY());
      RSButton localRSButton;
      // 261 and 262 are ACTION_POINTER_DOWN and ACTION_POINTER_UP for pointer index 1, so the
      // second finger's position is used.
      if ((paramMotionEvent.getPointerCount() > 1) && ((paramMotionEvent.getAction() == 261) || (paramMotionEvent.getAction() == 262)))
        localRSButton = findButtonAt(paramMotionEvent.getX(1), paramMotionEvent.getY(1));
      else
        localRSButton = findButtonAt(paramMotionEvent.getX(), paramMotionEvent.getY());
      if (localRSButton == null)
      {
        // Lifting or cancelling outside every button releases them all.
        if ((paramMotionEvent.getAction() == 1) || (paramMotionEvent.getAction() == 3))
        {
          releaseAll();
          invalidate();
        }
      }
      else
      {
        switch (paramMotionEvent.getAction())
        {
        // Sliding one finger onto another key silently releases the old keys and presses the new
        // one.
        case 2:
          if (paramMotionEvent.getPointerCount() == 1)
          {
            releaseIfDifferent(localRSButton, this.currentButton);
            releaseIfDifferent(localRSButton, this.secondButton);
            setButtonState(localRSButton, 100);
            this.currentButton = localRSButton;
          }
          break;
        case 0:
          setButtonState(localRSButton, 100);
          this.currentButton = localRSButton;
          break;
        case 5:
          setButtonState(this.currentButton, 101);
          setButtonState(this.secondButton, 101);
          setButtonState(localRSButton, 100);
          this.currentButton = localRSButton;
          break;
        case 261:
          setButtonState(this.currentButton, 101);
          setButtonState(localRSButton, 100);
          this.secondButton = localRSButton;
          break;
        case 262:
          setButtonState(localRSButton, 101);
          releaseIfDifferent(localRSButton, this.secondButton);
          break;
        case 1:
          // Lifting over a key sends its release, which is what types it.
          setButtonState(localRSButton, 101);
          releaseIfDifferent(localRSButton, this.currentButton);
          releaseIfDifferent(localRSButton, this.secondButton);
          break;
        case 6:
          setButtonState(localRSButton, 101);
          releaseIfDifferent(localRSButton, this.currentButton);
          break;
        case 3:
          releaseAll();
          break;
        case 4:
        }
        invalidate();
      }
    }
    catch (Exception localException)
    {
      RemoteLog.errorException("RSAbstractKeyboard", localException);
      releaseAll();
      invalidate();
    }
    return true;
  }
}
