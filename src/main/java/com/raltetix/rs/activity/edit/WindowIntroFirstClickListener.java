package com.raltetix.rs.activity.edit;

import android.view.View;

final class WindowIntroFirstClickListener extends Object implements View.OnClickListener {
    final WindowIntroActivity activity;

    WindowIntroFirstClickListener(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any click forwards to checkInputAndRequest on the activity; the view is ignored.
        WindowIntroActivity.checkInputAndRequest(activity);
    }
}
