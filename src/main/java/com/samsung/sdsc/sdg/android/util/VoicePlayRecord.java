package com.samsung.sdsc.sdg.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 语音提示只是在用户第一次使用的时候播放一次，此工具类用语判断语音提示是否需要提示或者隐藏
 */
public class VoicePlayRecord {
	/**
	 * 判断当前的语音是否仍未播放
	 * @param context 应用程序的上下文
	 * @param voiceTag 语音提示的标签
	 * @return 返回语音prompt打开或者隐藏  true 语音播放 false 语音隐藏
	 */
	public static boolean isVoicePlayOnce(Context context, String voiceTag) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				UserMessageUtil.VOICEPROMPT,Context.MODE_PRIVATE );
		// A tag that was never written reads as true. Each prompt therefore keeps playing until
		// setVoicePlayState stores false for it.
		boolean voicePlayState = sharedPreferences.getBoolean(voiceTag, true);
		System.out.println("voicePlayState=" + voicePlayState);

		return voicePlayState;
	}
	
    /**
     * 设置当前的语音标签不再播放
     * @param context 应用程序的上下文
     * @param voiceTag  语音提示的标签
     */
	public static void setVoicePlayState(Context context, String voiceTag) {
		SharedPreferences   sharedPreferences =context.getSharedPreferences(UserMessageUtil.
				VOICEPROMPT,Context.MODE_PRIVATE );
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(voiceTag, false);
		// commit() writes synchronously, so the next isVoicePlayOnce call already reads false.
		editor.commit();
	}
}
