/*
 * Borderless, title-less dialog that shows the rs_dialoglistview layout and ignores touches
 * outside its window.
 */
package com.raltetix.rs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.raltetix.rtc.lib.scn.R;

public final class ListDialog extends Dialog {
    public ListDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rs_dialoglistview);
        setCanceledOnTouchOutside(false);
    }
}
