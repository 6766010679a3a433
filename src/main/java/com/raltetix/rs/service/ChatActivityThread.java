package com.raltetix.rs.service;

import android.os.Looper;

/**
 * Sends code 0 to the chat handler, which runs on the service's creating thread.
 */
final class ChatActivityThread extends Thread {
	final AgentService service;

	ChatActivityThread(AgentService service) {
		this.service = service;
	}

	public final void run() {
		Looper.prepare();
		service.chatActivityHandler.sendEmptyMessage(0);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
