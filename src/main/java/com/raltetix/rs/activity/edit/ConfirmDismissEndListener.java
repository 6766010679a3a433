/*
 * Dialog button listener held by a WebResponseHandler; it dismisses the dialog first, then cancels
 * the connection on that handler's activity.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class ConfirmDismissEndListener extends Object implements DialogInterface.OnClickListener {
    final WebResponseHandler holder;

    ConfirmDismissEndListener(WebResponseHandler handler) {
        holder = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        holder.activity.cancelConnect();
    }
}
