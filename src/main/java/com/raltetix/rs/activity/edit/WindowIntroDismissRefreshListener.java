package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class WindowIntroDismissRefreshListener implements DialogInterface.OnClickListener {
    final WindowIntroActivity activity;

    WindowIntroDismissRefreshListener(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed before startBookingActivity runs, the same as in
        // WindowIntroRefreshListener.
        WindowIntroActivity.startBookingActivity(activity);
    }
}
