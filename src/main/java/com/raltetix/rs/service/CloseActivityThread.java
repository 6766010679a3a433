package com.raltetix.rs.service;

import android.os.Looper;

/**
 * Sends code 0 to the close handler, which runs on the service's creating thread.
 */
final class CloseActivityThread extends Thread {
	final AgentService service;

	CloseActivityThread(AgentService service) {
		this.service = service;
	}

	public final void run() {
		Looper.prepare();
		service.closeActivityHandler.sendEmptyMessage(0);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
