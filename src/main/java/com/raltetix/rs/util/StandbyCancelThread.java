/*
 * Worker thread that clears GateInfo's lastResult and calls GateInfo.checkSupportReady for one
 * address, taking its boolean as the outcome. An exception makes the outcome false, is logged, and
 * its message, or "Unknown Error" when it has none, is sent to the handler if present. The finally
 * block logs the outcome and then, when a listener was given, calls onEvent(0, outcome) on both
 * paths.
 */
package com.raltetix.rs.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.thread.ThreadControl;

final class StandbyCancelThread extends Thread {
   private final Activity activity;
   private final ThreadControl listener;
   private final Handler handler;
   private final String address;

   StandbyCancelThread(ThreadControl listener, Activity activity, String address, Handler handler) {
      this.listener = listener;
      this.activity = activity;
      this.address = address;
      this.handler = handler;
   }

   public final void run() {
      GateInfo.getInstance().lastResult = null;
      boolean retCode = true;

      try {
         retCode = GateInfo.getInstance().checkSupportReady(this.address);
      } catch (Exception e) {
         retCode = false;
         Log.e(AppContext.logTag, String.valueOf(e.getLocalizedMessage()));
         if(this.handler != null) {
            Message msg = Message.obtain();
            msg.obj = e.getMessage();
            if(msg.obj == null) {
               msg.obj = "Unknown Error";
            }

            this.handler.sendMessage(msg);
         }
      } finally {
         Log.i(AppContext.logTag, "standbyCancel : " + retCode);
         if(this.listener != null) {
            this.listener.onEvent(0, retCode);
         }

      }

   }
}
