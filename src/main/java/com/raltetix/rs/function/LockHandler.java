package com.raltetix.rs.function;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.util.RemoteLog;

/**
 * Any message, whatever its what, does the same as launchAgent. It is skipped while stopped or
 * suspended.
 */
final class LockHandler extends Handler {
	final ApplicationLock owner;

	LockHandler(ApplicationLock owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		RemoteLog.info("ApplicationLock", "appLockHandler");

		boolean canNotify = true;
		if ((this.owner.stopped) || (CoreVariables.appLockSuspended)) {
			canNotify = false;
		}
		if (!canNotify) {
			return;
		}
		try
		{
			Intent i = new Intent(this.owner.context, AgentService.class);
			i.putExtra("type", "applock:" + ApplicationLock.foregroundPackage);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.owner.context.startService(i);
			ApplicationLock.sendAppLockMessage();
		}
		catch (Exception e)
		{
			RemoteLog.info("ApplicationLock", "AgentService catched");
		}
	}
}
