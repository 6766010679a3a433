/*
 * Handles the negative button of the activity's current dialog, chosen by dialogId, by calling the
 * RC45 remote session. The dialog is dismissed for every id.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

import com.raltetix.jni.RC45;

final class NegativeDialogListener implements DialogInterface.OnClickListener { 

	final PreviewActivity activity;

	NegativeDialogListener(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Ids 1, 2, 3 and 11 pass false to their agree calls and id 10 sends flash state false.
		// Ids 7 to 9 all make the same sendRecordGpsAgree call, and other ids send nothing.
		switch (activity.dialogId) {
		case 1:
			RC45.remoteSession.sendCaptureAgree(false);
			break;
		case 2:
			RC45.remoteSession.sendRecordAgree(false);
			break;
		case 3:
			RC45.remoteSession.sendFrontCameraAgree(false);
			break;
		case 7:
			RC45.remoteSession.sendRecordGpsAgree();
			break;
		case 8:
			RC45.remoteSession.sendRecordGpsAgree();
			break;
		case 9:
			RC45.remoteSession.sendRecordGpsAgree();
			break;
		case 10:
			RC45.remoteSession.sendFlashState(false);
			break;
		case 11:
			RC45.remoteSession.sendSpeakerPhoneAgree(false);
			break;
		}
		dialog.dismiss();
	}
	
}
