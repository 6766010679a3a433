/*
 * Event listener that finishes the activity when its event fires. The service start thread passes
 * it to the RC45 release call.
 */
package com.raltetix.rs.activity.edit;

import com.raltetix.callback.EventListener;

final class PreviewFinishListener implements EventListener {
	
	final PreviewActivity activity;

	PreviewFinishListener(final PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEvent() {
		activity.finish();
	}

}
