/*
 * Logging front end: each public method maps to a level from 0 to 4 and calls print, which writes
 * to android.util.Log under the tag "RemoteCall". The message is prefixed with the caller's tag
 * and the source line of the code that called the public method. The exception variants first
 * render the full stack trace to text, and setEnabled(false) stops all output. Both private
 * helpers are synchronized because they reuse shared static buffers.
 */
package com.raltetix.rs.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public final class RemoteLog {
   private static ByteArrayOutputStream buffer = new ByteArrayOutputStream();
   private static StringBuffer lineBuffer = new StringBuffer();
   private static boolean enabled = true;

   private static synchronized void print(int level, String tag, String log) {
      if(enabled) {
         // The shared builder is emptied so text from the previous call is not carried over; this
         // works because print is synchronized.
         lineBuffer.delete(0, lineBuffer.length());
         // index 2 is the caller of the public logging method
         StackTraceElement element = (new Throwable()).getStackTrace()[2];
         lineBuffer.append("(").append(tag).append(", ").append(element.getLineNumber()).append(") ");
         lineBuffer.append(log);
         // A level outside 0 to 4 matches no case, so nothing is logged.
         switch(level) {
         case 0:
            Log.v("RemoteCall", lineBuffer.toString());
            break;
         case 1:
            Log.d("RemoteCall", lineBuffer.toString());
            break;
         case 2:
            Log.i("RemoteCall", lineBuffer.toString());
            break;
         case 3:
            Log.w("RemoteCall", lineBuffer.toString());
            break;
         case 4:
            Log.e("RemoteCall", lineBuffer.toString());
         }
      }

   }

   public static void verbose(String tag, String log) {
      print(0, tag, log);
   }

   public static void debug(String tag, String log) {
      print(1, tag, log);
   }

   public static void info(String tag, String log) {
      print(2, tag, log);
   }

   public static void infoInt(String tag, int logInt) {
      print(2, tag, String.valueOf(logInt));
   }

   public static void warn(String tag, String log) {
      print(3, tag, log);
   }

   public static void error(String tag, String log) {
      print(4, tag, log);
   }

   public static void warnException(String tag, Exception e) {
      print(3, tag, stackTraceToString(e));
   }

   public static void errorException(String tag, Exception e) {
      print(4, tag, stackTraceToString(e));
   }

   private static synchronized String stackTraceToString(Exception ext) {
      String exceptionAsString = null;
      PrintStream writer = null;

      try {
         try {
            // reset empties the shared buffer so only this exception's trace is captured; if
            // rendering throws, null is returned and print logs "null".
            buffer.reset();
            writer = new PrintStream(buffer);
            ext.printStackTrace(writer);
            writer.flush();
            exceptionAsString = buffer.toString();
         } catch (Exception e) {
            e.printStackTrace();
         }
         
         return exceptionAsString;
      } finally {
         try {
            if(buffer != null) {
               buffer.close();
            }
         } catch (IOException ioe) {
            ioe.printStackTrace();
         }

         if(writer != null) {
            writer.close();
         }

      }
   }

   public static void setEnabled(boolean flag) {
      enabled = flag;
   }
}
