package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class BookingDismissListener implements DialogInterface.OnClickListener {

	final BookingResultHandler resultHandler;

	BookingDismissListener(final BookingResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Closes the dialog first, then leaves the booking flow for the host.
		dialog.dismiss();
		BookingActivity.backToPartnerActivity(resultHandler.activity);
	}

}
