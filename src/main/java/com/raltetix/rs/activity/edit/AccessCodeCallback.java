/*
 * Gateway-connection observer for the manual connection screen, driving the access-code prompt and
 * what follows it. Each tick sends an AccessCodeMessageListener through the activity's session,
 * and that listener shows the accept/reject prompt. Each event records a flag on the activity.
 * After a success with every flag set, it starts SafeService, signals connectHandler and opens the
 * preview screen; after a failure it re-reads the typed code and re-enables submission.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;

import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.service.SafeService;
import com.raltetix.rs.thread.ConnectGatewayObserver;
import com.raltetix.rs.util.AppContext;

final class AccessCodeCallback extends ConnectGatewayObserver
{
    AccessCodeCallback(ManualConnActivity manualConnActivity)
    {
        super();
        activity = manualConnActivity;
    }

    @Override
    public final void onTick()
    {
        // The listener sent here shows the prompt whose buttons call notifyOrInterrupt on this
        // callback.
        activity.getSession().send(new AccessCodeMessageListener(this), 0);
    }

    @Override
    public final void onEvent(int result, boolean success)
    {
        activity.setFlag(result, success);
        
        if(success)
        {
            // Returns before re-enabling submission until all flags are set, so a partial success
            // leaves the submit state unchanged.
            if(!activity.allFlagsSet())
                return;
            if(success)
            {
                AppContext.startService(activity.activityInstance, new Intent(activity, SafeService.class));
                activity.connectHandler.sendEmptyMessage(0);
                activity.startActivity((new Intent(activity.activityInstance, PreviewActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        }
        else
        {
            // Whitespace is stripped first, so an input of "123 456" is checked as the six
            // characters "123456".
            String code = activity.accessCodeInput.getText().toString().replaceAll("\\p{Space}", "");
            // Only exactly six characters store the code in GateInfo and enable OK; any other
            // length disables OK.
            if(code.length() == 6)
            {
                GateInfo.getInstance().setConnectNo(code);
                activity.keyboard.setOkEnabled(true);
            }
            else
            {
                activity.keyboard.setOkEnabled(false);
            }
        }
        activity.canSubmit = true;
        activity.setSubmitReady(true);
    }
    
    final ManualConnActivity activity;
}
