/*
 * Dialog button listener that dismisses the dialog and then sends empty message 50 to the
 * activity's uiHandler, for whichever button was pressed.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class WindowIntroRefreshListenerB implements DialogInterface.OnClickListener {
    final WindowIntroActivity activity;

    WindowIntroRefreshListenerB(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.uiHandler.sendEmptyMessage(50);
    }
}
