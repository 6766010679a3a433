package com.raltetix.rs.activity.edit;

import android.view.View;

final class StandByClickListener extends Object implements View.OnClickListener {
    final StandByActivity activity;

    StandByClickListener(StandByActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Forwards any click to StandByActivity.startBookingActivity for the held activity.
        activity.startBookingActivity();
    }
}
