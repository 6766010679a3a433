/*
 * Collects a booking: the launching intent supplies a BookingInfo and a prefilled client name and
 * phone, and the user picks a date and then a time from list dialogs. The static helpers take the
 * activity as an argument and read and write its package-visible fields, so listeners elsewhere in
 * the package can drive the dialogs. selectedDateIndex controls what showTimeList does: the time
 * list is built only once a date index is set. onResume marks the reserve page active in
 * CoreVariables, and backToPartnerActivity clears that flag before leaving through the return
 * action.
 */
package com.raltetix.rs.activity.edit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.data.BookingInfo;
import com.raltetix.rs.dialog.ExDialog;
import com.raltetix.rs.dialog.ListDialogBuilder;
import com.raltetix.rs.dialog.ExDialogBuilder;
import com.raltetix.rtc.lib.scn.R;

import java.util.ArrayList;

public class BookingActivity extends RCAbstractActivity {
	int listLimit = 50;
	ProgressBar progressBar = null;
	TextView dateText = null;
	TextView timeText = null;
	private TextView cancelText = null;
	EditText clientNameEdit = null;
	EditText clientTelEdit = null;
	BookingInfo bookingInfo = null;
	/**
	 * -1 means nothing chosen yet; these indexes are passed to the list dialogs as the current
	 * selection.
	 */
	int selectedDateIndex = -1;
	int selectedTimeIndex = -1;
	ExDialog dialog = null;
	/**
	 * Set to null in finish, so code that runs after finishing must not assume it is still
	 * present.
	 */
	Handler handler = new BookingErrorHandler();
	private BookingConnectObserver pendingTask = null;

	Handler uiHandler = new BookingRequestHandler(this);

	public Handler refreshHandler = new BookingResultHandler(this);

	/**
	 * Leaves the booking flow: clears the reserve-page flag and the selected window, clears
	 * GateInfo's windows, then sends the return action. If nothing handles that action the error is only
	 * logged and this activity still finishes.
	 */
	static void backToPartnerActivity(BookingActivity activity) {
		Log.d("BookingActivity", "backPartnerActivity");
		CoreVariables.isReservePage = false;
		WindowIntroActivity.windowIndex = -1;
		WindowIntroActivity.savedName = null;
		WindowIntroActivity.savedPhone = null;
		GateInfo.getInstance();
		GateInfo.clearWindows();
		Intent returnIntent = new Intent();
		returnIntent.setAction("com.samsung.sdsc.sdg.android.VP_RETURN_ACTION");
		// With CLEAR_TOP, if the target activity is already in the task, the activities above it
		// are closed instead of a new copy being stacked.
		returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try {
			activity.startActivity(returnIntent);
		} catch (ActivityNotFoundException e) {
			Log.e("BookingActivity", e.getLocalizedMessage());
		}
		// Runs whether or not the return action found a receiver.
		activity.finish();
	}

	/**
	 * Builds the date picker from bookingInfo.businessTimes. A null array gives an empty list, but
	 * bookingInfo itself must be set.
	 */
	static void showDateList(BookingActivity activity) {
		ArrayList list = new ArrayList();
		if (activity.bookingInfo.businessTimes != null) {
			for (int index = 0; index < activity.bookingInfo.businessTimes.length; index++) {
				list.add(activity.bookingInfo.businessTimes[index].label);
			}
		}
		ListDialogBuilder builder = new ListDialogBuilder(activity);
		builder.setAcceptButton(R.string.rs_common_yes, new BookingCategoryListener(activity));
		builder.setRejectButton(R.string.rs_common_no, new BookingAlertDismissListener(activity));
		builder.setItems(list);
		builder.setTitle(R.string.rs_ss_booking_datelist);
		// Passes the previous date choice, or -1 on the first open.
		builder.create(activity.selectedDateIndex).show();
	}

	/**
	 * Shows the time slots of the chosen date, adding each entry of
	 * businessTimes[selectedDateIndex].items as it is. If no index is set and the date field is
	 * empty, an error dialog is shown instead. If no index is set but the date field has text,
	 * nothing happens.
	 */
	static void showTimeList(BookingActivity activity) {
		if (activity.selectedDateIndex >= 0) {
			ArrayList list = new ArrayList();
			// Requires bookingInfo and the chosen day's items array to be non-null.
			for (int index = 0; index < activity.bookingInfo.businessTimes[activity.selectedDateIndex].items.length; index++) {
				list.add(activity.bookingInfo.businessTimes[activity.selectedDateIndex].items[index]);
			}
			ListDialogBuilder builder = new ListDialogBuilder(activity);
			builder.setAcceptButton(R.string.rs_common_yes, new BookingSlotListener(activity));
			builder.setRejectButton(R.string.rs_common_no, new BookingAlertDismissListener(activity));
			builder.setItems(list);
			builder.setTitle(R.string.rs_ss_booking_timelist);
			builder.create(activity.selectedTimeIndex).show();
			// The return keeps the error branch from running once the list has been shown.
			return;
		}
		// no date chosen yet: ask the user to pick a date first
		if (TextUtils.isEmpty(activity.dateText.getText())) {
			ExDialogBuilder builder = new ExDialogBuilder(activity);
			builder.setAcceptButton(R.string.rs_common_confirm, new BookingAlertDismissListener(activity));
			builder.setMessageText(activity.getString(R.string.rs_ss_booking_err_date));
			builder.setTitleText(activity.getString(R.string.rs_ss_booking_err_title));
			builder.setSingleButton();
			// Any earlier alert is dismissed first, so the dialog field only ever holds the dialog
			// that is currently showing.
			if (activity.dialog != null) {
				activity.dialog.dismiss();
				activity.dialog = null;
			}
			activity.dialog = builder.create();
			activity.dialog.show();
		}
	}

	/**
	 * Drops pendingTask and the error handler before the framework finish, and resets listLimit to
	 * its starting value.
	 */
	public void finish() {
		listLimit = 50;
		pendingTask = null;
		this.handler = null;
		super.finish();
	}

	/**
	 * Back goes to WindowIntroActivity instead of the return action, and leaves
	 * WindowIntroActivity's saved index, name and phone unchanged.
	 */
	public void onBackPressed() {
		Log.i("BookingActivity", "onBackPressed()");
		Log.d("BookingActivity", "start WindowIntroActivity");
		Intent intent = new Intent(this, WindowIntroActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		// Window flags are set before the content view is attached.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setLogTag("BookingActivity");
		setContentView(R.layout.rs_booking);
		super.onCreate(savedInstanceState);
		this.clientNameEdit = ((EditText) findViewById(R.id.tv_clientname));
		this.clientTelEdit = ((EditText) findViewById(R.id.tv_clienttel));
		this.dateText = ((TextView) findViewById(R.id.et_bookingdate));
		this.dateText.setOnClickListener(new BookingFirstClickListener(this));
		this.timeText = ((TextView) findViewById(R.id.et_bookingtime));
		this.timeText.setOnClickListener(new BookingSecondClickListener(this));
		this.cancelText = ((TextView) findViewById(R.id.txtCancel));
		this.cancelText.setText(getString(R.string.rs_useragree_cancel));
		this.cancelText.setOnClickListener(new BookingClickListener(this));
		findViewById(R.id.btnBooking).setOnClickListener(
				new BookingSubmitClickListener(this));
		this.progressBar = ((ProgressBar) findViewById(R.id.progcircle));
		Log.i("BookingActivity", "init()");
		Intent intent = getIntent();
		// getSerializableExtra returns null when the extra is missing, and showDateList
		// dereferences bookingInfo, so callers must supply it under this exact key.
		this.bookingInfo = ((BookingInfo) intent
				.getSerializableExtra("WindowInfomation"));
		// A missing extra yields null, which setText shows as empty text.
		this.clientNameEdit.setText(intent.getStringExtra("clientName"));
		this.clientTelEdit.setText(intent.getStringExtra("clientTelephone"));
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		// The check skips the call when the orientation is already set.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		CoreVariables.isWindowPage = false;
		CoreVariables.isReservePage = true;
		CoreVariables.isStandbyPage = false;
	}
}
