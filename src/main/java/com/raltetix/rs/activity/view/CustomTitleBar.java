/*
 * RelativeLayout that centers its content and inflates rs_title into itself with attachToRoot
 * true, so the title views become its direct children; it has only the XML-inflation constructor.
 */
package com.raltetix.rs.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.raltetix.rtc.lib.scn.R;

public class CustomTitleBar
  extends RelativeLayout
{
  public CustomTitleBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setGravity(Gravity.CENTER);
    LayoutInflater.from(context).inflate(R.layout.rs_title, this, true);
  }
}
