/*
 * Background thread that runs AppContext.prepare, waits 1.5 seconds, then calls
 * AppContext.initialize with the activity and both handlers. If the sleep is interrupted,
 * initialize is skipped and only the stack trace is printed.
 */
package com.raltetix.rs.util;

import android.app.Activity;
import android.os.Handler;

final class DelayedInitThread extends Thread {
   private final Activity activity;
   private final Handler notificationHandler;
   private final Handler statusHandler;

   DelayedInitThread(Activity activity, Handler notificationHandler, Handler statusHandler) {
      this.activity = activity;
      this.notificationHandler = notificationHandler;
      this.statusHandler = statusHandler;
   }

   public final void run() {
      try {
         AppContext.prepare();
         sleep(1500L);
         AppContext.initialize(this.activity, this.notificationHandler, this.statusHandler);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

   }
}
