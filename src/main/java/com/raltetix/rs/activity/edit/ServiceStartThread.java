/*
 * Background thread that releases the RC45 instance only when one exists and reports ready. It
 * passes a listener that finishes the activity.
 */
package com.raltetix.rs.activity.edit;

import com.raltetix.jni.RC45;

final class ServiceStartThread extends Thread {

	final PreviewActivity activity;

	ServiceStartThread(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if (RC45.getInstance() != null && RC45.isReady()) {
			RC45.getInstance().release(new PreviewFinishListener(activity));
		}
	}

}
