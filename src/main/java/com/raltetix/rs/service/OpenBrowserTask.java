package com.raltetix.rs.service;

/**
 * Wraps openBrowser so it can be posted to the service's main handler.
 */
final class OpenBrowserTask implements Runnable {
	final AgentService service;

	OpenBrowserTask(AgentService service) {
		this.service = service;
	}

	public final void run() {
		service.openBrowser();
	}
}
