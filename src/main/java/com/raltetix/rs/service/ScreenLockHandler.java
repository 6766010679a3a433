package com.raltetix.rs.service;

import android.content.Intent;
import android.os.Handler;

import com.raltetix.rs.activity.lock.ScreenUnlockDialog;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;

final class ScreenLockHandler extends Handler {
	final AgentService service;

	ScreenLockHandler(AgentService service) {
		this.service = service;
	}

	public final void handleMessage(android.os.Message message) {
		RemoteLog.info("AgentService", "screenLockHandler");
		// Nothing in this class resets this flag to false.
		AgentService.screenLockActive = true;
		// Started through the service's own instance, in a new task since there is no calling
		// activity.
		service.serviceInstance.startActivity(new Intent(AppContext.context, ScreenUnlockDialog.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
