package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class AutoConnResetListener extends Object implements DialogInterface.OnClickListener {
    final AutoConnActivity activity;

    AutoConnResetListener(AutoConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Clears the static window selection to -1 so no window stays chosen, then calls
        // returnToCaller.
        WindowIntroActivity.windowIndex = -1;
        AutoConnActivity.returnToCaller(activity);
    }
}
