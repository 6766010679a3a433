/*
 * Click handler that starts loading the agreement on the manual connection activity. It ignores
 * clicks from any view other than eulalink.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

import com.raltetix.rtc.lib.scn.R;

final class EulaLinkListener implements View.OnClickListener
{
    EulaLinkListener(ManualConnActivity manualConnActivity)
    {
        activity = manualConnActivity;
    }
    
    @Override
    public final void onClick(View v)
    {
        if (v.getId() == R.id.eulalink)
            activity.loadAgreement();
    }
    
    final ManualConnActivity activity;
}
