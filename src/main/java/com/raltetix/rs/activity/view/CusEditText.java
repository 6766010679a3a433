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
  
  public CusEditText(Context paramContext)
  {
    super(paramContext);
    m_cont = paramContext;
  }
  
  public CusEditText(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    m_cont = paramContext;
  }
  
  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    ((WindowManager)m_cont.getSystemService("window")).getDefaultDisplay();
    // Width stays as measured. Height is the screen height times 230/640, so a 1280 px tall screen
    // gives 460 px, whatever the layout asked for.
    setMeasuredDimension(getMeasuredWidth(), (int)(((WindowManager)m_cont.getSystemService("window")).getDefaultDisplay().getHeight() / 640.0F * 230.0F));
  }
}
