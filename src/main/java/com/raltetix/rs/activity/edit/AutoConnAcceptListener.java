/*
 * Handles the accept button of the consent dialog built by AutoConnRequestCallback. It shows
 * progress, passes true to the observer's notifyOrInterrupt and then dismisses the dialog.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class AutoConnAcceptListener implements DialogInterface.OnClickListener {
    final AutoConnRequestCallback callback;

    AutoConnAcceptListener(AutoConnRequestCallback autoConnRequestCallback) {
        this.callback = autoConnRequestCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.callback.observer.activity.setProgressVisible(true);
        this.callback.observer.notifyOrInterrupt(true);
        dialogInterface.dismiss();
    }
}
