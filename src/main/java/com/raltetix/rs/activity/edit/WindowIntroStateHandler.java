/*
 * Result handler for WindowIntroActivity's gateway requests that picks the follow-up by the
 * activity's stored state, not by message.what, and treats arg1 == 1 as success. The progress bar
 * is hidden after every state, including unlisted ones.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rtc.lib.scn.R;

final class WindowIntroStateHandler extends Handler {
    final WindowIntroActivity activity;

    WindowIntroStateHandler(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        AppContext.resetRequest();
        switch (this.activity.state) {
            case 10:
                GateInfo.getInstance();
                this.activity.windows = GateInfo.getWindows();
                // A null or empty window list is reported by posting the winerr text as obj to
                // timeoutHandler; a non-empty list needs no further step.
                if (this.activity.windows == null || this.activity.windows.length <= 0) {
                    this.activity.timeoutHandler.obtainMessage(0, AppContext.getString(R.string.rs_ss_winerr_999)).sendToTarget();
                    break;
                }
                break;
            case 20:
                // A successful check moves on by sending 30 to uiHandler; a failed one stops here.
                if (message.arg1 == 1) {
                    this.activity.uiHandler.sendEmptyMessage(30);
                    break;
                }
                break;
            case 30:
                // State 30 calls resultAvailable whatever arg1 holds.
                WindowIntroActivity.resultAvailable(this.activity);
                break;
            case 50:
                // 50 calls startStandby only after a successful register.
                if (message.arg1 == 1) {
                    WindowIntroActivity.startStandby(this.activity);
                    break;
                }
                break;
        }
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
