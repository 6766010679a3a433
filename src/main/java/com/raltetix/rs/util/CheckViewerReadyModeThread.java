/*
 * Worker thread that clears GateInfo's lastResult, asks GateInfo.checkWaitStatus for the address
 * and port, and passes the code to the listener with a flag that is true only when the code is
 * 100. There is no finally block, so when the call throws the listener is not called at all; the
 * exception is logged and its message, or "Unknown Error", goes to the handler if one was given.
 */
package com.raltetix.rs.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.thread.ThreadControl;

final class CheckViewerReadyModeThread extends Thread {
   private final Activity activity;
   private final ThreadControl listener;
   private final Handler handler;
   private final String address;
   private final int port;

   CheckViewerReadyModeThread(Activity activity, String address, int port, ThreadControl listener, Handler handler) {
      this.activity = activity;
      this.address = address;
      this.port = port;
      this.listener = listener;
      this.handler = handler;
   }

   public final void run() {
      GateInfo.getInstance().lastResult = null;

      try {
         int result = GateInfo.getInstance().checkWaitStatus(this.address, this.port);
         if(this.listener != null) {
            this.listener.onEvent(result, result == 100);
         }
      } catch (Exception e) {
         Log.e(AppContext.logTag, String.valueOf(e.getLocalizedMessage()));
         if(this.handler != null) {
            Message msg = Message.obtain();
            msg.obj = e.getMessage();
            if(msg.obj == null) {
               msg.obj = "Unknown Error";
            }

            this.handler.sendMessage(msg);
         }
      }

   }
}
