/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed; the held
 * WindowIntroActivity is never used.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class WindowIntroDismissListener implements DialogInterface.OnClickListener {
    final WindowIntroActivity activity;

    WindowIntroDismissListener(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
