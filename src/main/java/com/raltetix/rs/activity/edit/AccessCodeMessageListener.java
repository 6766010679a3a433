package com.raltetix.rs.activity.edit;

import android.os.Message;

import com.raltetix.rtc.lib.scn.R;
import com.raltetix.rs.dialog.CustomDialogBuilder;
import com.raltetix.rs.callback.MessageListener;

/**
 * Hides the progress indicator and asks the user to accept or reject. The choice is passed back
 * through notifyOrInterrupt on the callback.
 */
final class AccessCodeMessageListener implements MessageListener
{
    AccessCodeMessageListener(AccessCodeCallback accessCodeCallback)
    {
        callback = accessCodeCallback;
    }

    @Override
    public final void onMessage(Message message)
    {
        callback.activity.setProgressVisible(false);
        CustomDialogBuilder dialog = new CustomDialogBuilder(callback.activity.activityInstance);
        dialog.setRejectButton(R.string.rs_user_reject, new AccessCodeRejectListener(this));
        dialog.setAcceptButton(R.string.rs_user_accept, new AccessCodeAcceptListener(this));
        dialog.setTitle(R.string.rs_user_agree_title);
        dialog.setMessage(R.string.rs_user_agree);
        dialog.create().show();
    }
    
    final AccessCodeCallback callback;
}
