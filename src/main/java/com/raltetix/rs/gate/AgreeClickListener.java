package com.raltetix.rs.gate;

import android.content.DialogInterface;

final class AgreeClickListener implements DialogInterface.OnClickListener
{
    final UserAgreeHandler handler;

    AgreeClickListener(UserAgreeHandler agreeHandler) {
        this.handler = agreeHandler;
    }

    /**
     * Agree and decline both end the consent wait (beforeAgree) first. Agree does nothing more
     * than dismiss the dialog.
     */
    public final void onClick(DialogInterface dialog, int which) {
        this.handler.gateInfo.beforeAgree = false;
        dialog.dismiss();
    }
}
