package com.raltetix.rs.service;

import android.os.Looper;

/**
 * Sends code 0 to the camera handler, which runs on the service's creating thread.
 */
final class CameraThread extends Thread {
	final AgentService service;

	CameraThread(AgentService service) {
		this.service = service;
	}

	public final void run() {
		Looper.prepare();
		service.cameraHandler.sendEmptyMessage(0);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
