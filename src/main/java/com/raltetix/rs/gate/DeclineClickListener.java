package com.raltetix.rs.gate;

import android.content.DialogInterface;

final class DeclineClickListener implements DialogInterface.OnClickListener
{
    final UserAgreeHandler handler;

    DeclineClickListener(UserAgreeHandler agreeHandler) {
        this.handler = agreeHandler;
    }

    /**
     * Decline does the same step as agree, then also sets reconnectDone, which stops the connect,
     * before dismissing the dialog.
     */
    public final void onClick(DialogInterface dialog, int which) {
        this.handler.gateInfo.beforeAgree = false;
        this.handler.gateInfo.reconnectDone = true;
        dialog.dismiss();
    }
}
