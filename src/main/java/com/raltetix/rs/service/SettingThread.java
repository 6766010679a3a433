package com.raltetix.rs.service;

import android.os.Looper;

final class SettingThread extends Thread {
	final AgentService service;
	private final int settingCode;

	SettingThread(AgentService paramAgentService, int paramInt) {
		service = paramAgentService;
		settingCode = paramInt;
	}

	public final void run() {
		Looper.prepare();
		// settingCode becomes message.what and picks the settings screen.
		service.settingsMenuHandler.sendEmptyMessage(settingCode);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
