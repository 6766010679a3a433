package com.raltetix.uinput;

public class UinputNative {
	private static boolean initialized = false;

	public static void reset() {
		initialized = false;
	}
	
	public native boolean jscb(Object data);
	
	public native int jd2n(byte[] data, int n);

}
