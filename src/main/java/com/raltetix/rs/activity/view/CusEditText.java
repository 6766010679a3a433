/*
 * EditText whose height ignores the parent's measure spec. After the normal measurement it keeps
 * the measured width and sets the height to display height / 640 × 230, truncated. A
 * 1280-pixel-tall display gives 460, and an 800-pixel one gives 287.
 */
package com.raltetix.rs.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.EditText;

public class CusEditText
  extends EditText
{
  private final int designHeight = 480;
  private final int designWidth = 640;
  private Context m_cont;
  
  public CusEditText(Context context)
  {
    super(context);
    m_cont = context;
  }
  
  public CusEditText(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    m_cont = context;
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(getMeasuredWidth(), (int)(((WindowManager)m_cont.getSystemService("window")).getDefaultDisplay().getHeight() / 640.0F * 230.0F));
  }
}
