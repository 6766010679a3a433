/*
 * Handles the reject button of the consent dialog, mirroring AutoConnAcceptListener. It hides
 * progress, passes false to the observer's notifyOrInterrupt and dismisses the dialog.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class AutoConnRejectListener implements DialogInterface.OnClickListener {
    final AutoConnRequestCallback callback;

    AutoConnRejectListener(AutoConnRequestCallback autoConnRequestCallback) {
        this.callback = autoConnRequestCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.callback.observer.activity.setProgressVisible(false);
        this.callback.observer.notifyOrInterrupt(false);
        dialogInterface.dismiss();
    }
}
