package com.raltetix.rs.service;

/**
 * Needs no looper: postOpenBrowser hands the work to the service's main handler.
 */
final class OpenBrowserThread extends Thread {
	final AgentService service;

	OpenBrowserThread(AgentService paramAgentService) {
		service = paramAgentService;
	}

	public final void run() {
		service.postOpenBrowser();
	}
}
