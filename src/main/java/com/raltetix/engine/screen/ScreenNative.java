/*
 * Declares two native methods: one registers a callback object, the other passes a byte frame with
 * flags.
 */
package com.raltetix.engine.screen;

public class ScreenNative {

    private static boolean loaded = false;

    public native boolean jscb(Object callback);  
    public native int jd2n(byte[] frame, int flags);
}
