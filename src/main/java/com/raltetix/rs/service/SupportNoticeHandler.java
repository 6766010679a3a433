package com.raltetix.rs.service;

import android.os.Handler;

import com.raltetix.rs.util.AppContext;
import com.raltetix.rtc.lib.scn.R;

final class SupportNoticeHandler extends Handler {
	final SupportService service;

	SupportNoticeHandler(SupportService service) {
		this.service = service;
	}

	public final void handleMessage(android.os.Message message) {
		// Joins three messages with blank lines into one toast.
		String notice = AppContext.getString(R.string.rs_screenlock_notice)
				+ "\n\n" + AppContext.getString(R.string.rs_common_rsstart)
				+ "\n\n" + AppContext.getString(R.string.rs_screenlock_notice_desc);
		AppContext.showMessage(notice);
	}
}
