package com.raltetix.rs.sysinfo;

import android.os.Handler;
import android.os.Message;

final class SystemInfoHandler extends Handler{
	public SystemInfoHandler() {
	}

	@Override
	public final void handleMessage(Message msg) {
	}
}
