/*
 * Handler that, on any message, empties the accesscode text field of its ManualConnActivity. The
 * field is looked up with findViewById each time, so it must exist in the current layout.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.raltetix.rtc.lib.scn.R;

final class ManualAccessCodeClearHandler extends Handler {
    final ManualConnActivity activity;

    ManualAccessCodeClearHandler(ManualConnActivity manualConnActivity) {
        this.activity = manualConnActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        ((EditText) this.activity.findViewById(R.id.accesscode)).setText("");
    }
}
