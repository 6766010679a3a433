package com.raltetix.rs.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * This image view flips between the checked and unchecked bitmap on every click. It starts
 * unchecked.
 */
public class RSImgCheckBox
  extends ImageView
  implements View.OnClickListener
{
  private boolean bChecked = false;
  private Bitmap bmpUnChecked = null;
  private Bitmap bmpUpChecked = null;
  
  public RSImgCheckBox(Context paramContext)
  {
    super(paramContext);
    initView(paramContext);
  }
  
  public RSImgCheckBox(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView(paramContext);
  }
  
  private void initView(Context paramContext)
  {
    setOnClickListener(this);
    // The drawables are found by name at runtime, so renaming them breaks the lookup without a
    // compile error.
    bmpUnChecked = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("rs_img_checkbox", "drawable", paramContext.getPackageName()));
    bmpUpChecked = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("rs_img_checkbox_check", "drawable", paramContext.getPackageName()));
    // This applies the unchecked image, since bChecked starts false.
    setChecked(bChecked);
  }
  
  private void setChecked(boolean paramBoolean)
  {
    bChecked = paramBoolean;
    if (bChecked) {
      setImageBitmap(bmpUpChecked);
    } else {
      setImageBitmap(bmpUnChecked);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    // XOR with true inverts the state and swaps the bitmap.
    setChecked(bChecked ^ true);
  }
}
