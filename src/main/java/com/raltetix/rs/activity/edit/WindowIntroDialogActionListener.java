package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

final class WindowIntroDialogActionListener extends Object implements DialogInterface.OnClickListener {
    final WindowIntroActivity activity;

    WindowIntroDialogActionListener(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Log.d("Dialog", "which : " + which);
        dialog.dismiss();
        // The action depends on the state when the dialog is answered. 0 hides progress and calls
        // closeApplication. 3 (set on timeout) calls closeApplication. 50 calls startAutoconn. Other states
        // only dismiss.
        switch (activity.state) {
            case 0:
                activity.progressBar.setVisibility(View.GONE);
                WindowIntroActivity.closeApplication(activity);
                return;
            case 3:
                WindowIntroActivity.closeApplication(activity);
                return;
            case 50:
                WindowIntroActivity.startAutoconn(activity);
                return;
            default:
                return;
        }
    }
}
