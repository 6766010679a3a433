package com.raltetix.lguuinput;

public class LguuinputNative {

    private static boolean loaded = false;
    
    public native boolean jscb(Object callback);  
    public native int jd2n(byte[] frame, int flags);
}
