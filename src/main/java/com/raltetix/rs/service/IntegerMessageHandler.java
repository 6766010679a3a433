package com.raltetix.rs.service;

import android.os.Handler;

import com.raltetix.rs.util.AppContext;

final class IntegerMessageHandler extends Handler {
	final AgentService service;

	IntegerMessageHandler(AgentService paramAgentService) {
		service = paramAgentService;
	}

	public final void handleMessage(android.os.Message message) {
		// message.obj must be a non-null Integer, or the cast or unboxing throws.
		int n = ((Integer)message.obj).intValue();
		AppContext.setDirection(n);
	}
}
