/*
 * Worker thread that reads the device IMEI through SystemInfo and sends a support request to
 * GateInfo with the booking info, supportKey and knockCode. It clears GateInfo's lastResult first
 * and logs the returned code in the finally block, where -1 remains when the call threw. Errors
 * are logged and, if a handler exists, sent to it as a Message whose obj is the exception message
 * or "Unknown Error".
 */
package com.raltetix.rs.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltetix.rs.data.BookingInfo;
import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.sysinfo.SystemInfo;
import com.raltetix.rs.thread.ThreadControl;

final class SendAdviceThread extends Thread {
   private final Activity activity;
   private final BookingInfo bookingInfo;
   private final ThreadControl listener;
   private final Handler handler;
   private final String knockCode;
   private final String supportKey;

   SendAdviceThread(ThreadControl listener, Activity activity, BookingInfo bookingInfo, String supportKey, String knockCode, Handler handler) {
      this.listener = listener;
      this.activity = activity;
      this.bookingInfo = bookingInfo;
      this.supportKey = supportKey;
      this.knockCode = knockCode;
      this.handler = handler;
   }

   public final void run() {
      boolean retCode = true;
      int result = -1;
      GateInfo.getInstance().lastResult = null;

      try {
         // getImei runs inside the try, so a failure to read the device ID is reported the same
         // way as a failed request.
         String imei = SystemInfo.getImei(this.activity);
         result = GateInfo.getInstance().requestSupportRequest(this.bookingInfo, this.supportKey, this.knockCode, imei);
         // Only the gateway's 100 registers the request.
         retCode = result == 100;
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
         Log.i(AppContext.logTag, "sendAdvice retCode : " + result);
         // Runs after success or failure, with false when the gateway refused or something threw;
         // the listener is called unchecked, so callers must pass one.
         this.listener.onEvent(0, retCode);

      }

   }
}
