/*
 * Runnable that scrolls the agreement's description ScrollView back to the top. As a view
 * operation it belongs on the UI thread, after agreementView holds that view.
 */
package com.raltetix.rs.activity.edit;

import android.widget.ScrollView;

import com.raltetix.rtc.lib.scn.R;

final class AgreementScrollTask implements Runnable
{
    AgreementScrollTask(ManualConnActivity manualConnActivity)
    {
        activity = manualConnActivity;
    }

    @Override
    public final void run()
    {
        ((ScrollView)activity.agreementView.findViewById(R.id.scroll_agreement_desc)).scrollTo(0, 0);
    }
    
    final ManualConnActivity activity;
}
