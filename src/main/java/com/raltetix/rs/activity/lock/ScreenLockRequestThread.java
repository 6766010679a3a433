/*
 * Puts the remote session into the screen-locked state from a background thread. It sends (231,
 * 191) over the service binder's channel. On success it calls sendFlag(false), updates the status
 * shown by the current connection activity, sets the overlay text to the lock-protection string
 * and sets CoreVariables.screenLocked to true. A false send result becomes an RsException, which
 * is logged remotely and answered by posting a ScreenLockErrorHandler through the lock function's
 * session.
 */
package com.raltetix.rs.activity.lock;


import com.raltetix.config.CoreVariables;
import com.raltetix.rs.activity.edit.AutoConnActivity;
import com.raltetix.rs.activity.edit.ManualConnActivity;
import com.raltetix.rs.exception.RsException;
import com.raltetix.rs.function.TopmostText;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;
import com.raltetix.rtc.lib.scn.R;

final class ScreenLockRequestThread
  extends Thread
{
  final ScreenLockFunction lockFunction;

  ScreenLockRequestThread(ScreenLockFunction function)
  {
    super();
    lockFunction = function;
  }
  
  @Override
  public final void run()
  {
    // The send runs before the try, and only a false return from it leads into the catch block
    // below.
    boolean sent = ServiceBinder.getInstance(null).channel.send(231, 191);
    try
    {
      if (!sent) {
        throw new RsException("ScreenLockFunction", 20003, null);
      }
      ServiceBinder.getInstance(null).sendFlag(false);
      // The connection screen callback runs only when the current activity is AutoConnActivity or
      // ManualConnActivity; any other activity skips it.
      if (AppContext.currentActivity.getClass().equals(AutoConnActivity.class)) {
        ((AutoConnActivity)AppContext.currentActivity).showConnectNotification();
      } else if (AppContext.currentActivity.getClass().equals(ManualConnActivity.class)) {
        ((ManualConnActivity)AppContext.currentActivity).showConnectingStatus();
      }
      TopmostText.setOverlayText(this.lockFunction.getResources().getString(R.string.rs_screenlock_protection));
      // Set last, so a failed send leaves screenLocked and the overlay text unchanged, because the
      // throw skips every step after it.
      CoreVariables.screenLocked = true;
      return;
    }
    catch (RsException e)
    {
      RemoteLog.warnException("ScreenLockFunction", e);
      this.lockFunction.getSession().send(new ScreenLockErrorHandler(this), 0);
    }
  }
}
