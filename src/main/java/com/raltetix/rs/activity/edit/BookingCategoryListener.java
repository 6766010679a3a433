/*
 * Date picker listener for BookingActivity. It stores the chosen index, shows that businessTimes
 * entry's label and clears the time field.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class BookingCategoryListener implements DialogInterface.OnClickListener {
    final BookingActivity activity;

    BookingCategoryListener(BookingActivity bookingActivity) {
        this.activity = bookingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // A which below zero is not a list position, so no date is picked.
        if (which >= 0) {
            this.activity.selectedDateIndex = which;
            this.activity.dateText.setText(this.activity.bookingInfo.businessTimes[this.activity.selectedDateIndex].label);
            this.activity.timeText.setText((CharSequence) null);
        }
        // The time index is reset on every click, even without a pick, because the time list
        // depends on the selected date.
        this.activity.selectedTimeIndex = -1;
    }
}
