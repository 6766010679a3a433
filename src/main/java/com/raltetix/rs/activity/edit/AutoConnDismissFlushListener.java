/*
 * Dialog button listener that starts the update through UpdateInstaller and then dismisses the
 * dialog; the button pressed makes no difference.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

import com.raltetix.rs.update.UpdateInstaller;

final class AutoConnDismissFlushListener extends Object implements DialogInterface.OnClickListener {
    final AutoConnActivity activity;

    AutoConnDismissFlushListener(AutoConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AutoConnActivity instance = AutoConnActivity.instance;
        // startUpdate runs before the dismiss, so the dialog stays up until that call returns.
        UpdateInstaller.startUpdate();
        dialog.dismiss();
    }
}
