/*
 * Dialog button listener that closes the dialog and does nothing else, whatever button index
 * arrives.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class BookingConfirmDismissListener implements DialogInterface.OnClickListener {
    final BookingActivity activity;

    BookingConfirmDismissListener(BookingActivity bookingActivity) {
        this.activity = bookingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
