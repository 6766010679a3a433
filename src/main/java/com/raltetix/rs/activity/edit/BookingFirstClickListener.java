package com.raltetix.rs.activity.edit;

import android.view.View;

/**
 * Forwards every click to BookingActivity.showDateList for the held activity; the view itself is
 * ignored.
 */
final class BookingFirstClickListener extends Object implements View.OnClickListener {
    final BookingActivity activity;

    BookingFirstClickListener(BookingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BookingActivity.showDateList(activity);
    }
}
