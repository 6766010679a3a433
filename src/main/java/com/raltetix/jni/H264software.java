/*
 * Declares native H.264 encoding calls and loads the h264 library in its constructor. getInstance
 * creates one shared instance on first use and returns that same one afterwards.
 */
package com.raltetix.jni;

public class H264software {
	
	
	public native byte[] load_libx264(int flag);
	public native void unload_libx264();
	public native byte[] encode_libx264(byte []raw_pixel);
	public native byte[] encode_libx264(int []raw_pixel);
	
	public static H264software instance = null;	
	public H264software(){
		System.loadLibrary("h264");
	}
	public static H264software getInstance(){
		if(instance == null){
			instance = new H264software();
		}
		return instance;
	}
}
