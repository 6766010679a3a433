/*
 * Reads two on/off switches, voice prompt and speaker, from the private "usersettings"
 * preferences. A missing key counts as ON, so each check returns true until another value is
 * saved.
 */
package com.samsung.sdsc.sdg.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CheckSettingStatus {

	/**
	 * 从设置文件里获取语音播报的状态
	 * 
	 * @return 如果是ON则返回true，否则为false
	 */	
	public static boolean checkVoicepromptStatus(Context context){
		
		SharedPreferences preferences = context.getSharedPreferences("usersettings",
				Context.MODE_PRIVATE);
		
		String gblshakingstatus = preferences.getString("voicepromptstatus", "ON");
		
     	if(gblshakingstatus.equals("ON")){
     		return true;
     	}
     	else{
     		return false;
     	}
     	
	}
	
    /**
     * 检查扬声器状态
     * 
     * @param context
     * @return
     */
    public static boolean checkSpeakerStatus(Context context) {

	SharedPreferences preferences = context.getSharedPreferences("usersettings",
			Context.MODE_PRIVATE);
	
	// Any stored value other than exactly "ON" reads as off.
	String speakerStatus = preferences.getString("speakerstatus", "ON");
	
	return speakerStatus.equals("ON") ? true : false;

    }
	
	
}
