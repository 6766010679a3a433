package com.raltetix.rs.gate;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.dialog.ExDialogBuilder;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rtc.lib.scn.R;

/**
 * Shows the consent dialog whenever a message arrives, ignoring what the message holds. The
 * Handler binds to the creating thread's Looper, so it must be built on a thread that has one.
 */
final class UserAgreeHandler extends Handler
{
    final GateInfo gateInfo;

    UserAgreeHandler(GateInfo gateInfo) {
        super();
        this.gateInfo = gateInfo;
    }

    public final void handleMessage(Message msg) {
        // AppContext.context must be an Activity when the message is handled, otherwise this cast
        // throws ClassCastException.
        Activity activity = (Activity)AppContext.context;
        ExDialogBuilder dialogBuilder = new ExDialogBuilder(activity);
        dialogBuilder.setAcceptButton(R.string.rs_common_yes, new AgreeClickListener(this));
        dialogBuilder.setRejectButton(R.string.rs_common_no, new DeclineClickListener(this));
        dialogBuilder.setMessage(R.string.rs_cam_useragree_desc);
        dialogBuilder.setTitle(R.string.rs_cam_useragree_useragree);
        dialogBuilder.setSingleButton();
        dialogBuilder.setLinkText(R.string.rs_useragree_cancel);
        dialogBuilder.create().show();
    }
}
