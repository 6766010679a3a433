package com.raltetix.rs.service;

import android.os.Looper;

/**
 * Sends code 0 to the upload handler, which runs on the service's creating thread.
 */
final class FileUploadThread extends Thread {
	final AgentService service;

	FileUploadThread(AgentService service) {
		this.service = service;
	}

	public final void run() {
		Looper.prepare();
		service.fileUploadHandler.sendEmptyMessage(0);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
