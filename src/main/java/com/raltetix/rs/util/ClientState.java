/*
 * Process-wide mutable state kept in public static fields with starting defaults; nothing here
 * synchronizes access, so threads sharing these fields must order their reads and writes
 * themselves.
 */
package com.raltetix.rs.util;

public final class ClientState {
   public static boolean active = false;
   public static int state = -1;
   public static int count = 0;
   public static long time = 0L;
   public static String userName = "";
   public static String deviceId = "";
   public static boolean ready = false;
   public static String password = "";
   public static String code = "";
   public static String message = "";
   public static long startTime = 0L;
   public static long endTime = 0L;
   public static boolean finished = false;
}
