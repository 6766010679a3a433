package com.raltetix.rs.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.raltetix.rs.activity.lock.ApplicationLockActivity;
import com.raltetix.rs.function.ServiceModel;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;

/**
 * Runs one remote command per start intent, chosen by the "type" extra. Most commands go through a
 * short-lived thread that messages one of the handlers below.
 */
public class AgentService extends Service
{
	AgentService serviceInstance;
	Intent fileDownloadIntent, fileUploadIntent;

	/**
	 * Handlers made as field initializers bind to the looper of the thread that builds the
	 * service. Their messages run on that thread, not on the worker thread that sends them.
	 */
	Handler fileDownloadHandler = new FileDownloadHandler(this);

	Handler fileUploadHandler = new FileUploadHandler(this);

	Handler toastHandler = new ToastHandler(this);

	Handler numberHandler = new IntegerMessageHandler(this);

	public static Uri pendingUri = null;
	public static String pendingPackage = null;
	public static String lastLaunchedPackage = "";
	public static String lastLaunchedClass = "";

	Handler cameraHandler = new CameraHandler(this);
	Handler appLockHandler = new AppLockHandler(this);
	Handler screenLockHandler = new ScreenLockHandler(this);
	Handler userActionHandler = new UserActionHandler(this);
	Handler closeActivityHandler = new CloseActivityHandler(this);
	Handler chatActivityHandler = new ChatActivityHandler(this);
	Handler settingsMenuHandler = new SettingsMenuHandler(this);
	Handler settingActivityHandler = new SettingActivityHandler(this);

	private String browserUrl;
	private Runnable openBrowserTask = new OpenBrowserTask(this);
	public static boolean screenLockActive = false;
	
	private final String tag = "AgentService";

	// Bound to the thread that creates the service; runs the browser task there.
	public Handler mainHandler = new Handler();

	/**
	 * A null component does nothing.
	 */
	void startComponent(ComponentName component) {
		if (component != null)
			launchActivity(component.getPackageName(), component.getClassName());
	}

	/**
	 * A type that matches no branch is ignored, as is a null intent.
	 */
	private void handleCommand(Intent intent) {
		if (intent != null) {
			String type = intent.getStringExtra("type");
			if (type.equals("browser")) {
				browserUrl = intent.getStringExtra("url");
				Thread thread = new OpenBrowserThread(this);
				thread.start();
			} else if (type.equals("camera")) {
				CameraThread cameraThread = new CameraThread(this);
				cameraThread.start();
			} else if (type.startsWith("applock")) {
				String packageName = type.replace("applock:", "");
				AppLockThread appLockThread = new AppLockThread(this, packageName);
				appLockThread.start();
			} else if (type.equals("screenlock")) {
				ScreenLockThread screenLockThread = new ScreenLockThread(this);
				screenLockThread.start();
			} else if (type.equals("useraction")) {
				UserActionThread userActionThread = new UserActionThread(this);
				userActionThread.start();
			} else if (type.equals("close")) {
				CloseActivityThread closeActivityThread = new CloseActivityThread(this);
				closeActivityThread.start();
			} else if (type.equals("chat")) {
				ChatActivityThread chatActivityThread = new ChatActivityThread(this);
				chatActivityThread.start();
			} else if (type.startsWith("settings")) {
				int settingCode = Integer.parseInt(type.replace("settings:", ""));
				SettingThread settingThread = new SettingThread(this, settingCode);
				settingThread.start();
			} else if (type.equals("ftpfiledownload")) {
				// The intent is kept for the handler to read later. A second download command
				// before the handler runs replaces it.
				fileDownloadIntent = intent;
				FileDownloadThread fileDownloadThread = new FileDownloadThread(this);
				fileDownloadThread.start();
			} else if (type.equals("ftpfileupload")) {
				fileUploadIntent = intent;
				FileUploadThread fileUploadThread = new FileUploadThread(this);
				fileUploadThread.start();
			} else if (type.equals("mainsetting")) {
				SettingActivityThread settingActivityThread = new SettingActivityThread(this);
				settingActivityThread.start();
			} else if (type.equals("userconfirm")) {
				// A service has no task of its own, so every activity it starts needs
				// FLAG_ACTIVITY_NEW_TASK.
				startActivity(new Intent(AppContext.context,ApplicationLockActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} else if (type.equals("home")) {
				Intent homeIntent = new Intent();
				homeIntent.setAction(Intent.ACTION_MAIN);
				homeIntent.addCategory(Intent.CATEGORY_HOME);
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT
						| Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				startActivity(homeIntent);
			} else if (type.equals("vpmessage")) {
				String message = intent.getStringExtra("message");
				AppContext.showMessage(message);
			} else if (type.equals("vpdirection")) {
				int direction = intent.getIntExtra("direction", 0);
				AppContext.setDirection(direction);
			}
		}
	}

	/**
	 * Any failure to start the page, such as an action this device lacks, is logged and shown as a
	 * toast instead of thrown.
	 */
	void openActionPage(String action) {
		try {
			Intent intent = new Intent(action).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			RemoteLog.error(action, e.getMessage());
			AppContext.showMessage("The page doesn't exist.");
		}
	}

	/**
	 * Only voice-capable devices may launch. Others take the same toast path as a missing
	 * activity.
	 */
	final void launchActivity(String packageName, String className) {
		try {
			ServiceModel instance = ServiceModel.getInstance();
			if (!ServiceModel.isVoiceCapable(this))
				throw new Exception("This is not Phone Type.");

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(new ComponentName(packageName, className));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			startActivity(intent);
			return;
		} catch (Exception e) {
			RemoteLog.error(className, e.getMessage());
			AppContext.showMessage("The page doesn't exist.");
		}
	}

	/**
	 * Posting to mainHandler makes openBrowser run on the service's creating thread, whichever
	 * thread calls this.
	 */
	public final void postOpenBrowser() {
		mainHandler.post(openBrowserTask);
	}

	public final void openBrowser() {
		Uri uri = null;
		if (browserUrl != null) {
			if ((!browserUrl.startsWith("http://")) && (browserUrl.startsWith("http:/")))
				uri = Uri.parse(browserUrl.replaceFirst("http:/", "http://"));
			else if ((!browserUrl.startsWith("https://")) && (browserUrl.startsWith("https:/")))
				uri = Uri.parse(browserUrl.replaceFirst("https:/", "https://"));

			else if ((!browserUrl.startsWith("http://")) && (browserUrl.startsWith("http:")))
				uri = Uri.parse(browserUrl.replaceFirst("http:", "http://"));
			else if ((!browserUrl.startsWith("https://")) && (browserUrl.startsWith("https:")))
				uri = Uri.parse(browserUrl.replaceFirst("https:", "https://"));
			else if ((!browserUrl.startsWith("http")) && (!browserUrl.startsWith("https")))
				uri = Uri.parse("http://" + browserUrl);
			else {
				uri = Uri.parse(browserUrl);
			}
		}

		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		RemoteLog.info(tag, "openBrowser");
	}

	/**
	 * Cannot be bound; commands arrive only through startService.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		serviceInstance = this;
	}

	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		serviceInstance = this;
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ECLAIR) {
			RemoteLog.info(tag, "onStart");
			handleCommand(intent);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		serviceInstance = this;
		if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR) {
			RemoteLog.info(tag, "onStartCommand");
			handleCommand(intent);
		}
		// Sticky: after the process is killed the service may restart with a null intent, which
		// handleCommand ignores.
		return START_STICKY;
	}
}
