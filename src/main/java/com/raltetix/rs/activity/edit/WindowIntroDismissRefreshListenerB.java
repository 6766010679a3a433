/*
 * Dialog button listener that hands control to the static WindowIntroActivity.startBookingActivity
 * helper for the held activity; the which argument is ignored, so every button acts the same.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class WindowIntroDismissRefreshListenerB implements DialogInterface.OnClickListener {
    final WindowIntroActivity activity;

    WindowIntroDismissRefreshListenerB(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Dismisses, then calls startBookingActivity, matching WindowIntroRefreshListener and
        // WindowIntroDismissRefreshListener.
        WindowIntroActivity.startBookingActivity(activity);
    }
}
