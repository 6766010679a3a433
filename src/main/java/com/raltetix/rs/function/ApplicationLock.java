package com.raltetix.rs.function;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.util.RemoteLog;

/**
 * Watches the foreground app and starts AgentService when a locked package comes to the front.
 * State shared with the monitor thread and handlers is kept in static fields.
 */
public final class ApplicationLock {
	private final String tag = "ApplicationLock";

	public static String lastPackage = "";
	public static String lastActivity = "";

	public static String foregroundPackage;
	/**
	 * Counts 100 ms monitor ticks. It is reset on construction and on stop().
	 */
	static long elapsedTicks = 0L;
	public static String galleryPackage = null;

	ActivityManager activityManager;
	Context context;
	boolean stopped;
	String[] lockedPackages;

	public Handler handler = new Handler();

	private Handler lockHandler = new LockHandler(this);

	public ApplicationLock(Context context) {
		this.context = context;
		this.activityManager = (ActivityManager)context
				.getSystemService(Context.ACTIVITY_SERVICE);
		elapsedTicks = 0L;
	}

	/**
	 * Clearing lastPackage makes the next check treat the current foreground app as new, so a
	 * locked app already in front triggers again.
	 */
	public static void resetState() {
		lastPackage = "";
		lastActivity = "";
	}

	/**
	 * Does nothing once stopped or while suspended. A failure to start the service is logged, not
	 * thrown.
	 */
	final void launchAgent() {
		if ((stopped) || (CoreVariables.appLockSuspended)) {
			return;
		}
		try {
			Intent intent = new Intent(context, AgentService.class);
			intent.putExtra("type", "applock:" + foregroundPackage);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startService(intent);
			sendAppLockMessage();
		}
		catch (Exception e) {
			RemoteLog.error("ApplicationLock", "AgentService catched");
		}
	}

	static void sendAppLockMessage() {
		RemoteLog.info("ApplicationLock", "sendAppLockMsg");
		if ((ServiceBinder.getInstance(null) != null)
				&& (ServiceBinder.getInstance(null).channel != null)) {
			ServiceBinder.getInstance(null).channel.send(231, 180);
		}
	}

	/**
	 * Each call starts another thread. Since stopped is never cleared, a call after stop() starts
	 * a thread that exits at once.
	 */
	public final void startMonitor() {
		new LockMonitorThread(this).start();
	}

	/**
	 * packages must not be null. The monitor thread reads this array on every tick.
	 */
	public final void setLockedPackages(String[] packages) {
		this.lockedPackages = packages;
		for (int i = 0; i < packages.length; i++)
			RemoteLog.info("ApplicationLock", packages[i]);
	}

	public final void stop() {
		stopped = true;
		elapsedTicks = 0L;
	}
}
