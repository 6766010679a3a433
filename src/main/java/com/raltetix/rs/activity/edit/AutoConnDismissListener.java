/*
 * View click listener that dismisses the activity's agreementDialog on any click; the clicked view
 * is not checked.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

final class AutoConnDismissListener extends Object implements View.OnClickListener {
    final AutoConnActivity activity;

    AutoConnDismissListener(AutoConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.agreementDialog.dismiss();
    }
}
