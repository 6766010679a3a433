package com.raltetix.rs.service;

final class AppLockThread extends Thread {
	final AgentService service;
	private final String packageName;

	AppLockThread(AgentService service, String packageName) {
		this.service = service;
		this.packageName = packageName;
	}

	/**
	 * For "com.android.mms", waits 1.5 s before asking for the lock. An interrupt cuts the wait
	 * short and the lock is still requested.
	 */
	public final void run() {
		if (packageName.equals("com.android.mms"))
			try {
				sleep(1500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		service.appLockHandler.sendEmptyMessage(0);
	}
}
