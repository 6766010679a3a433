package com.raltetix.camera2;

import android.hardware.Camera;
import android.os.Build;

import com.raltetix.callback.Notifier;

public final class CameraStreamer {

	private Camera camera;

	CameraStreamer owner;

	/**
	 * The field is static, so every instance shares it.
	 */
	private static boolean streaming;

	public static int bitrate;
	public static int fps;
	public static int width;
	public static int height;

	protected String tag;

	static {
		streaming = false;
		width = 640;
		height = 480;
		fps = 10;

		bitrate = 400;
	}

	public CameraStreamer() {
		tag = "CameraStreamer";
		// CameraStopThread reaches back through owner, which is this same instance.
		owner = this;
	}

	// Releases the camera and notifies the given callback when done.
	final void releaseCamera(Notifier callback) {
		if (camera != null) {
			camera.release();
		}

		// Clearing camera keeps a repeated call from releasing it twice, and the callback runs
		// only after release.
		camera = null;

		if (callback != null) {
			callback.onNotify();
		}
	}

	public static boolean isStreaming() {
		return streaming;
	}

	public final void lockCamera() {
		if (streaming == false) {
			return;
		}

		try {
			if (camera != null) {
				if (streaming) {
					// lock() is called only below API 14, and finally clears streaming even if
					// lock() throws.
					if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
						camera.lock();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			streaming = false;
		}
	}

	public final void stopStreaming(Notifier callback) {
		// When not streaming, release runs on the caller's thread. Otherwise it runs on a new
		// thread that also fires the callback.
		if (streaming == false) {
			releaseCamera(callback);
		} else {
			if (streaming == true) {
				new CameraStopThread(this, callback).start();
			}
		}

	}

}
