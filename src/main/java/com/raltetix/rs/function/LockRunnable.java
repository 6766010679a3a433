package com.raltetix.rs.function;

/**
 * Runs launchAgent later on the thread that created the owner's handler.
 */
final class LockRunnable implements Runnable {
	final ApplicationLock owner;

	LockRunnable(ApplicationLock owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.launchAgent();
	}
}
