/*
 * Gateway observer for AutoConnActivity. Each tick sends an AutoConnRequestCallback through the
 * activity's session, and that callback leads to the consent dialog. Each onEvent records a
 * per-channel flag. Once every flag is set after a success, it starts SafeService and
 * SupportService, brings PreviewActivity forward and marks the activity ready.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;

import com.raltetix.rs.service.SafeService;
import com.raltetix.rs.service.SupportService;
import com.raltetix.rs.thread.ConnectGatewayObserver;
import com.raltetix.rs.util.AppContext;

final class AutoConnObserver extends ConnectGatewayObserver {
    final AutoConnActivity activity;

    AutoConnObserver(AutoConnActivity autoConnActivity) {
        this.activity = autoConnActivity;
    }

    @Override
    public final void onTick() {
        // The callback holds this observer, so the dialog's buttons can reach this activity and
        // notifyOrInterrupt.
        this.activity.getSession().send(new AutoConnRequestCallback(this), 0);
    }

    @Override
    public final void onEvent(int channelType, boolean success) {
        // The flag is stored before the checks, so allFlagsSet already counts this event.
        this.activity.setFlag(channelType, success);
        if (success) {
            // A success that arrives before the last flag returns here and leaves canSubmit and
            // loading unchanged.
            if (!this.activity.allFlagsSet()) {
                return;
            }
            if (success) {
                // The connected and lock notifications, and SupportService (the session's start time and app context).
                this.activity.showLockNotification();
                AppContext.startService(AutoConnActivity.instance, new Intent(this.activity, SafeService.class));
                AppContext.startService(AutoConnActivity.instance, new Intent(this.activity, SupportService.class));
                // CLEAR_TOP brings an existing PreviewActivity forward instead of stacking a new one.
                this.activity.startActivity(new Intent(AutoConnActivity.instance, PreviewActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                this.activity.ready = true;
            }
        } else if (this.activity.ready) {
            // A failure after readiness only clears ready and re-enables submit; it does not call
            // setLoading.
            this.activity.ready = false;
            this.activity.canSubmit = true;
            return;
        }
        // Reached after the final success, or after a failure while the activity was not yet
        // ready.
        this.activity.canSubmit = true;
        this.activity.setLoading(true);
    }
}
