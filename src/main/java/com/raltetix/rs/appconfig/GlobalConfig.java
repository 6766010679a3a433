/*
 * Static process-wide settings: logging and security switches, a message string, a value decoded
 * at class load by AppContext.decodeString, and port 8443.
 */
package com.raltetix.rs.appconfig;

import com.raltetix.rs.util.AppContext;

public final class GlobalConfig {
	public final static boolean verbose = true;
	public static boolean enabled = true;
	public final static boolean secure = true;

    public static String message = "";

    public static String configValue = AppContext.decodeString("bS5zdGFydHN1cHBvcnQuY29t");
    /** Server port */
    public static int port = 8443;
}
