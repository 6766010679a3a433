/*
 * Handler for the outcome of a booking request. It always hides progress and the keyboard, then
 * acts only while listLimit is 60. A what of 1 shows a single-button completion dialog. Any other
 * what logs a failure and sets listLimit to 50, so the submit button works again.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.raltetix.rs.dialog.ExDialogBuilder;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rtc.lib.scn.R;

final class BookingResultHandler extends Handler {
    final BookingActivity activity;

    BookingResultHandler(BookingActivity bookingActivity) {
        this.activity = bookingActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Progress is hidden for every result.
        this.activity.progressBar.setVisibility(View.GONE);
        AppContext.hideKeyboard();
        switch (this.activity.listLimit) {
            case 60:
                if (message.what == 1) {
                    ExDialogBuilder builder = new ExDialogBuilder(this.activity.activity);
                    builder.setAcceptButton(R.string.rs_common_confirm, new BookingDismissListener(this));
                    builder.setTitleText(this.activity.getString(R.string.rs_ss_booking_complete_title));
                    builder.setMessageText(this.activity.getString(R.string.rs_ss_booking_complete));
                    builder.setSingleButton();
                    // The activity keeps one dialog in its dialog field; an open one is dismissed
                    // and dropped before the new one replaces it.
                    if (this.activity.dialog != null) {
                        this.activity.dialog.dismiss();
                        this.activity.dialog = null;
                    }
                    this.activity.dialog = builder.create();
                    this.activity.dialog.show();
                    // On success listLimit stays 60, so later submit clicks are only logged.
                    return;
                }
                Log.i("BookingActivity", "Booking Fail");
                this.activity.listLimit = 50;
                return;
            default:
                return;
        }
    }
}
