/*
 * Takes the remote session out of the screen-locked state on a background thread, in the same
 * steps as the lock request. It sends (231, 193) over the binder channel. On success it calls
 * sendFlag(true), updates the current connection activity, switches the overlay text to the common
 * support string, clears CoreVariables.screenLocked and then resets ApplicationLock. A false send
 * result becomes an RsException, which is logged and answered with a ScreenUnlockErrorHandler
 * posted through the unlock function's session.
 */
package com.raltetix.rs.activity.lock;


import com.raltetix.config.CoreVariables;
import com.raltetix.rs.activity.edit.AutoConnActivity;
import com.raltetix.rs.activity.edit.ManualConnActivity;
import com.raltetix.rs.exception.RsException;
import com.raltetix.rs.function.ApplicationLock;
import com.raltetix.rs.function.TopmostText;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;
import com.raltetix.rtc.lib.scn.R;

final class ScreenUnlockThread
  extends Thread
{
  final ScreenUnlockFunction unlockFunction;

  ScreenUnlockThread(ScreenUnlockFunction function)
  {
    super();
    unlockFunction = function;
  }
  
  @Override
  public final void run()
  {
    boolean sent = ServiceBinder.getInstance(null).channel.send(231, 193);
    try
    {
      if (!sent) {
        throw new RsException("ScreenUnlockFunction", 20003, null);
      }
      ServiceBinder.getInstance(null).sendFlag(true);
      // The connection screen callback runs only when the current activity is AutoConnActivity or
      // ManualConnActivity; any other activity skips it.
      if (AppContext.currentActivity.getClass().equals(AutoConnActivity.class)) {
        ((AutoConnActivity)AppContext.currentActivity).showLockNotification();
      } else if (AppContext.currentActivity.getClass().equals(ManualConnActivity.class)) {
        ((ManualConnActivity)AppContext.currentActivity).showScreenLockNotification();
      }
      TopmostText.setOverlayText(this.unlockFunction.getResources().getString(R.string.rs_common_support));
      // Reached only after a successful send, so a failed unlock leaves screenLocked and the
      // ApplicationLock state as they were.
      CoreVariables.screenLocked = false;
      ApplicationLock.resetState();
      return;
    }
    catch (RsException e)
    {
      RemoteLog.warnException("ScreenUnlockFunction", e);
      this.unlockFunction.getSession().send(new ScreenUnlockErrorHandler(this), 0);
    }
  }
}
