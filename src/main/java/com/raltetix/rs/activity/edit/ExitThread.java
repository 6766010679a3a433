/*
 * Background thread that waits one second, finishes the activity and then ends the process with
 * exit status 0.
 */
package com.raltetix.rs.activity.edit;

final class ExitThread extends Thread {

	final PreviewActivity activity;
	private final int delayMillis;

	ExitThread(final PreviewActivity activity) {
		this.activity = activity;
		delayMillis = 1000;
	}
	
	@Override
	public final void run() {
		try {
			Thread.sleep(delayMillis);
			activity.finish();
			System.exit(0);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
