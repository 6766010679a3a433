/*
 * Click listener for AutoConnActivity that calls goToIntro only when the clicked view has the
 * back_button id; clicks on any other view do nothing.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

import com.raltetix.rtc.lib.scn.R;

final class AutoConnBackClickListener extends Object implements View.OnClickListener {
    final AutoConnActivity activity;

    AutoConnBackClickListener(AutoConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.back_button) {
            activity.goToIntro();
        }
    }
}
