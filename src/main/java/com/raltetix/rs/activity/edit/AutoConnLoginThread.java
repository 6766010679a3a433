/*
 * Worker thread that fetches the EULA title and text from GateInfo and stores them on
 * AutoConnActivity. setLoading(false) runs before the fetch and setLoading(true) only after both
 * strings are stored, after which mainHandler gets an empty message 0.
 */
package com.raltetix.rs.activity.edit;

import android.os.Looper;
import android.os.Message;

import com.raltetix.rs.exception.RsException;
import com.raltetix.rs.gate.GateInfo;

final class AutoConnLoginThread extends Thread {
    final AutoConnActivity activity;

    AutoConnLoginThread(AutoConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The Looper prepared here is what Looper.loop at the end runs, so this thread keeps
        // serving its message queue after the fetch.
        Looper.prepare();
        activity.setLoading(false);
        try {
            String[] eulaTxt = GateInfo.getInstance().loadEulaText();
            activity.eulaTitle = eulaTxt[0];
            activity.eulaText = eulaTxt[1];
            activity.setLoading(true);
            activity.mainHandler.sendEmptyMessage(0);
        } catch (RsException e) {
            Message msg = Message.obtain();
            if (msg != null) {
                msg.obj = e.getMessage();
                activity.messageHandler.sendMessage(msg);
            }
            // On failure the error text goes to messageHandler when a message could be obtained;
            // clearBusy runs either way.
            AutoConnActivity.clearBusy(activity);
        }
        Looper.loop();
    }
}
