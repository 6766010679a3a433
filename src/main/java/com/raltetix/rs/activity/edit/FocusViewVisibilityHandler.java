package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class FocusViewVisibilityHandler extends Handler {

	final PreviewActivity activity;

	FocusViewVisibilityHandler(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// what -1 always hides the circle and what 1 always shows it. Any other value toggles it:
		// a gone or invisible circle becomes visible, and a visible one becomes gone.
		if((msg.what == -1)) {
			activity.progressCircle.setVisibility(View.GONE);
		}else if ((msg.what == 1)
				|| activity.progressCircle.getVisibility() != View.VISIBLE) {
			activity.progressCircle.setVisibility(View.VISIBLE);
		} else {
			activity.progressCircle.setVisibility(View.GONE);
		}
	}

}
