/*
 * View click listener that, on any click, sends the activity's countdownHandler an empty message
 * whose what is 90.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

final class StandBySendClickListener extends Object implements View.OnClickListener {
    final StandByActivity activity;

    StandBySendClickListener(StandByActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.countdownHandler.sendEmptyMessage(90);
    }
}
