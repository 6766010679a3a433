/*
 * A twelve-key bitmap keypad that edits an attached EditText and keeps its digits grouped as
 * three, a space, then the rest. createButtons gives each button a key code equal to its array
 * index: 0-9 are digits, 10 is backspace and 11 is OK. The base class reports press (100) and
 * release (101) changes through onKeyEvent, and only releases edit the text. onLayout turns the
 * view size into cell sizes, and layoutButtons places the keys in a four-row grid.
 */
package com.raltetix.rs.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.EditText;

import com.raltetix.rs.activity.view.keyboard.RSAbstractKeyboard;
import com.raltetix.rs.activity.view.keyboard.RSButton;
import com.raltetix.rs.activity.view.keyboard.RSKeyEvent;
import com.raltetix.rs.util.RemoteLog;

public class RSNumberLandscapeKeyboardEx extends RSAbstractKeyboard
{
  private final String logTag = "RSNumberKeyboard";
  private final int buttonCount = 12;
  private EditText editText = null;
  /**
   * Kept so that layoutButtons can take every row's height from this bitmap instead of from the
   * view height.
   */
  private Bitmap backspacePressBitmap;

  public RSNumberLandscapeKeyboardEx(Context context)
  {
    super(context);
  }

  public RSNumberLandscapeKeyboardEx(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public RSNumberLandscapeKeyboardEx(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  /**
   * Returns 0 when no EditText is attached; otherwise caps the position at the text length, so
   * "12" with position 5 gives 2. Negative positions pass through unchanged.
   */
  private int clampSelection(int position)
  {
    if (this.editText == null)
    {
      position = 0;
    }
    else
    {
      int length = this.editText.getText().toString().length();
      if (position > length)
        position = length;
    }
    return position;
  }

  // Digits 1-9 fill a 3x3 grid; backspace, 0 and OK make up the bottom row.
  private void layoutButtons(float cellWidth, float cellHeight)
  {
    // Once the backspace bitmap is loaded, its height overrides the computed cell height for all
    // four rows.
    if (this.backspacePressBitmap != null)
      cellHeight = this.backspacePressBitmap.getHeight();
    // After destroy the array is null, so a late layout pass does nothing.
    if (this.buttons == null)
      return;
    // Grid slot i holds button i+1: i=4 puts key 5 in column 1, row 1.
    for (int i = 0; i < 9; i++)
    {
      this.buttons[(i + 1)].setX(i % 3 * cellWidth);
      this.buttons[(i + 1)].setY(i / 3 * cellHeight);
      this.buttons[(i + 1)].setWidth(cellWidth);
      this.buttons[(i + 1)].setHeight(cellHeight);
    }
    this.buttons[10].setX(0.0F * cellWidth);
    this.buttons[10].setY(3.0F * cellHeight);
    this.buttons[10].setWidth(cellWidth);
    this.buttons[10].setHeight(cellHeight);
    this.buttons[0].setX(1.0F * cellWidth);
    this.buttons[0].setY(3.0F * cellHeight);
    this.buttons[0].setWidth(cellWidth);
    this.buttons[0].setHeight(cellHeight);
    this.buttons[11].setX(2.0F * cellWidth);
    this.buttons[11].setY(3.0F * cellHeight);
    this.buttons[11].setWidth(cellWidth);
    this.buttons[11].setHeight(cellHeight);
  }

  @Override
  public final void destroy()
  {
    RemoteLog.info("RSNumberKeyboard", "destroy");
    super.destroy();
    this.editText = null;
  }

  @Override
  protected final void onInitialize(Context context)
  {
    RemoteLog.info("RSNumberKeyboard", "initialized");
    // At a density of 2.0 the size becomes 462 x 552 px.
    this.fixedWidth = ((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 231.0F, context.getResources().getDisplayMetrics()));
    this.fixedHeight = ((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 276.0F, context.getResources().getDisplayMetrics()));
  }

  public final void setEditText(EditText editText)
  {
    this.editText = editText;
  }

  /**
   * Swaps only the OK key between its enabled and disabled bitmap pairs; createButtons starts it
   * disabled.
   */
  public final void setOkEnabled(boolean enabled)
  {
    if (enabled)
    {
      this.buttons[11].loadPressBitmap(getResources(), getResources().getIdentifier("rs_keypad_ok_press", "drawable", this.context.getPackageName()));
      this.buttons[11].loadNormalBitmap(getResources(), getResources().getIdentifier("rs_keypad_ok", "drawable", this.context.getPackageName()));
      return;
    }
    this.buttons[11].loadPressBitmap(getResources(), getResources().getIdentifier("rs_keypad_ok_disable_press", "drawable", this.context.getPackageName()));
    this.buttons[11].loadNormalBitmap(getResources(), getResources().getIdentifier("rs_keypad_ok_disable", "drawable", this.context.getPackageName()));
  }

  @Override
  protected final void createButtons(Context context)
  {
    RemoteLog.info("RSNumberKeyboard", "createButton");
    this.buttons = new RSButton[12];
    String packageName = context.getPackageName();
    // Every key starts released (101), and the button's index doubles as its key code, which
    // onKeyEvent depends on.
    for (int i = 0; i < 10; i++)
    {
      this.buttons[i] = new RSButton();
      this.buttons[i].loadPressBitmap(getResources(), getResources().getIdentifier("rs_keypad_" + i + "_press", "drawable", packageName));
      this.buttons[i].loadNormalBitmap(getResources(), getResources().getIdentifier("rs_keypad_" + i, "drawable", packageName));
      this.buttons[i].setAction(101);
      this.buttons[i].setKeyCode(i);
    }
    this.buttons[10] = new RSButton();
    this.backspacePressBitmap = this.buttons[10].loadPressBitmap(getResources(), getResources().getIdentifier("rs_keypad_backspace_press", "drawable", packageName));
    this.buttons[10].loadNormalBitmap(getResources(), getResources().getIdentifier("rs_keypad_backspace", "drawable", packageName));
    this.buttons[10].setAction(101);
    this.buttons[10].setKeyCode(10);
    this.buttons[11] = new RSButton();
    this.buttons[11].loadPressBitmap(getResources(), getResources().getIdentifier("rs_keypad_ok_disable_press", "drawable", packageName));
    this.buttons[11].loadNormalBitmap(getResources(), getResources().getIdentifier("rs_keypad_ok_disable", "drawable", packageName));
    this.buttons[11].setAction(101);
    this.buttons[11].setKeyCode(11);
  }

  @Override
  protected final void onKeyEvent(RSKeyEvent event)
  {
    // Presses (100) are ignored, so each key edits the text once, when it is released.
    if (event.getAction() != 101)
      return;
    if ((event.getKeyCode() >= 0) && (event.getKeyCode() <= 9))
    {
      String digit = String.valueOf(event.getKeyCode());
      if (this.editText == null)
        return;
      // Inserts the digit at the selection start and moves the cursor one place past it.
      int cursor = this.editText.getSelectionStart();
      String text = this.editText.getText().toString();
      String before = text.substring(0, cursor);
      String after = text.substring(cursor);
      this.editText.setText(before + digit + after);
      this.editText.setSelection(clampSelection(cursor + 1));
      // Installs a seven-character cap, which is enough for three digits, a space and four more.
      this.editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
      // Shorter text has no group to split; from three characters on, all spaces are stripped and
      // one is put after the third digit.
      if (this.editText.length() < 3)
        return;
      // Reformat as the first three digits, a space, then the rest.
      String digits = this.editText.getText().toString().replaceAll("\\p{Space}", "");
      String head = digits.substring(0, 3);
      String tail = digits.substring(3);
      this.editText.setText(head + " " + tail);
      // Typing at position 3 jumps over the new space: "123" with the cursor at 3 plus "4" gives
      // "123 4" and the cursor at 5. Other positions move one place.
      if (cursor == 3)
      {
        this.editText.setSelection(clampSelection(cursor + 2));
        return;
      }
      this.editText.setSelection(clampSelection(cursor + 1));
      return;
    }
    // Only backspace is handled beyond digits; OK and unknown codes fall through with no edit.
    if ((event.getKeyCode() != 10) || (this.editText == null))
      return;
    int cursor = this.editText.getSelectionStart();
    // At the start of the text there is nothing before the cursor to delete.
    if (cursor <= 0)
      return;
    String text = this.editText.getText().toString();
    String before = text.substring(0, cursor - 1);
    String after = text.substring(cursor);
    this.editText.setText(before + after);
    this.editText.setSelection(clampSelection(cursor - 1));
    // Removes the trailing space once the tail empties: "123 4" with the cursor at 5 becomes "123
    // " and then "123", with the cursor clamped to 3.
    if ((cursor != 5) || (this.editText.length() != 4))
      return;
    System.out.println("숫자 삭제.");
    this.editText.setText(this.editText.getText().toString().replaceAll("\\p{Space}", ""));
    this.editText.setSelection(clampSelection(cursor - 1));
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    Log.i("RSNumberKeyboard", "onLayout : changed(" + changed + "), left(" + left + "), top(" + top + "), right(" + right + "), bottom(" + bottom + ")");
    // Three columns and four rows after margins and spacing, using integer division: a width of
    // 462 with no margin or spacing gives cells 154 wide.
    layoutButtons((right - left - this.margin * 2 - this.spacing * 2) / 3, (bottom - top - this.margin * 2 - 3 * this.spacing) / 4);
  }
}
