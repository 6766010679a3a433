/*
 * Small helpers for debug logging and file checks.
 */
package com.raltetix.rs.util;

import java.io.File;

public final class DebugUtils {
    public static String getCallerLocation() {
        final StackTraceElement frame = new Throwable().getStackTrace()[1];
        return String.format("%s(%d) %s: ", frame.getFileName(), frame.getLineNumber(), frame.getMethodName());
    }
    
    public static boolean fileExists(final String path) {
    	boolean result;
    	// new File(null) throws NullPointerException, and exists() may throw SecurityException;
    	// both give false.
    	try {
    		result = new File(path).exists();
    	} catch (final Exception e) {
    		result = false;
    	}
    	return result;
    }
}
