/*
 * Failure callback for ScreenUnlockThread: when the session delivers its message, it shows the
 * network-failure string read through the thread's unlockFunction and ignores the message itself.
 */
package com.raltetix.rs.activity.lock;

import android.os.Message;

import com.raltetix.rs.callback.MessageListener;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rtc.lib.scn.R;

final class ScreenUnlockErrorHandler
  implements MessageListener
{
  final ScreenUnlockThread unlockThread;

  ScreenUnlockErrorHandler(ScreenUnlockThread thread)
  {
    unlockThread = thread;
  }
  
  @Override
  public final void onMessage(Message message)
  {
    AppContext.showMessage(unlockThread.unlockFunction.getString(R.string.rs_err_failnetwork));
  }
}
