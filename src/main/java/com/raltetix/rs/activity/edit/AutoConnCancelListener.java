/*
 * Dialog button listener that asks the held AutoConnActivity to retry its connection and only then
 * dismisses the dialog, whichever button was pressed.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class AutoConnCancelListener extends Object implements DialogInterface.OnClickListener {
    final AutoConnActivity activity;

    AutoConnCancelListener(AutoConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.retryConnect();
        dialog.dismiss();
    }
}
