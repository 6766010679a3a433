/*
 * Worker thread that clears GateInfo's lastResult and asks GateInfo for a window status at one
 * address and port. The returned status is only logged: on success the listener, if any, gets
 * onEvent(0, true) whatever the value. An exception is logged, its message, or "Unknown Error"
 * when it has none, is sent to the handler if present, and the listener gets onEvent(0, false).
 * The log line shows -1 when the call threw.
 */
package com.raltetix.rs.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.thread.ThreadControl;

final class CheckAvailableThread extends Thread {
   private final Activity activity;
   private final ThreadControl listener;
   private final Handler handler;
   private final String address;
   private final int port;

   CheckAvailableThread(ThreadControl listener, Activity activity, String address, int port, Handler handler) {
      this.listener = listener;
      this.activity = activity;
      this.address = address;
      this.port = port;
      this.handler = handler;
   }

   public final void run() {
      boolean retCode = true;
      int result = -1;
      GateInfo.getInstance().lastResult = null;

      try {
         result = GateInfo.getInstance().fetchWindowStatus(this.address, this.port);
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
         Log.i(AppContext.logTag, "getCheckAvailable retCode : " + result);
         if(this.listener != null) {
            this.listener.onEvent(0, retCode);
         }

      }

   }
}
