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
		// Loops until surfaceDestroyed clears owner.running; a new frame is taken and processed
		// once, only while every condition below holds, else the loop waits 10 ms.
		while (owner.running) {
			byte[] frame = owner.previewData;
			if (RC45.getInstance() != null
					&& !owner.activity.busy
					&& !owner.activity.reconnectMode
					&& owner.activity.state == 0
					&& owner.activity.shareMode == 0
					&& frame != null) {
				owner.previewData = null;
				owner.processFrame(frame);
			} else {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
