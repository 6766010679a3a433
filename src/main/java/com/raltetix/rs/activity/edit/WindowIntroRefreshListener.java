package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class WindowIntroRefreshListener implements DialogInterface.OnClickListener {
    final WindowIntroActivity activity;

    WindowIntroRefreshListener(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Dismisses the dialog, then calls startBookingActivity on the activity, whichever button was
        // pressed.
        WindowIntroActivity.startBookingActivity(activity);
    }
}
