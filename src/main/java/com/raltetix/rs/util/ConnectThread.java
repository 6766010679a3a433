/*
 * Worker thread that brings the engine up through the ServiceBinder singleton and then connects
 * GateInfo, by number for the mobile connect mode and with the ap string otherwise. When the
 * priorAgreeOption setting is on and the engine is not yet connected, it hands itself to the
 * listener, which must be a ConnectGatewayObserver, and blocks in wait() until notified. After
 * that the listener is installed on ServiceBinder, and on every path the finally block calls
 * onEvent(0, result) on it.
 */
package com.raltetix.rs.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.activity.edit.ManualConnActivity;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.exception.RsException;
import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.thread.ConnectGatewayObserver;
import com.raltetix.rs.thread.ThreadControl;

final class ConnectThread extends Thread {
   private final Activity activity;
   private final ThreadControl listener;
   private final Handler handler;
   private final String ap;
   private final short connectMode;

   ConnectThread(ThreadControl listener, Activity activity, short connectMode, String ap, Handler handler) {
      this.listener = listener;
      this.activity = activity;
      this.connectMode = connectMode;
      this.ap = ap;
      this.handler = handler;
   }

   public final void run() {
      boolean result = true;
      GateInfo.getInstance().lastResult = null;

      try {
         try {
            ServiceBinder.getInstance(this.activity).waitForEngine();
            ServiceBinder.getInstance(null).launchEngine();
            if(this.connectMode == GateInfo.TYPE_MOBILE) {
               GateInfo.getInstance().setConnectNo(this.ap);
               GateInfo.getInstance().connectNumber();
            } else {
               GateInfo.getInstance().connect(this.ap);
            }

            if(CoreVariables.priorAgreeOption && !ServiceBinder.getInstance(null).isEngineConnected()) {
               ((ConnectGatewayObserver)this.listener).setThread(this);
               this.listener.onTick();

               // wait until the observer notifies this thread
               try {
                  synchronized(this) {
                     this.wait();
                  }
               } catch (InterruptedException ie) {
                  // An interrupt abandons the connect: lastResult is cleared, and the return still
                  // runs the finally block, so the listener gets onEvent(0, false).
                  GateInfo.getInstance().lastResult = null;
                  result = false;
                  return;
               }
            }

            // Reached only when every earlier step succeeded; an exception or interrupt leaves
            // ServiceBinder without this listener.
            ServiceBinder.getInstance(null).setListener(this.listener);
         } catch (Exception e) {
            e.printStackTrace();
            result = false;
            if(this.handler != null) {
               Message msg = Message.obtain();
               msg.obj = e.getMessage();
               if(msg.obj == null) {
                  msg.obj = "Unknown Error";
               }

               this.handler.sendMessage(msg);
               // Checked only inside the handler branch, so an RsException with retcode 20004
               // opens ManualConnActivity only when a handler was given.
               if(e instanceof RsException && ((RsException)e).retcode == 20004) {
                  this.activity.startActivity(new Intent(this.activity, ManualConnActivity.class));
               }
            }
         }

      } finally {
         // listener is used with no null check here and is cast above, so a listener must always
         // be supplied.
         this.listener.onEvent(0, result);
      }

   }
}
