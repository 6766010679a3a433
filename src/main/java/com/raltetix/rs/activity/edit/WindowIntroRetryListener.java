/*
 * Dismisses the dialog, then posts empty message 50 to uiHandler, so any button answer starts the
 * same step as WindowIntroRefreshListenerB.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class WindowIntroRetryListener implements DialogInterface.OnClickListener {
    final WindowIntroActivity activity;

    WindowIntroRetryListener(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.uiHandler.sendEmptyMessage(50);
    }
}
