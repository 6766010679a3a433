package com.raltetix.rs.service;

import android.content.Intent;
import android.os.Handler;

import com.raltetix.rs.activity.edit.UserActionActivity;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;

final class UserActionHandler extends Handler {
	final AgentService service;

	UserActionHandler(AgentService service) {
		this.service = service;
	}

	/**
	 * Opens the user action screen in a new task, because the caller is a service.
	 */
	public final void handleMessage(android.os.Message message) {
		RemoteLog.info("AgentService", "userActionHandler");
		service.startActivity(new Intent(AppContext.context,UserActionActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
