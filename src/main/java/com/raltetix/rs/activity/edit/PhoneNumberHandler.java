package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.raltetix.rs.util.AppContext;
import com.raltetix.rtc.lib.scn.R;

final class PhoneNumberHandler extends Handler {

	final AutoConnActivity activity;

	PhoneNumberHandler (final AutoConnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Tablets skip the lookup. A null or blank number becomes an empty string and triggers
		// startManualActivity before it is displayed.
		if (!AppContext.isTablet(AutoConnActivity.instance)) {
			activity.phoneNumber = AppContext.getPhoneNumber(AutoConnActivity.instance);
			if (activity.phoneNumber == null || ( activity.phoneNumber != null && activity.phoneNumber.trim().equals("") )) {
				activity.phoneNumber = "";
				AutoConnActivity.startManualActivity(activity);
			}
			TextView phoneNumberView = (TextView) activity.findViewById(R.id.phonenumber);
			phoneNumberView.setText(activity.phoneNumber);
		}
		
	}

}
