package com.raltetix.rsperm;

import android.content.Context;

public class RsPermNative {
	
	public native boolean jscb(Object data, Context context);
	
	public native int jd2n(byte[] data, int n);

}
