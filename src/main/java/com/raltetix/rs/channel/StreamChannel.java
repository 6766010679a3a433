package com.raltetix.rs.channel;

import android.content.Context;

import com.raltetix.camera2.CameraStreamer;
import com.raltetix.jni.H264software;
import com.raltetix.jni.RC45;
import com.raltetix.rs.callback.HandlerResultSender;
import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.thread.ThreadControl;

/**
 * The video channel of an RC45 session, opened when the viewer sends its screen GUID (201): a
 * second connect request (user = the GUID, connType 1), event 102 once it is up, then encoded
 * frames (230-238) from the camera.
 */
public final class StreamChannel extends RcChannel implements Runnable {
	private final String sessionId;

	public StreamChannel(Context context, String sessionId, HandlerResultSender sessionInfo, ThreadControl output) {
		RcChannel.context = context;
		this.sessionId = sessionId;
		this.sessionInfo = sessionInfo;
		this.output = output;
		this.rc45 = RC45.getInstance();
	}

	public void setThread(Thread t) {
		this.worker = t;
	}

	@Override
	public void run() {
		if (sendRequest(this.sessionId, GateInfo.getInstance().vhubIp, 1) < 0) {
			this.sessionInfo.send(this.callback, 1000);
			return;
		}
		try {
			// Polls the session state once a second, as the data channel does.
			while (!this.stopped) {
				int ret = this.rc45.decode(new byte[] { 18, 0, 0, 0, 0 }, 5);
				if (ret == 40404) {
					this.busy = true;
					this.lastWriteTime = System.currentTimeMillis();
					startWorker();
					this.output.onEvent(102, true);
					return;
				}
				if (ret == 40403) {
					this.sessionInfo.send(this.callback, 1000);
					return;
				}
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			markStopped();
		}
	}

	/** One frame fragment; value carries the whole frame's length. */
	public void sendFrame(byte[] data, int type, int length, int totalLength) {
		writeData(data, type, length, totalLength, 0, 0);
	}

	/** Starts the encoder again at the current bitrate, so the next frames carry it. */
	public void restart() {
		H264software.getInstance().unload_libx264();
		H264software.getInstance().load_libx264(CameraStreamer.bitrate);
	}

	public void close() {
		this.stopped = true;
		this.busy = false;
		this.rc45 = null;
		this.sessionInfo = null;
	}
}
