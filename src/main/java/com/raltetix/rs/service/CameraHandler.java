package com.raltetix.rs.service;

import android.content.Intent;
import android.os.Handler;

import com.raltetix.rs.util.RemoteLog;

final class CameraHandler extends Handler {
	final AgentService service;

	CameraHandler(AgentService service) {
		this.service = service;
	}

	public final void handleMessage(android.os.Message message) {
		RemoteLog.info("AgentService", "cameraHandler");
		// Starts whichever app handles the still-image camera action, in a new task since the
		// caller is a service.
		service.startActivity(new Intent("android.media.action.STILL_IMAGE_CAMERA").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
