/*
 * Submit button handler for BookingActivity. While listLimit is 60 a request is pending and the
 * click is only logged. Otherwise it checks that date, time, name and phone are all non-empty. If
 * any is empty it shows an error dialog; if all are filled it sends message 60 to uiHandler.
 */
package com.raltetix.rs.activity.edit;

import android.util.Log;
import android.view.View;

import com.raltetix.rs.dialog.ExDialogBuilder;
import com.raltetix.rtc.lib.scn.R;

final class BookingSubmitClickListener implements View.OnClickListener {
    final BookingActivity activity;

    BookingSubmitClickListener(BookingActivity bookingActivity) {
        this.activity = bookingActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.listLimit != 60) {
            // Any single empty field is enough to block the request and show the error.
            if (this.activity.dateText.getText().length() <= 0 || this.activity.timeText.getText().length() <= 0 || this.activity.clientNameEdit.getText().length() <= 0 || this.activity.clientTelEdit.getText().length() <= 0) {
                ExDialogBuilder builder = new ExDialogBuilder(this.activity.activity);
                builder.setAcceptButton(R.string.rs_common_confirm, new BookingErrorDialogListener(this));
                builder.setTitleText(this.activity.getString(R.string.rs_ss_booking_err_title));
                builder.setMessageText(this.activity.getString(R.string.rs_ss_booking_err_input));
                builder.setSingleButton();
                // An open dialog is dismissed and replaced, so at most one is held in the
                // activity's dialog field.
                if (this.activity.dialog != null) {
                    this.activity.dialog.dismiss();
                    this.activity.dialog = null;
                }
                this.activity.dialog = builder.create();
                this.activity.dialog.show();
                return;
            }
            // The value 60 sent here is the same value this method checks in listLimit above.
            this.activity.uiHandler.sendEmptyMessage(60);
            return;
        }
        Log.i("BookingActivity", "Waiting booking request ....");
    }
}
