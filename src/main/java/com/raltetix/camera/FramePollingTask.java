package com.raltetix.camera;

import com.raltetix.jni.RC45;

// 프리뷰 프레임을 계속 확인하여 처리한다.
final class FramePollingTask implements Runnable {
	final CameraSurfaceView owner;

	FramePollingTask(CameraSurfaceView cameraSurfaceView) {
		owner = cameraSurfaceView;
	}

	@Override
	public final void run() {
		// Loops until surfaceDestroyed clears owner.running; a frame is processed only while every
		// condition below holds.
		while (owner.running) {
			if (RC45.getInstance() != null
					&& !owner.activity.busy
					&& !owner.activity.reconnectMode
					&& owner.activity.state == 0
					&& owner.activity.shareMode == 0
					&& owner.previewData != null)
				owner.processFrame(owner.previewData);
		}
	}
}
