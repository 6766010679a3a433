package com.raltetix.config;

import com.raltetix.rs.util.AppContext;
import com.raltetix.rtc.lib.scn.R;

/**
 * The first name is read from resources when the class loads, so AppContext must supply strings by
 * then. The rest mix service labels and package names.
 */
public final class ServiceNames {
	// Application and package names of the remote support services
	public static String serviceNames[] = {

			AppContext.getString(R.string.rs_common_app_name).toLowerCase(),

			"remote support service", "remote screen service",
			"remote uinput service", "remote input service",
			
			"com.raltetix.srn", "com.raltetix.uinput", "com.raltetix.input",
			
			"com.raltetix.ktsrn", "com.raltetix.ktuinput",
			
			"com.raltetix.lgusrn", "com.raltetix.lguuinput",
			
			"com.raltetix.rs.activity.raltetix",
					"com.raltetix.rs.activity.lge",
					"com.raltetix.rs.activity.sec",
					"com.raltetix.rs.activity.kt",
					"com.raltetix.rs.activity.posco",
					"com.raltetix.rs.activity.mcn",
					"com.raltetix.rs.activity.tcl",
					
			};

}
