/*
 * Declares two native methods: one registers a callback object, the other passes a byte frame with
 * flags.
 */
package com.raltetix.engine.input2;

public class Input2Native {

    private static boolean loaded = false;

    public native boolean jscb(Object callback);  
    public native int jd2n(byte[] frame, int flags);


}
