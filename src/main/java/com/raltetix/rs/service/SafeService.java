package com.raltetix.rs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.util.RemoteLog;

/**
 * Keeps the process in the foreground with the shared notification whenever one is set.
 */
public class SafeService extends Service {
	/**
	 * SupportService uses the same id, so both services show the one notification.
	 */
	private static int notificationId = 2;
	private final String tag = "SafeService";

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
	}

	public void onDestroy() {
		RemoteLog.info(tag, "onDestroy");
		super.onDestroy();
		// Passing true also removes the notification.
		stopForeground(true);
	}

	public void onStart(Intent intent, int startId) {
		RemoteLog.info(tag, "onStart");
		super.onStart(intent, startId);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		RemoteLog.info(tag, "onStartCommand");

		// With no notification configured, the service stays a background service.
		if (CoreVariables.foregroundNotification != null) {
			startForeground(notificationId, CoreVariables.foregroundNotification);
		}

		return START_STICKY;
	}
}
