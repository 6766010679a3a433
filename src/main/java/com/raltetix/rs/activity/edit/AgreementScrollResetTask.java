/*
 * Runnable that finds the scroll view inside the activity's agreementView and scrolls it back to
 * its top-left corner (0, 0) each time it runs.
 */
package com.raltetix.rs.activity.edit;

import android.widget.ScrollView;

import com.raltetix.rtc.lib.scn.R;

final class AgreementScrollResetTask extends Object implements Runnable {
    final AutoConnActivity activity;

    AgreementScrollResetTask(AutoConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScrollView scrollview = (ScrollView) activity.agreementView.findViewById(R.id.scroll_agreement_desc);
        scrollview.scrollTo(0, 0);
    }
}
