package com.raltetix.rs.service;

import android.content.Intent;
import android.os.Handler;

import com.raltetix.rs.activity.edit.ChattingActivity;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;

/**
 * Opens the chat screen in a new task, because the caller is a service.
 */
final class ChatActivityHandler extends Handler {
	final AgentService service;

	ChatActivityHandler(AgentService service) {
		this.service = service;
	}

	public final void handleMessage(android.os.Message message) {
		RemoteLog.info("AgentService", "chatActivityHandler");
		service.startActivity(new Intent(AppContext.context,ChattingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
