package com.raltetix.rs.service;

import android.os.Looper;

/**
 * Sends code 0 to the settings handler, which runs on the service's creating thread.
 */
final class SettingActivityThread extends Thread {
	final AgentService service;

	SettingActivityThread(AgentService service) {
		this.service = service;
	}

	public final void run() {
		Looper.prepare();
		service.settingActivityHandler.sendEmptyMessage(0);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
