package com.raltetix.rs.service;

/**
 * Needs no looper of its own, since it only sends one message and ends.
 */
final class UserActionThread extends Thread {
	final AgentService service;

	UserActionThread(AgentService service) {
		this.service = service;
	}

	public final void run() {
		service.userActionHandler.sendEmptyMessage(0);
	}
}
