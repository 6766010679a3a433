/*
 * Borderless, title-less dialog that shows the rs_dialog layout and ignores touches outside its
 * window.
 */
package com.raltetix.rs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.raltetix.rtc.lib.scn.R;

public final class SimpleDialog extends Dialog {
    public SimpleDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rs_dialog);
        setCanceledOnTouchOutside(false);
    }
}
