/*
 * Thread whose only work is to send an empty message 0 to its owner's handler.
 */
package com.raltetix.rs.activity.lock;

final class ScreenLockThread extends Thread {
	final ScreenLockFunction owner;

	ScreenLockThread(final ScreenLockFunction function) {
		super();
		owner = function;
	}

	@Override
	public final void run() {
		owner.handler.sendEmptyMessage(0);
	}
}
