package com.raltetix.rs.service;

import android.os.Looper;

/**
 * Sends code 0 to the screen-lock handler, which runs on the service's creating thread.
 */
final class ScreenLockThread extends Thread {
	final AgentService service;

	ScreenLockThread(AgentService service) {
		this.service = service;
	}

	public final void run() {
		Looper.prepare();
		service.screenLockHandler.sendEmptyMessage(0);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
