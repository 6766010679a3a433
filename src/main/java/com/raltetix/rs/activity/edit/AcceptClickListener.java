/*
 * Click handler whose only action is to dismiss the manual connection activity's agreement dialog.
 * That dialog must already exist when the click arrives.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

final class AcceptClickListener implements View.OnClickListener
{
    AcceptClickListener(ManualConnActivity manualConnActivity)
    {
        activity = manualConnActivity;
    }
    
    @Override
    public final void onClick(View view)
    {
        activity.agreementDialog.dismiss();
    }
    
    final ManualConnActivity activity;
}
