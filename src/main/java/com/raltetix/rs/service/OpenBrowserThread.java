package com.raltetix.rs.service;

/**
 * Needs no looper: postOpenBrowser hands the work to the service's main handler.
 */
final class OpenBrowserThread extends Thread {
	final AgentService service;

	OpenBrowserThread(AgentService service) {
		this.service = service;
	}

	public final void run() {
		service.postOpenBrowser();
	}
}
