/*
 * Posts an empty message to the owner's localeHandler, so the overlay update runs on that
 * handler's thread.
 */
package com.raltetix.rs.receiver;

final class MessageRunnable implements Runnable {
	final SystemEventReceiver owner;

	MessageRunnable(final SystemEventReceiver owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.localeHandler.sendEmptyMessage(0);
	}
}
