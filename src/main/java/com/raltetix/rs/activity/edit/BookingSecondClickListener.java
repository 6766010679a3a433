package com.raltetix.rs.activity.edit;

import android.view.View;

final class BookingSecondClickListener extends Object implements View.OnClickListener {
    final BookingActivity activity;

    BookingSecondClickListener(BookingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Forwards any click to BookingActivity.showTimeList for the held activity.
        BookingActivity.showTimeList(activity);
    }
}
