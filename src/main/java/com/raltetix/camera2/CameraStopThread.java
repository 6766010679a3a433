package com.raltetix.camera2;

import com.raltetix.callback.Notifier;

final class CameraStopThread extends Thread {

	final private Notifier callback;
	final CameraStreamer owner;

	CameraStopThread(CameraStreamer owner, Notifier notifier) {
		this.owner = owner;
		this.callback = notifier;

	}

	@Override
	public final void run() {
		// Locking first clears streaming before the camera is released.
		owner.owner.lockCamera();
		owner.releaseCamera(callback);
	}
}
