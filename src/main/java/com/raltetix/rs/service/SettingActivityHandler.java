package com.raltetix.rs.service;

import android.content.Intent;
import android.os.Handler;

import com.raltetix.rs.util.RemoteLog;

/**
 * Opens the top-level system settings in a new task.
 */
final class SettingActivityHandler extends Handler {
	final AgentService service;

	SettingActivityHandler(AgentService service) {
		this.service = service;
	}

	public final void handleMessage(android.os.Message message) {
		RemoteLog.info("AgentService", "settingActivityHandler");
		service.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
