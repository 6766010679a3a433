/*
 * ImageView that acts as its own click listener and switches between two bitmaps. It starts
 * unchecked, and each click inverts bChecked and shows the matching image.
 */
package com.raltetix.rs.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RSImgCheckBox
  extends ImageView
  implements View.OnClickListener
{
  private boolean bChecked = false;
  private Bitmap bmpUnChecked = null;
  private Bitmap bmpChecked = null;
  
  public RSImgCheckBox(Context context)
  {
    super(context);
    initView(context);
  }
  
  public RSImgCheckBox(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
  }
  
  private void initView(Context context)
  {
    setOnClickListener(this);
    // Both drawables are looked up by name in the application's package at runtime, not through R
    // constants.
    bmpUnChecked = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("rs_img_checkbox", "drawable", context.getPackageName()));
    bmpChecked = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("rs_img_checkbox_check", "drawable", context.getPackageName()));
    setChecked(bChecked);
  }
  
  private void setChecked(boolean checked)
  {
    bChecked = checked;
    if (bChecked) {
      setImageBitmap(bmpChecked);
    } else {
      setImageBitmap(bmpUnChecked);
    }
  }
  
  @Override
  public void onClick(View view)
  {
    // XOR with true inverts the flag, so successive clicks alternate between checked and
    // unchecked.
    setChecked(bChecked ^ true);
  }
}
