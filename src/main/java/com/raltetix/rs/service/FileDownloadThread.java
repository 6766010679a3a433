package com.raltetix.rs.service;

import android.os.Looper;

/**
 * Sends code 0 to the download handler, which runs on the service's creating thread.
 */
final class FileDownloadThread extends Thread {
	final AgentService service;

	FileDownloadThread(AgentService service) {
		this.service = service;
	}

	public final void run() {
		Looper.prepare();
		service.fileDownloadHandler.sendEmptyMessage(0);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
