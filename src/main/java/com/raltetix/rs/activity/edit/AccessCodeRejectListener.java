/*
 * Dialog button handler for the reject choice. It reports false to the owning AccessCodeCallback
 * through notifyOrInterrupt, then dismisses the dialog. Its accept counterpart reports true.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class AccessCodeRejectListener implements DialogInterface.OnClickListener
{
    AccessCodeRejectListener(AccessCodeMessageListener accessCodeMessageListener)
    {
        messageListener = accessCodeMessageListener;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        messageListener.callback.notifyOrInterrupt(false);
        dialog.dismiss();
    }
    
    final AccessCodeMessageListener messageListener;
}
