package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class WindowIntroRetryDialogListener implements DialogInterface.OnClickListener {
    final WindowIntroActivity activity;

    WindowIntroRetryDialogListener(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Calls returnToVideoPlayer without dismissing the dialog, unlike the other listeners here.
        activity.returnToVideoPlayer();
    }
}
