/*
 * EditText that, when constructed, sets both padding fields to 10 and loads the rs_delete drawable
 * as a bitmap.
 */
package com.raltetix.rs.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.raltetix.rtc.lib.scn.R;

public class CustomEditText
  extends EditText
{
  private Bitmap deleteIcon;
  private Context mContext;
  private final int paddingLeft;
  private final int paddingTop;
  
  public CustomEditText(Context context)
  {
    // Delegates with null attributes, so the two-argument constructor does all the setup and
    // mContext is assigned a second time here.
    this(context, null);
    mContext = context;
  }
  
  public CustomEditText(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    paddingLeft = 10;
    paddingTop = 10;
    mContext = context;
    // The drawable must be a BitmapDrawable, or this cast throws during construction.
    deleteIcon = ((BitmapDrawable)getResources().getDrawable(R.drawable.rs_delete)).getBitmap();
  }
}
