package com.raltetix.rs.gate;

import android.content.DialogInterface;

final class DeclineClickListener implements DialogInterface.OnClickListener
{
    final UserAgreeHandler handler;

    DeclineClickListener(UserAgreeHandler agreeHandler) {
        this.handler = agreeHandler;
    }

    /**
     * Decline does the same step as agree, then also calls access$1200 before dismissing the
     * dialog.
     */
    public final void onClick(DialogInterface dialog, int which) {
        GateInfo.access$1100(this.handler.gateInfo);
        GateInfo.access$1200(this.handler.gateInfo);
        dialog.dismiss();
    }
}
