/*
 * A container view that, when built from XML attributes, inflates the rs_closeview layout into
 * itself as its content.
 */
package com.raltetix.rs.activity.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.raltetix.rtc.lib.scn.R;

public class CloseView extends RSContentsView {

	public CloseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.rs_closeview, this, true);
	}
}
