package com.raltetix.rs.activity.edit;

import android.view.View;

final class WindowIntroSecondClickListener extends Object implements View.OnClickListener {
    final WindowIntroActivity activity;

    WindowIntroSecondClickListener(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any click forwards to startAutoconn, the same call that state 50 makes in the dialog
        // listener.
        WindowIntroActivity.startAutoconn(activity);
    }
}
