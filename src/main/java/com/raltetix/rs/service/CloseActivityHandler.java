package com.raltetix.rs.service;

import android.content.Intent;
import android.os.Handler;

import com.raltetix.rs.activity.edit.CloseActivity;
import com.raltetix.rs.chat.ChatState;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;

/**
 * Finishes any open chat screen first, then shows CloseActivity.
 */
final class CloseActivityHandler extends Handler {
	final AgentService service;

	CloseActivityHandler(AgentService service) {
		this.service = service;
	}

	public final void handleMessage(android.os.Message message) {
		RemoteLog.info("AgentService", "closeActivityHandler");
		// Does nothing while there is no app context.
		if (AppContext.context != null) {
			if (ChatState.chatActivity != null)
				ChatState.chatActivity.finish();
			service.startActivity(new Intent(AppContext.context,CloseActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
