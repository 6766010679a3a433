package com.raltetix.rs.activity.lock;

import android.os.Message;

import com.raltetix.rs.callback.MessageListener;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rtc.lib.scn.R;

/**
 * This is the failure callback for ScreenLockThread2. It shows the network-failure text and
 * ignores the message.
 */
final class ScreenLockErrorHandler
  implements MessageListener
{
  final ScreenLockThread2 screenLockThread;

  ScreenLockErrorHandler(ScreenLockThread2 paramScreenLockThread2)
  {
    screenLockThread = paramScreenLockThread2;
  }
  
  @Override
  public final void onMessage(Message paramMessage)
  {
    AppContext.showMessage(screenLockThread.lockFunction.getString(R.string.rs_err_failnetwork));
  }
}
