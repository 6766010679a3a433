/*
 * Handler that starts a booking request. The message's what is saved as the activity's listLimit,
 * which BookingResultHandler and BookingSubmitClickListener read later. For 60 it collects date,
 * time, phone and name from the form and calls AppContext.requestBooking, which passes a
 * BookingConnectObserver and the activity's handler.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.raltetix.rs.util.AppContext;

final class BookingRequestHandler extends Handler {
    final BookingActivity activity;

    BookingRequestHandler(BookingActivity bookingActivity) {
        this.activity = bookingActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        Log.d("BookingActivity", "webRequrestHandler  msg.what : " + message.what);
        // Because what is stored first, a value of 60 makes later submit clicks only log until the
        // result handler changes listLimit.
        this.activity.listLimit = message.what;
        AppContext.hideKeyboard();
        // Progress stays visible until the result handler hides it.
        this.activity.progressBar.setVisibility(View.VISIBLE);
        switch (this.activity.listLimit) {
            case 60:
                String date = this.activity.dateText.getText().toString();
                String time = this.activity.timeText.getText().toString();
                // Phone and name are kept in static WindowIntroActivity fields, so they remain
                // after this activity is gone.
                WindowIntroActivity.savedPhone = this.activity.clientTelEdit.getText().toString();
                WindowIntroActivity.savedName = this.activity.clientNameEdit.getText().toString();
                AppContext.isNetworkAvailable();
                // Slashes are removed from the date; the hour is the time before ":", so "9:30" gives "9".
                AppContext.requestBooking(this.activity.activity, new BookingConnectObserver(this.activity), this.activity.handler, this.activity.bookingInfo, WindowIntroActivity.savedPhone, WindowIntroActivity.savedName, date.replace("/", ""), time.split(":")[0]);
                return;
            // Any other value still sets listLimit and shows progress, but sends no request.
            default:
                return;
        }
    }
}
