/*
 * CountDownTimer running 5 seconds with a tick each second: each tick shows AppContext.dialog and
 * sets dialogShowing, and the finish cancels the dialog and clears the flag.
 */
package com.raltetix.rs.util;

import android.os.CountDownTimer;

final class ShowDialogTimer extends CountDownTimer {
   ShowDialogTimer() {
      super(5000L, 1000L);
   }

   public final void onFinish() {
      AppContext.dialog.cancel();
      AppContext.dialogShowing = false;
   }

   public final void onTick(long millisUntilFinished) {
      AppContext.dialogShowing = true;
      AppContext.dialog.show();
   }
}
