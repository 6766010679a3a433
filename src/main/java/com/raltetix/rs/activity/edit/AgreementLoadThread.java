/*
 * Background thread that loads the agreement title and text from GateInfo, stores them on the
 * manual connection activity and sends an empty message to its eventHandler. Submission is
 * disabled while loading and re-enabled on success. On an RsException the error text goes to
 * resultHandler and the busy state is cleared.
 */
package com.raltetix.rs.activity.edit;

import android.os.Looper;
import android.os.Message;

import com.raltetix.rs.exception.RsException;
import com.raltetix.rs.gate.GateInfo;

final class AgreementLoadThread extends Thread
{

    AgreementLoadThread(ManualConnActivity manualConnActivity)
    {
        super();
        activity = manualConnActivity;
    }

    @Override
    public final void run()
    {
        // Gives this thread a looper; the loop at the end blocks, so the thread keeps running
        // after its work until that looper is quit.
        Looper.prepare();
        activity.setSubmitReady(false);

        try
        {
            // Index 0 is stored as the title and index 1 as the description.
            String[] as = GateInfo.getInstance().loadEulaText();
            activity.agreementTitle = as[0];
            activity.agreementDesc = as[1];
            activity.setSubmitReady(true);
            activity.eventHandler.sendEmptyMessage(0);
        }
        catch (RsException rsException)
        {
            Message message = Message.obtain();
            // Message.obtain normally returns a message; if none comes back, the error text is
            // dropped but the busy state is still cleared.
            if (message != null)
            {
                message.obj = rsException.getMessage();
                activity.resultHandler.sendMessage(message);
            }
            activity.clearBusy();
        }
        Looper.loop();
    }
    
    final ManualConnActivity activity;
}
