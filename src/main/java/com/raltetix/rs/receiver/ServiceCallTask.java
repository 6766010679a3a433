/*
 * Thread that records one app event, a code and its text, through the OperationRecord singleton,
 * away from the caller's thread.
 */
package com.raltetix.rs.receiver;

import com.raltetix.rs.function.OperationRecord;

final class ServiceCallTask extends Thread {
	final SystemEventReceiver owner;
	private final int code;
	private final String text;

	ServiceCallTask(final SystemEventReceiver owner, final int code, final String text) {
		super();
		this.owner = owner;
		this.code = code;
		this.text = text;
	}

	@Override
	public final void run() {
		OperationRecord.getInstance().recordAppEvent(this.code, this.text);
	}
}
