/*
 * Click listener that acts only when the screen is not marked off, the activity state is not 2 and
 * shareMode is 0. It then marks the screen off, shows a message and signals the cancel handler
 * with what 0.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

import com.raltetix.rtc.lib.scn.R;

final class FocusClickListener implements View.OnClickListener {

	final PreviewActivity activity;

	FocusClickListener(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if(!activity.screenOff && activity.state != 2) {
			if(activity.shareMode == 0) {
				PreviewActivity.markScreenOff(activity);
				activity.showMessage(activity.getResources().getString(R.string.rs_ss_focus_msg2));
				activity.cancelHandler.sendEmptyMessage(0);
			}
		}
	}

}
