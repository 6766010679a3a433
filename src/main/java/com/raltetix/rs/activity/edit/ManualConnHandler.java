/*
 * Handler that switches ManualConnActivity between ready and waiting. A what of 1 enables submit,
 * the keyboard's OK key and input, and the access code field, and hides progress. Any other what
 * disables them all and shows progress.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rtc.lib.scn.R;

final class ManualConnHandler extends Handler {
    final ManualConnActivity activity;

    ManualConnHandler(ManualConnActivity manualConnActivity) {
        this.activity = manualConnActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Only exactly 1 counts as ready; 0, 2 or any other value all mean waiting.
        boolean isReady = message.what == 1;
        this.activity.canSubmit = isReady;
        this.activity.keyboard.setOkEnabled(isReady);
        this.activity.keyboard.setInputEnabled(isReady);
        this.activity.findViewById(R.id.accesscode).setEnabled(isReady);
        this.activity.setProgressVisible(!isReady);
    }
}
