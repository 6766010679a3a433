/*
 * Click listener that asks AutoConnActivity to request the EULA for the held activity, but only
 * when the clicked view is the eulalink view.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

import com.raltetix.rtc.lib.scn.R;

final class AutoConnEulaLinkClickListener extends Object implements View.OnClickListener {
    final AutoConnActivity activity;

    AutoConnEulaLinkClickListener(AutoConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.eulalink) {
            AutoConnActivity.requestEula(activity);
        }
    }
}
