package com.raltetix.srn;

public class SrnNative {
	private static boolean initialized = false;
	
	public native boolean jscb(Object data);
	
	public native int jd2n(byte[] data, int n);

}
