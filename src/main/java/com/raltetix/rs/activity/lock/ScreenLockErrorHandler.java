package com.raltetix.rs.activity.lock;

import android.os.Message;

import com.raltetix.rs.callback.MessageListener;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rtc.lib.scn.R;

/**
 * This is the failure callback for ScreenLockRequestThread. It shows the network-failure text and
 * ignores the message.
 */
final class ScreenLockErrorHandler
  implements MessageListener
{
  final ScreenLockRequestThread screenLockThread;

  ScreenLockErrorHandler(ScreenLockRequestThread thread)
  {
    screenLockThread = thread;
  }
  
  @Override
  public final void onMessage(Message message)
  {
    AppContext.showMessage(screenLockThread.lockFunction.getString(R.string.rs_err_failnetwork));
  }
}
