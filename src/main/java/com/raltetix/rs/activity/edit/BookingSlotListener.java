/*
 * Time picker listener. It stores the chosen index and shows that item from the businessTimes
 * entry of the currently selected date.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class BookingSlotListener implements DialogInterface.OnClickListener {
    final BookingActivity activity;

    BookingSlotListener(BookingActivity bookingActivity) {
        this.activity = bookingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (which >= 0) {
            this.activity.selectedTimeIndex = which;
            // selectedDateIndex must already point at a valid businessTimes entry, otherwise this
            // array access throws.
            this.activity.timeText.setText(this.activity.bookingInfo.businessTimes[this.activity.selectedDateIndex].items[this.activity.selectedTimeIndex]);
        }
    }
}
