/*
 * Notifier that forwards each notification to the activity's pending handler as an empty message
 * with what 1.
 */
package com.raltetix.rs.activity.edit;

import com.raltetix.callback.Notifier;

final class SessionRunnable implements Notifier {

	final PreviewActivity activity;

	SessionRunnable(final PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNotify() {
		activity.pendingHandler.sendEmptyMessage(1);
	}

}
