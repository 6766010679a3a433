package com.raltetix.rs.service;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.raltetix.rs.activity.lock.ApplicationLockActivity;
import com.raltetix.rs.activity.lock.ApplicationLockSecActivity;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;

final class AppLockHandler extends Handler {
	final AgentService service;

	AppLockHandler(AgentService service) {
		this.service = service;
	}

	/**
	 * Uses ApplicationLockSecActivity when the package manager resolves it, and falls back to
	 * ApplicationLockActivity otherwise.
	 */
	public final void handleMessage(android.os.Message message) {
		RemoteLog.info("AgentService", "appLockHandler");
		if (service.getPackageManager()
				.queryIntentActivities(new Intent(AppContext.context, ApplicationLockSecActivity.class),
								PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
			// The chosen activity's static pendingAction is set before the start call, so it is
			// already set when the activity is created.
			ApplicationLockSecActivity.pendingAction = 8;
			service.startActivity(new Intent(AppContext.context, ApplicationLockSecActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else {
			ApplicationLockActivity.pendingAction = 8;
			service.startActivity(new Intent(AppContext.context, ApplicationLockActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
