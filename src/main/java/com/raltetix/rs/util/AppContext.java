package com.raltetix.rs.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.activity.edit.PreviewActivity;
import com.raltetix.rs.data.BookingInfo;
import com.raltetix.rs.function.ApplicationLock;
import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.thread.ThreadControl;
import com.raltetix.rtc.lib.scn.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's shared state and helpers: the current screens, resources, network checks, the
 * gateway's <TAG>value</TAG> replies, toasts, and the launchers of the gateway request workers.
 */
public final class AppContext {
	public static final String logTag = "AppContext";
	public static Context context, currentContext, previousContext;
	public static Activity currentActivity, mainActivity, primaryActivity, secondaryActivity;
	public static boolean pendingExit, demoMode, dialogShowing;
	public static View watermarkView;
	/** The message on screen; ShowDialogTimer keeps it showing for 5 s. */
	public static Toast dialog, progressDialog;
	private static Thread request;

	/** The registered context, else the screen showing. */
	public static Context getContext() {
		return context != null ? context : currentContext;
	}

	public static Resources getResources() {
		return getContext().getResources();
	}

	public static String getString(int id) {
		return getContext().getString(id);
	}

	/** Hidden strings stay as they are (no decoder). */
	public static String decodeString(String s) {
		return s;
	}

	public static String getLanguageCode() {
		return Locale.getDefault().getLanguage();
	}

	public static String getCountryCode() {
		return Locale.getDefault().getCountry();
	}

	public static String digitsOnly(String s) {
		return s.replaceAll("\\D", "");
	}

	public static String formatTime(long millis) {
		return new SimpleDateFormat("HH:mm:ss").format(new Date(millis));
	}

	public static String formatPacketSize(long bytes) {
		return String.format("%.2f MB", bytes / 1048576.0);
	}

	public static String makeSessionKey(long millis) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(millis));
	}

	public static String formatField(String tag, Object value) {
		return "<" + tag + ">" + value + "</" + tag + ">";
	}

	/** The text between <tag> and </tag> found from index from on, or "" without the tag. */
	public static String getTagValue(String body, String tag, int from) {
		int start = body.indexOf("<" + tag + ">", from);
		int end = body.indexOf("</" + tag + ">", start);
		return start < 0 || end < 0 ? "" : body.substring(start + tag.length() + 2, end);
	}

	/** The tag's number, -1 when the tag is missing or not a number. */
	public static int getTagInt(String body, String tag) {
		try {
			return Integer.parseInt(getTagValue(body, tag, 0).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public static int findTag(String body, String tag) {
		return body.indexOf("<" + tag + ">");
	}

	private static NetworkInfo activeNetwork(Context c) {
		NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected() ? info : null;
	}

	public static boolean isNetworkAvailable(Context c) {
		return activeNetwork(c) != null;
	}

	public static boolean isNetworkAvailable() {
		return isNetworkAvailable(getContext());
	}

	public static boolean isWifiConnected() {
		NetworkInfo info = activeNetwork(getContext());
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** On mobile data the user is asked before the network is used. */
	public static boolean isMobileNetwork() {
		NetworkInfo info = activeNetwork(getContext());
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	public static boolean isValidUrl(String url) {
		return URLUtil.isValidUrl(url);
	}

	public static String resolveUrl(String url) {
		return url.endsWith("/") ? url : url + "/";
	}

	public static String getBaseAddress() {
		return GateInfo.useSsl ? "https://" : "http://";
	}

	public static void showMessage(Context c, String text) {
		dialog = Toast.makeText(c, text, Toast.LENGTH_SHORT);
		new ShowDialogTimer().start();
	}

	public static void showMessage(String text) {
		showMessage(getContext(), text);
	}

	public static void showMessage(int id) {
		showMessage(getString(id));
	}

	/** Drops the messages on screen when the preview leaves the foreground. */
	public static void pause() {
		if (dialog != null) dialog.cancel();
		if (progressDialog != null) progressDialog.cancel();
	}

	public static void hideKeyboard() {
		View focus = ((Activity) currentContext).getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) currentContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** Tells the user in the status bar that the session could not be resumed. */
	public static void notifyFailure(Context c) {
		Notification n = new Notification.Builder(c).setSmallIcon(R.drawable.rs_icon_statusbar)
				.setContentText(c.getString(R.string.rs_err_reconnfail)).setAutoCancel(true).build();
		((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).notify(3, n);
	}

	/** The viewer's direction is the preview's screen orientation (0 landscape, 1 portrait, ...). */
	public static void setDirection(int direction) {
		PreviewActivity.getInstance().setRequestedOrientation(direction);
	}

	private static int screenSize(Context c) {
		return c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}

	public static boolean isTablet(Context c) {
		return screenSize(c) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isSmallScreen(Activity a) {
		return screenSize(a) == Configuration.SCREENLAYOUT_SIZE_SMALL;
	}

	public static boolean canUseCamera(Context c) {
		return c.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	public static boolean isBatteryLow(Context c) {
		Intent battery = c.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		return battery != null && battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 100) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100) <= 15;
	}

	/** The SIM's number, "" when the device does not let the app read it. */
	public static String getPhoneNumber(Context c) {
		try {
			return ((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		} catch (SecurityException e) {
			return "";
		}
	}

	/** The gateway's option bits allow locking during a session. */
	public static boolean isScreenLockEnabled() {
		return CoreVariables.appLockOption;
	}

	public static boolean hasLaunchType(Activity a) {
		return a.getIntent().getStringExtra("type") != null;
	}

	public static boolean hasServerAddress(Activity a) {
		return a.getIntent().getStringExtra("serveraddr") != null;
	}

	public static boolean isUSBConnectMode(Activity a) {
		return "usb".equals(a.getIntent().getStringExtra("type"));
	}

	/** The screen was started only to close ("exit" extra). */
	public static boolean shouldClose(Activity a) {
		return a.getIntent().getBooleanExtra("exit", false);
	}

	public static void register(Context c) {
		context = c;
	}

	/** Forgets c wherever it is held. */
	public static void release(Context c) {
		if (context == c) context = null;
		if (currentContext == c) currentContext = null;
		if (currentActivity == c) currentActivity = null;
	}

	/** Keeps the screen that started support so that it can be finished later. */
	public static void onSupportStart(Activity a) {
		mainActivity = a;
	}

	/** About once a minute: a locked app that stays in front is locked again. */
	public static void onPeriodicTick() {
		ApplicationLock.resetState();
	}

	public static void startService(Context c, Intent intent) {
		c.startService(intent);
	}

	private static void start(Thread worker) {
		request = worker;
		worker.start();
	}

	/** Cancels the pending request worker. */
	public static void resetRequest() {
		if (request != null) request.interrupt();
		request = null;
	}

	/** Runs after DelayedInitThread's wait: drops the earlier request. */
	static void prepare() {
		resetRequest();
	}

	static void initialize(Activity a, Handler progress, Handler message) {
		progress.sendEmptyMessage(0);
		start(new ManualConnectTask(a, message));
	}

	/** Reconnects 1.5 s later (DelayedInitThread): progress gets 0, message gets the failure. */
	public static void reconnect(Activity a, Handler progress, Handler message) {
		new DelayedInitThread(a, progress, message).start();
	}

	public static void connect(Activity a, short mode, String number, ThreadControl listener, Handler handler) {
		start(new ConnectThread(listener, a, mode, number, handler));
	}

	public static void connectByUsb(Activity a, short mode, String code, ThreadControl listener, Handler handler) {
		start(new AutoConnectTask(listener, a, mode, code, handler));
	}

	/** The listener must be a ConnectGatewayObserver when prior consent is asked. */
	public static void connectWithCode(Activity a, short mode, String code, ThreadControl listener, Handler handler) {
		start(new ConnectThread(listener, a, mode, code, handler));
	}

	public static void requestWindowList(Activity a, ThreadControl listener, Handler handler) {
		start(new StatusQueryTask(a, listener, handler));
	}

	public static void requestWindowCheck(Activity a, ThreadControl listener, Handler handler, String id, int index) {
		start(new WindowDetailTask(a, id, index, listener, handler));
	}

	public static void requestWindowConnect(Activity a, ThreadControl listener, Handler handler, String id, int index) {
		start(new CheckAvailableThread(listener, a, id, index, handler));
	}

	public static void requestWindowRegister(Activity a, ThreadControl listener, Handler handler, BookingInfo window, String tel, String name) {
		start(new SendAdviceThread(listener, a, window, tel, name, handler));
	}

	public static void requestBooking(Activity a, ThreadControl listener, Handler handler, BookingInfo window, String tel, String name, String date, String hour) {
		start(new SendReservationSaveThread(listener, a, window, tel, name, date, hour, handler));
	}

	public static void requestConnect(Activity a, ThreadControl listener, Handler handler, String url) {
		start(new CheckViewerReadyThread(a, url, listener, handler));
	}

	public static void requestCancel(Activity a, ThreadControl listener, Handler handler, String url) {
		start(new StandbyCancelThread(listener, a, url, handler));
	}

	public static void requestCalling(Activity a, ThreadControl listener, Handler handler, String url, int index) {
		start(new CheckViewerReadyModeThread(a, url, index, listener, handler));
	}
}
