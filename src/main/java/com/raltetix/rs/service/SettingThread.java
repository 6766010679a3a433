package com.raltetix.rs.service;

import android.os.Looper;

final class SettingThread extends Thread {
	final AgentService service;
	private final int settingCode;

	SettingThread(AgentService service, int settingCode) {
		this.service = service;
		this.settingCode = settingCode;
	}

	public final void run() {
		Looper.prepare();
		// settingCode becomes message.what and picks the settings screen.
		service.settingsMenuHandler.sendEmptyMessage(settingCode);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
