/*
 * Session reply listener that turns a reply into a consent prompt. It hides progress and builds a
 * dialog whose reject and accept buttons report back through the owning observer. The message
 * content itself is not read.
 */
package com.raltetix.rs.activity.edit;

import android.os.Message;

import com.raltetix.rs.callback.MessageListener;
import com.raltetix.rs.dialog.CustomDialogBuilder;
import com.raltetix.rtc.lib.scn.R;

final class AutoConnRequestCallback implements MessageListener {
    final AutoConnObserver observer;

    AutoConnRequestCallback(AutoConnObserver autoConnObserver) {
        this.observer = autoConnObserver;
    }

    @Override
    public final void onMessage(Message message) {
        this.observer.activity.setProgressVisible(false);
        CustomDialogBuilder builder = new CustomDialogBuilder(AutoConnActivity.instance);
        builder.setRejectButton(R.string.rs_user_reject, new AutoConnRejectListener(this));
        builder.setAcceptButton(R.string.rs_user_accept, new AutoConnAcceptListener(this));
        builder.setTitle(R.string.rs_user_agree_title);
        // Only the message text depends on isSupportedLocale; the title and both buttons are the
        // same in either case.
        if (AutoConnActivity.isSupportedLocale()) {
            builder.setMessage(R.string.rs_user_agree_m3);
        } else {
            builder.setMessage(R.string.rs_user_agree);
        }
        builder.create().show();
    }
}
