/*
 * Dialog listener whose onClick only dismisses the dialog, whatever button index it receives.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class BookingDismissListener2 implements DialogInterface.OnClickListener {
    final BookingActivity activity;

    BookingDismissListener2(BookingActivity bookingActivity) {
        this.activity = bookingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
