/*
 * Button listener for the missing-input error dialog shown by BookingSubmitClickListener. Clicking
 * only dismisses that dialog.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class BookingErrorDialogListener implements DialogInterface.OnClickListener {
    final BookingSubmitClickListener submitListener;

    BookingErrorDialogListener(BookingSubmitClickListener bookingSubmitClickListener) {
        this.submitListener = bookingSubmitClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
