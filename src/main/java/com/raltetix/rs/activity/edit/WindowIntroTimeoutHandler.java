/*
 * Timeout handler that hides progress, sets state 3 and, only when CoreVariables.isWindowPage is
 * set, shows an info alert with message.obj as text.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.raltetix.config.CoreVariables;
import com.raltetix.rtc.lib.scn.R;

final class WindowIntroTimeoutHandler extends Handler {
    final WindowIntroActivity activity;

    WindowIntroTimeoutHandler(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.progressBar.setVisibility(View.GONE);
        // State 3 makes the dialog action listener route the answer to closeApplication.
        activity.state = 3;
        if (CoreVariables.isWindowPage) {
            // message.obj must be a String or null, or the cast throws ClassCastException.
            WindowIntroActivity.showAlert(activity, R.string.rs_title_info, (String) message.obj);
        }
    }
}
