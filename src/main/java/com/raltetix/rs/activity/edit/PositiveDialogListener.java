/*
 * Handles the positive button of the activity's current dialog, chosen by dialogId. It either
 * sends agreement to the RC45 remote session or acts locally, then dismisses the dialog.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.raltetix.jni.RC45;

final class PositiveDialogListener implements DialogInterface.OnClickListener { 

	final PreviewActivity activity;

	PositiveDialogListener(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Id 3 also asks the camera switch handler for what 1. Id 0 sets state 5, signals the
		// low-memory handler and stops the session. Id 7 starts location updates, and ids 8 and 9
		// open the system location source settings.
		switch (activity.dialogId) {
		case 1:
			RC45.remoteSession.sendCaptureAgree(true);
			break;
		case 2:
			RC45.remoteSession.sendRecordAgree(true);
			break;
		case 3:
			RC45.remoteSession.sendFrontCameraAgree(true);
			activity.cameraSwitchHandler.sendEmptyMessage(1);
			break;
		case 0:
			activity.state = 5;
			activity.lowMemoryHandler.sendEmptyMessage(0);
			activity.stopSession();
			break;	
		case 7:
			activity.startLocationUpdates();
			break;
		case 8:
			activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			break;
		case 9:
			activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			break;
		case 10:
			// The torch is turned on locally before flash state true is reported.
			activity.turnOnTorch();
			RC45.remoteSession.sendFlashState(true);
			break;
		case 11:
			// Speaker mode 1 is applied before agreement is sent.
			RC45.remoteSession.applySpeakerMode(1);
			RC45.remoteSession.sendSpeakerPhoneAgree(true);
			break;
		}
		dialog.dismiss();
	}
}
