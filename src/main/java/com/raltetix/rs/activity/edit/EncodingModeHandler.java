/*
 * On any message, reports a camera device code to the RC45 remote session, chosen from the
 * front-camera flag and the view's current facing.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.jni.RC45;
import com.raltetix.camera.CameraSurfaceView;

final class EncodingModeHandler extends Handler {

	final PreviewActivity activity;

	EncodingModeHandler(final PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (RC45.remoteSession != null) {
			// Example: frontCamera false sends 3. frontCamera true with cameraFacing 1 sends 0,
			// and with any other facing it sends 5.
			if (!CameraSurfaceView.frontCamera) {
				RC45.remoteSession.sendCameraDevice(3);
			} else if (activity.cameraView.cameraFacing == 1) {
				RC45.remoteSession.sendCameraDevice(0);
			} else {
				RC45.remoteSession.sendCameraDevice(5);
			}
		}
	}

}
