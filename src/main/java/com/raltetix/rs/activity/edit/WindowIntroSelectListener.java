/*
 * Selection listener for the window list dialog that dismisses, stores which as the static
 * windowIndex and shows the chosen window's name.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class WindowIntroSelectListener extends Object implements DialogInterface.OnClickListener {
    final WindowIntroActivity activity;

    WindowIntroSelectListener(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        WindowIntroActivity.windowIndex = which;
        // A negative which, as Android uses for dialog buttons, is still stored but leaves the
        // text unchanged.
        if (which >= 0) {
            activity.windowItemText.setText(activity.windows[WindowIntroActivity.windowIndex].name);
        }
    }
}
