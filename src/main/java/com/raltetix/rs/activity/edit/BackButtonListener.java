/*
 * Click handler that sends the manual connection activity back to the window intro screen. It acts
 * only when the clicked view is back_button.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

import com.raltetix.rtc.lib.scn.R;

final class BackButtonListener implements View.OnClickListener
{
    BackButtonListener(ManualConnActivity manualConnActivity)
    {
        activity = manualConnActivity;
    }
    
    @Override
    public final void onClick(View v)
    {
        if (v.getId() == R.id.back_button)
        {
        	activity.goToWindowIntro();
        }
    }
    
    final ManualConnActivity activity;
}
