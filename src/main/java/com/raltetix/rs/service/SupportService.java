package com.raltetix.rs.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.filetransfer.FileTransferState;
import com.raltetix.rs.function.TopmostText;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;
import com.raltetix.rtc.lib.scn.R;

/**
 * Starts one support session per process. It makes a session key, opens the main settings through
 * AgentService, starts the message loop and shows an on-screen notice.
 */
public class SupportService extends Service {
	private static int notificationId = 2;

	public static long lastActionTime = 0L;
	public static long startTimeMillis = 0L;
	public static String sessionKey = null;
	
	private TopmostText screenLockNotice;

	private final String tag = "SupportService";
	
	Handler noticeHandler = new SupportNoticeHandler(this);

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		// Registers itself as app context unless a binder session is already open with a context
		// set.
		if ((ServiceBinder.getInstance(null) == null)
				|| (!ServiceBinder.sessionOpen)
				|| (AppContext.context == null))
			AppContext.register(this);
		// Transfer flags are cleared every time the service is created.
		FileTransferState.reset();
	}

	public void onDestroy() {
		super.onDestroy();
		AppContext.release(this);
		
		// Hides the overlay notice so it does not outlive the service.
		if (screenLockNotice != null)
			screenLockNotice.hide();

		if (CoreVariables.foregroundNotification != null)
			stopForeground(true);
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		RemoteLog.info(tag, "onStart");
		// As in AgentService, SDK gating makes startSupport run once per start.
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ECLAIR)
			startSupport();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		RemoteLog.info(tag, "onStartCommand");
		if (CoreVariables.foregroundNotification != null)
			startForeground(notificationId, CoreVariables.foregroundNotification);

		if ((Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR))
			startSupport();
		return START_STICKY;
	}

	private void startSupport() {
		RemoteLog.info(tag, "startService");
		// sessionKey is static and set only here, so later starts in the same process do nothing.
		if ((sessionKey == null) && (AppContext.context != null)) {
			// Truncated to whole seconds, so 12345678901 becomes 12345678000.
			startTimeMillis = System.currentTimeMillis() / 1000L * 1000L;
			sessionKey = AppContext.makeSessionKey(startTimeMillis);
			Intent intent = new Intent(AppContext.context, AgentService.class);
			intent.putExtra("type", "mainsetting");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			startService(intent);
			
			MessageLoopThread msgThread = new MessageLoopThread(this);
			msgThread.start();
			
			// The notice is created and shown once per service instance.
			if ((screenLockNotice == null) && (this != null)) {
				screenLockNotice = new TopmostText(this);
				TopmostText.setOverlayText(AppContext.getResources().getString(R.string.rs_common_support));
				screenLockNotice.resetColor();
				screenLockNotice.show();
			}
		}
	}
}
