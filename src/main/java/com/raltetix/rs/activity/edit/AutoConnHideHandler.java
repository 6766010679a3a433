/*
 * Handler that hides the activity's progress bar with INVISIBLE, which keeps its layout space, for
 * every message it receives.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class AutoConnHideHandler extends Handler {
    final AutoConnActivity activity;

    AutoConnHideHandler(AutoConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
