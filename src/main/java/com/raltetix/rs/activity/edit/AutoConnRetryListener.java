/*
 * Dialog button listener that posts empty message 0 to the activity's statusHandler and then
 * dismisses the dialog, for whichever button was pressed.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class AutoConnRetryListener extends Object implements DialogInterface.OnClickListener {
    final AutoConnActivity activity;

    AutoConnRetryListener(AutoConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.statusHandler.sendEmptyMessage(0);
        dialog.dismiss();
    }
}
