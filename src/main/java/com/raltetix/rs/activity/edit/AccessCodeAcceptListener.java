/*
 * Dialog button handler for the accept choice. It reports true to the owning AccessCodeCallback
 * through notifyOrInterrupt, then dismisses the dialog. Its reject counterpart reports false.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class AccessCodeAcceptListener implements DialogInterface.OnClickListener
{
    AccessCodeAcceptListener(AccessCodeMessageListener accessCodeMessageListener)
    {
        messageListener = accessCodeMessageListener;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        messageListener.callback.notifyOrInterrupt(true);
        dialog.dismiss();
    }
    
    final AccessCodeMessageListener messageListener;
}
