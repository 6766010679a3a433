/*
 * Worker thread that clears GateInfo's lastResult and asks GateInfo.reserveSupport to save a
 * reservation from the booking info, SSO access token, supportKey, user name and no, using its
 * boolean answer as the outcome. An exception makes the outcome false, is logged, and its message,
 * or "Unknown Error", is posted to the handler when present. The finally block logs the outcome
 * and, when a listener was supplied, calls onEvent(0, outcome), so the listener hears of both
 * success and failure.
 */
package com.raltetix.rs.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltetix.rs.data.BookingInfo;
import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.thread.ThreadControl;

final class SendReservationSaveThread extends Thread {
   private final Activity activity;
   private final BookingInfo bookingInfo;
   private final ThreadControl listener;
   private final Handler handler;
   private final String userName;
   private final String no;
   private final String supportKey;
   private final String ssoAccessToken;

   SendReservationSaveThread(ThreadControl listener, Activity activity, BookingInfo bookingInfo, String ssoAccessToken, String supportKey, String userName, String no, Handler handler) {
      this.listener = listener;
      this.activity = activity;
      this.bookingInfo = bookingInfo;
      this.ssoAccessToken = ssoAccessToken;
      this.supportKey = supportKey;
      this.userName = userName;
      this.no = no;
      this.handler = handler;
   }

   public final void run() {
      GateInfo.getInstance().lastResult = null;
      boolean retCode = true;

      try {
         retCode = GateInfo.getInstance().reserveSupport(this.bookingInfo, this.ssoAccessToken, this.supportKey, this.userName, this.no);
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
         Log.i(AppContext.logTag, "sendReservationSave : " + retCode);
         if(this.listener != null) {
            this.listener.onEvent(0, retCode);
         }

      }

   }
}
