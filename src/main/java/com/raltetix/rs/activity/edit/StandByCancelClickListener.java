/*
 * View click listener that calls cancelConnect on the held StandByActivity for any click, without
 * checking which view.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

final class StandByCancelClickListener extends Object implements View.OnClickListener {
    final StandByActivity activity;

    StandByCancelClickListener(StandByActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.cancelConnect();
    }
}
