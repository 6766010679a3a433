/*
 * Holds one frame's callback, width, height, flags and payload as public fields; the private
 * constructor starts them all at null or zero.
 */
package com.raltetix.jni;

import com.raltetix.rs.callback.MessageListener;

public class FrameInfo
{
    public MessageListener callback;
    public int width;
    public int height;
    public int flags;
    public Object payload;
    
    private FrameInfo() {
    	this.callback = null;
    	this.width = 0;
    	this.height = 0;
    	this.flags = 0;
    	this.payload = null;
    }
};
