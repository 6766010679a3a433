package com.raltetix.rs.service;

import android.os.Handler;

import com.raltetix.rs.util.AppContext;

final class ToastHandler extends Handler {
	final AgentService service;

	ToastHandler(AgentService service) {
		this.service = service;
	}

	/**
	 * message.obj must be a String; any other type throws ClassCastException.
	 */
	public final void handleMessage(android.os.Message message) {
		AppContext.showMessage((String)message.obj);
	}
}
