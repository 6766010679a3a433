/*
 * The clicked view is ignored. The held BookingActivity is passed as the only argument to the
 * static backToPartnerActivity.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

/**
 * Forwards the click to backToPartnerActivity.
 */
final class BookingClickListener implements View.OnClickListener {
    final BookingActivity activity;

    BookingClickListener(BookingActivity bookingActivity) {
        this.activity = bookingActivity;
    }

    @Override
    public final void onClick(View view) {
        BookingActivity.backToPartnerActivity(this.activity);
    }
}
