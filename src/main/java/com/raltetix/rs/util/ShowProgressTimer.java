/*
 * CountDownTimer running 5 seconds with a tick each second: each tick shows
 * AppContext.progressDialog and sets dialogShowing, and the finish cancels it and clears the flag.
 */
package com.raltetix.rs.util;

import android.os.CountDownTimer;

final class ShowProgressTimer extends CountDownTimer {
   ShowProgressTimer() {
      super(5000L, 1000L);
   }

   public final void onFinish() {
      AppContext.progressDialog.cancel();
      AppContext.dialogShowing = false;
   }

   public final void onTick(long millisUntilFinished) {
      AppContext.dialogShowing = true;
      AppContext.progressDialog.show();
   }
}
