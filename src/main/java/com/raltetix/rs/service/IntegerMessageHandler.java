package com.raltetix.rs.service;

import android.os.Handler;

import com.raltetix.rs.util.AppContext;

final class IntegerMessageHandler extends Handler {
	final AgentService service;

	IntegerMessageHandler(AgentService service) {
		this.service = service;
	}

	public final void handleMessage(android.os.Message message) {
		// message.obj must be a non-null Integer, or the cast or unboxing throws.
		int direction = ((Integer)message.obj).intValue();
		AppContext.setDirection(direction);
	}
}
