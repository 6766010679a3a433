/*
 * Thread that passes the enabled flag to SystemEventReceiver.updateRemoteInputState, away from the
 * calling thread.
 */
package com.raltetix.rs.receiver;

final class StateUpdateTask extends Thread {
	final SystemEventReceiver owner;
	private final boolean enabled;

	StateUpdateTask(final SystemEventReceiver owner, final boolean enabled) {
		super();
		this.owner = owner;
		this.enabled = enabled;
	}

	@Override
	public final void run() {
		SystemEventReceiver.updateRemoteInputState(this.enabled);
	}
}
