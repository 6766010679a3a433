/*
 * Runs the screen that starts a remote support connection, either by the device's phone number or
 * by a six-digit access code typed on an on-screen number keyboard. onCreate builds the handlers
 * that helper classes use to post status, progress, message, retry and dialog work back to this
 * activity. It then asks for network-use consent on a mobile network, or else starts at once
 * through retryConnect. Keyboard events in onKey choose the phone or code route, and both call
 * AppContext.connect with an AutoConnObserver. onNewIntent handles re-launches (USB mode, reboot,
 * exit, close, connected), and the EULA title and text outlive recreation through the saved-state
 * bundle.
 */
package com.raltetix.rs.activity.edit;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltetix.config.CoreVariables;
import com.raltetix.jni.RC45;
import com.raltetix.rs.activity.lock.ScreenLockFunction;
import com.raltetix.rs.activity.lock.ScreenUnlockFunction;
import com.raltetix.rs.activity.view.RSNumberLandscapeKeyboardEx;
import com.raltetix.rs.activity.view.keyboard.KeyListener;
import com.raltetix.rs.activity.view.keyboard.RSKeyEvent;
import com.raltetix.rs.appconfig.GlobalConfig;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.dialog.ExDialog;
import com.raltetix.rs.dialog.ExDialogBuilder;
import com.raltetix.rs.exception.RsException;
import com.raltetix.rs.function.SignalStrengthMonitor;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.service.SupportService;
import com.raltetix.rs.sysinfo.SysInfoUtil;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;
import com.raltetix.rtc.lib.scn.R;

import java.util.Locale;

public class AutoConnActivity extends MainActivity implements View.OnClickListener, KeyListener {
	/**
	 * Bundle keys under which onSaveInstanceState stores the EULA title and text and onCreate
	 * reads them back; onSaveInstanceState writes the same strings as literals.
	 */
	private final String eulaTitleKey = "key_eula_title";
	private final String eulaTextKey = "key_eula_text";
	
	/**
	 * Created in onCreate, and only after the shouldClose check passes, so they are null if the
	 * activity closes early. setLoading sends 0 or 1 to progressHandler, retryConnect sends 0 to
	 * statusHandler, postMessage sends text to messageHandler, and checkProcessReady schedules
	 * retryHandler.
	 */
	public Handler statusHandler;
	public Handler lockHandler;
	public Handler unlockHandler;
	public Handler messageHandler;
	public Handler retryHandler;
	public Handler timerHandler;
	public Handler progressHandler;
	public Handler dialogHandler;
	
	/**
	 * Unlike the handlers above, this one is created with the object, before onCreate runs.
	 */
	public Handler mainHandler = new ConnHandler(this);
	SignalStrengthMonitor functionHelper;
	/**
	 * Set in onCreate to the newest activity; initViews and the dialog builders use it in place of
	 * this.
	 */
	static AutoConnActivity instance;
	private EditText accessCodeField;
	private RSNumberLandscapeKeyboardEx numberKeyboard;
	String phoneNumber;
	ServiceBinder connectionManager;
	ProgressBar progressBar;
	
	private Resources resources;
	private Bundle savedState;
	/**
	 * canSubmit lets onKey start only one connect at a time: it is cleared before connecting and
	 * restored in this file only when the code length check fails. ready is set when a connect
	 * starts and cleared by clearReady.
	 */
	boolean canSubmit = true;
	boolean ready = true;
	
	ExDialog agreementDialog = null;
	String eulaTitle;
	String eulaText;
	LinearLayout agreementView;
	
	/**
	 * Set in onCreate once the activity has passed the shouldClose check.
	 */
	public static boolean isAlive;
	/**
	 * Keeps requestEula from starting a second login thread; it is cleared by clearBusy or when
	 * onPrepareDialog shows the agreement dialog.
	 */
	boolean busy;
	
	/**
	 * titleRes and textRes are the title and text string resources, iconRes is the icon,
	 * activityClass is the activity opened on tap, and notificationId is the notification id. A later call
	 * with the same id replaces the earlier notification, so id 2 is the connection status slot
	 * and id 1 is the lock or unlock action slot.
	 */
	private void showNotification(int titleRes, int textRes, int iconRes, Class activityClass, int notificationId) {
		Notification notification = new Notification(iconRes, 
				resources.getString(R.string.rs_common_app_name), System.currentTimeMillis());
		// FLAG_NO_CLEAR together with FLAG_ONGOING_EVENT keeps the entry in the ongoing area,
		// where clearing all notifications does not remove it.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.flags = (Notification.FLAG_ONGOING_EVENT | notification.flags);
		Intent intent = new Intent(this, activityClass);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notification.setLatestEventInfo(getApplicationContext(), 
				resources.getText(titleRes), resources.getText(textRes), 
				pendingIntent);
		NotificationManager notificationManager = 
				(NotificationManager)getSystemService("notification");
		
		notificationManager.notify(notificationId, notification);
		// Only the id 2 notification is kept in CoreVariables.foregroundNotification.
		if (notificationId == 2) {
			CoreVariables.foregroundNotification = notification;
		}
	}
	
	/**
	 * Sets busy before starting the thread, so a second tap that arrives before the thread runs is
	 * ignored; it also does nothing while the progress circle is showing.
	 */
	static void requestEula(AutoConnActivity activity) {
		if (!activity.busy && (activity.progressBar == null || !activity.progressBar.isShown())) {
			activity.busy = true;
			new AutoConnLoginThread(activity).start();
		}
	}
	
	/**
	 * Wraps the text as the message object for messageHandler; the network and process checks use
	 * it to report problems.
	 */
	private void postMessage(String text) {
		Message message = Message.obtain();
		message.obj = text;
		this.messageHandler.sendMessage(message);
	}
	
	/**
	 * Starts no activity; it only hides the description layout and leaves its space in place.
	 */
	static void startManualActivity(AutoConnActivity activity) {
		Log.e(activity.logTag, "startManualActivity()");
		ViewGroup descriptLayout = (ViewGroup)activity.findViewById(R.id.layout_descript);
		if (descriptLayout != null) {
			descriptLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Because && binds tighter than ||, each language/server pair is tested as a unit: the result
	 * is true only for fr, ru, de or en combined with that exact GlobalConfig.message value. The
	 * print line logs both values.
	 */
	public static boolean isSupportedLocale() {
		String language = Locale.getDefault().getLanguage();
		String message = GlobalConfig.message;
		
		System.out.println("언어 : "+language+"서버 : "+message);
		return (language.equals("fr"))&&(message.equals("m3.service.example"))||
				(language.equals("ru"))&&(message.equals("m3.service.example"))||
				(language.equals("de"))&&(message.equals("m3.service.example"))||
				(language.equals("en"))&&(message.equals("m3.service.example"));
	}
	
	/**
	 * Resets the window-page flags and saved window choice, then opens whatever handles the return
	 * action with CLEAR_TOP. If nothing handles it, the error is logged and the activity still
	 * finishes.
	 */
	static void returnToCaller(AutoConnActivity activity) {
		CoreVariables.isWindowPage = false;
		WindowIntroActivity.windowIndex = -1;
		WindowIntroActivity.savedPhone = null;
		WindowIntroActivity.savedName = null;
		GateInfo gateInfo = GateInfo.getInstance();
		gateInfo.clearWindows();
		Intent intent = new Intent();
		intent.setAction("com.samsung.sdsc.sdg.android.VP_RETURN_ACTION");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e(activity.logTag, e.getLocalizedMessage());
		}
		activity.finish();
	}
	
	static void clearBusy(AutoConnActivity activity) {
		activity.busy = false;
	}
	
	/**
	 * On no network, posts the message for code 20003 and returns false; callers must then skip
	 * connecting.
	 */
	private boolean checkNetworkAvailable() {
		if (!AppContext.isNetworkAvailable()) {
			postMessage(RsException.messageOf(20003));
			return false;
		}
		return true;
	}
	
	/**
	 * Registers this activity as current in AppContext, loads gate settings and caches the
	 * progress bar and phone number. It needs the layout set and instance assigned, so onCreate
	 * calls it after setContentView.
	 */
	private void initViews() {
		CoreVariables.isIntroPage = true;
		AppContext.currentActivity = this;
		AppContext.currentContext = this;
		AppContext.mainActivity = this;
		resources = AppContext.getResources();
		GateInfo gateInfo = GateInfo.getInstance();
		gateInfo.loadSettings();
		progressBar = (ProgressBar)findViewById(R.id.progcircle);
		phoneNumber = AppContext.getPhoneNumber(instance);
		TextView phoneNumberView = (TextView)findViewById(R.id.phonenumber);
		if (phoneNumberView != null) {
			phoneNumberView.setText(phoneNumber);
		}
	}
	
	/**
	 * CLEAR_TOP brings an existing WindowIntroActivity forward and drops activities above it; the
	 * finish override then clears isIntroPage.
	 */
	final void goToIntro() {
		Intent intent = new Intent(this, WindowIntroActivity.class);
		startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}
	
	/**
	 * While SysInfoUtil reports the process running, this posts a not-ready message, schedules
	 * retryHandler message 0 after 3000 ms and returns false, so callers skip
	 * initConnectionManager.
	 */
	private boolean checkProcessReady() {
		RemoteLog.info(this.logTag, "checkProcess");
		SysInfoUtil.refresh(this);
		boolean processRunning = SysInfoUtil.isProcessRunning(this);
		if (processRunning) {
			postMessage(getString(R.string.rs_auto_notready));
			this.retryHandler.sendEmptyMessageDelayed(0, 3000L);
			return false;
		}
		return true;
	}
	
	/**
	 * Attaches this activity as listener of the ServiceBinder singleton, restores the channel from
	 * savedState, then starts engine binding.
	 */
	private void initConnectionManager() {
		this.connectionManager = ServiceBinder.getInstance(this);
		this.connectionManager.setListener(this);
		if (this.connectionManager != null)
			this.connectionManager.channel.restoreState(this.savedState);
		if (this.connectionManager != null) {
			ServiceBinder.procBindEngine();
		}
	}
	
	@Override
	public final void onKey(RSKeyEvent event) {
		// Events with action 100 are ignored. Whitespace is stripped, so "123 456" counts as six
		// characters.
		if (event.getAction() != 100) {
			String code = null;
			if (this.accessCodeField != null) {
				code = this.accessCodeField.getText().toString().replaceAll("\\p{Space}", "");
			}
			switch (event.getKeyCode()) {
			// Only key code 11 starts a connect; every other code falls through and does nothing.
			case 11:
				// The phone route runs when a phone number exists and the code is not exactly six
				// characters. For example, phone set with code "12" connects by phone, while phone
				// set with code "123456" takes the code route.
				if (this.phoneNumber != null && !this.phoneNumber.trim().equals("") && code.length() != 6) {
					if (checkNetworkAvailable() == true && canSubmit == true) {
						this.ready = true;
						// Cleared before connecting, so repeated presses do nothing until
						// canSubmit is restored.
						this.canSubmit = false;
						setLoading(false);
						//connect시도
						AppContext.connect(this, GateInfo.TYPE_MOBILE, this.phoneNumber, new AutoConnObserver(this), this.messageHandler);
					}
				}else {
					if (checkNetworkAvailable() == true && this.canSubmit == true) {
						this.canSubmit = false;
						String accessCode = this.accessCodeField.getText().toString().replaceAll("\\p{Space}", "");
						// The else branch is also reached when there is no phone number, so the
						// length check is repeated. On failure, canSubmit and ready are restored
						// so the user can try again.
						if (accessCode.length() != 6) {
							postMessage(AppContext.getString(R.string.rs_manual_codelength));
							this.canSubmit = true;
							this.ready = true;
							return;
						}
						GateInfo gateInfo = GateInfo.getInstance();
						// The code is stored in GateInfo before connecting.
						gateInfo.setAccessCode(accessCode);
						setLoading(false);
						//connect시도
						AppContext.connect(this, GateInfo.TYPE_CONN_NO, accessCode, new AutoConnObserver(this), this.messageHandler);
					}
				}
			}
		}
	}
	
	/**
	 * INVISIBLE hides the circle but keeps its layout space.
	 */
	public final void setProgressVisible(boolean visible) {
		if (visible == true) {
			this.progressBar.setVisibility(View.VISIBLE);
		}else {
			this.progressBar.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Never touches the view itself: it posts 1 or 0 to progressHandler, so callers off the UI
	 * thread can use it, and AutoConnStateHandler decides what the values do.
	 */
	public final void setLoading(boolean loading) {
		if (loading == true) {
			this.progressHandler.sendEmptyMessage(1);
		}else {
			this.progressHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * The network check's result is ignored. It only posts the error text, and statusHandler
	 * message 0 is sent either way.
	 */
	public final void retryConnect() {
		checkNetworkAvailable();

		this.statusHandler.sendEmptyMessage(0);
	}
	
	/**
	 * Always posts the slot 2 status entry. When a binder exists and either its engine is bound or
	 * screen lock is enabled, it also puts an unlock action in slot 1; getInstance(null) fetches
	 * the existing binder without a context.
	 */
	public final void showConnectNotification() {
		showNotification(R.string.rs_statusbar_connect, R.string.rs_statusbar_service_connect, R.drawable.rs_icon_statusbar, UserActionActivity.class, 2);
		ServiceBinder binder = ServiceBinder.getInstance(null);
		if ((binder != null) && (binder.isEngineBound() || AppContext.isScreenLockEnabled()))
			showNotification(R.string.rs_screenlock_unlock, R.string.rs_screenlock_unlock_desc, R.drawable.rs_icon_statusbar, ScreenUnlockFunction.class, 1);
	}
	
	/**
	 * Same as showConnectNotification, except that slot 1 offers the lock action through
	 * ScreenLockFunction.
	 */
	public final void showLockNotification() {
		showNotification(R.string.rs_statusbar_connect, R.string.rs_statusbar_service_connect, R.drawable.rs_icon_statusbar, UserActionActivity.class, 2);
		ServiceBinder binder = ServiceBinder.getInstance(null);
		if ((binder != null) && (binder.isEngineBound() || AppContext.isScreenLockEnabled()))
			showNotification(R.string.rs_screenlock_lock, R.string.rs_screenlock_lock_desc, R.drawable.rs_icon_statusbar, ScreenLockFunction.class, 1);
	}
	
	/**
	 * Posts the same notifications as showLockNotification, tells AppContext that support has
	 * started, goes home and starts SupportService.
	 */
	public final void startSupportService() {
		showNotification(R.string.rs_statusbar_connect, R.string.rs_statusbar_service_connect, R.drawable.rs_icon_statusbar, UserActionActivity.class, 2);
		ServiceBinder binder = ServiceBinder.getInstance(null);
		if ((binder != null) && (binder.isEngineBound() || AppContext.isScreenLockEnabled()))
			showNotification(R.string.rs_screenlock_lock, R.string.rs_screenlock_lock_desc, R.drawable.rs_icon_statusbar, ScreenLockFunction.class, 1);
		AppContext.onSupportStart(this);
		goToHome();
		Intent intent = new Intent(this, SupportService.class);
		startService(intent);
	}
	
	@Override
	public void finish() {
		super.finish();
		CoreVariables.isIntroPage = false;
	}
	
	public final void clearReady() {
		this.ready = false;
	}
	
	@Override
	public void onBackPressed() {
		Log.i("AutoConnActivity", "onBackPressed");
		goToIntro();
	}
	
	@Override
	public void onClick(View view) {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setLogTag("AutoConnActivity");
		super.onCreate(savedInstanceState);
		instance = this;
		// On first launch there is no bundle, so the EULA strings stay null until something sets
		// them.
		if (savedInstanceState != null ) {
			eulaTitle = savedInstanceState.getString(eulaTitleKey);
			eulaText = savedInstanceState.getString(eulaTextKey);
			
			RemoteLog.debug(logTag, "eulaTitleText : "+eulaTitle+", eulaText : "+eulaText);
		}
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		this.accessCodeField = (EditText)findViewById(R.id.accesscode);
		// Returning here leaves all handlers null, so nothing below may run.
		if (AppContext.shouldClose(this) == true) {
			finish();
			return;
		}
		
		isAlive = true;
		instance = this;
		// The handlers must exist before retryConnect and setLoading, which both send to them.
		this.statusHandler = new AutoConnReadyHandler(this);
		this.lockHandler = new AutoConnHideHandler(this);
		this.unlockHandler = new AutoConnShowHandler(this);
		this.messageHandler = new AutoConnHandler(this);
		this.retryHandler = new RetryHandler(this);
		this.timerHandler = new PhoneNumberHandler(this);
		this.progressHandler = new AutoConnStateHandler(this);
		this.dialogHandler = new AutoConnDialogHandler(this);
		setContentView(R.layout.rs_autoconn);
		TextView tvDescript = (TextView)findViewById(R.id.tvDescript);
		tvDescript.setText(Html.fromHtml(this.getString(R.string.rs_manual_desc)));
		
		this.accessCodeField = (EditText)findViewById(R.id.accesscode);
		this.numberKeyboard = ((RSNumberLandscapeKeyboardEx)findViewById(R.id.numberboard));
		this.numberKeyboard.setEditText(this.accessCodeField);
		this.numberKeyboard.setKeyListener(this);
		this.numberKeyboard.setOkEnabled(true);
		// On small screens the keyboard gets a fixed size of 156 by 208 pixels.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.numberKeyboard.getLayoutParams();
		boolean smallScreen = AppContext.isSmallScreen(this);
		if (smallScreen) {
			layoutParams.width = 156;
			layoutParams.height = 208;
		}
		EditText accessCodeEdit = (EditText)findViewById(R.id.accesscode);
		// The length filter caps input at six characters, the same length onKey requires.
		accessCodeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		this.functionHelper = new SignalStrengthMonitor(this);
		TextView eulaLink = (TextView)findViewById(R.id.eulalink);
		String eulaLinkHtml = "<u>" + getString(R.string.rs_auto_eula_link) + "</u>";
		eulaLink.setText(Html.fromHtml(eulaLinkHtml));
		
		TextView eulaLinkView = (TextView)findViewById(R.id.eulalink);
		AutoConnEulaLinkClickListener eulaLinkListener = new AutoConnEulaLinkClickListener(this);
		eulaLinkView.setOnClickListener(eulaLinkListener);
		ImageView backButton = (ImageView)findViewById(R.id.back_button);
		AutoConnBackClickListener backClickListener = new AutoConnBackClickListener(this);
		backButton.setOnClickListener(backClickListener);
		// Called after setContentView so the progress bar and phone number views can be found.
		initViews();
		
		// Ask for network-use consent first when it is required.
		boolean mobileNetwork = AppContext.isMobileNetwork();
		// On a mobile network, the consent dialog is shown and onCreate returns without starting a
		// connect; what follows is left to the dialog's listeners.
		if (mobileNetwork == true) {
			setProgressVisible(false);
			ExDialogBuilder builder = new ExDialogBuilder(instance);
			AutoConnCancelListener acceptListener = new AutoConnCancelListener(this);
			builder.setAcceptButton(R.string.rs_ss_window_ok, acceptListener);
			AutoConnResetListener rejectListener = new AutoConnResetListener(this);
			builder.setRejectButton(R.string.rs_useragree_cancel, rejectListener);
			builder.setTitle(R.string.rs_net_agree_title);
			builder.setMessage(R.string.rs_net_agree_on);
			builder.setLinkText(R.string.rs_useragree_cancel);
			builder.setSingleButton();
			ExDialog dialog = builder.create();
			dialog.show();
			return;
		}
		// On any other network, connecting starts at once.
		retryConnect();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 0) {
			ExDialogBuilder builder = new ExDialogBuilder(instance);
			AutoConnDismissFlushListener acceptListener = new AutoConnDismissFlushListener(this);
			builder.setAcceptButton(R.string.rs_common_yes, acceptListener);
			AutoConnRetryListener rejectListener = new AutoConnRetryListener(this);
			builder.setRejectButton(R.string.rs_common_no, rejectListener);
			builder.setMessage(R.string.rs_update_desc);
			builder.setTitle(R.string.rs_title_info);
			
			ExDialog dialog = builder.create();
			dialog.show();
			return dialog;
		}
		// Kept in a field so onPrepareDialog can refill the same view.
		agreementView = (LinearLayout)View.inflate(this, R.layout.rs_agreement, null);
		TextView tvAgreementText = (TextView)agreementView.findViewById(R.id.agreement_desc);
		tvAgreementText.setText(eulaText);
		agreementDialog = new ExDialogBuilder(this).setTitleText(eulaTitle)
				.setContentView(agreementView).setAcceptButton(R.string.rs_notify3g_agree, null).create();
		return agreementDialog;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		RemoteLog.info(this.logTag, "onDestroy");
		boolean restartIntro = CoreVariables.isRestartIntro;
		// When no intro restart is pending, the activity releases AppContext, stops signal
		// monitoring and asks ActivityManager to restart its own package. It also ends the process
		// once ServiceBinder.launchCount reaches 5 or more.
		if (!restartIntro) {
			AppContext.release(this);
			SignalStrengthMonitor monitor = this.functionHelper;
			if (monitor != null) {
				monitor.stopMonitoring();
			}
			ActivityManager activityManager = (ActivityManager)getSystemService("activity");
			String packageName = getPackageName();
			activityManager.restartPackage(packageName);
			if (ServiceBinder.launchCount >= 5) {
				RemoteLog.info(this.logTag, "onDestroy System Exit");
				System.exit(0);
			}
			return;
		}
		// When a restart is pending, the flag is reset first so the next destroy takes the normal
		// path; the activity then releases and stops as above and launches IntroActivity.
		CoreVariables.isRestartIntro = false;
		AppContext.release(this);
		SignalStrengthMonitor monitor = this.functionHelper;
		if (monitor != null) {
			monitor.stopMonitoring();
		}
		Intent intent = new Intent(this, IntroActivity.class);
		startActivity(intent);
	}
	
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		switch (keyCode) {
		default:
			return super.onKeyLongPress(keyCode, event);
		// A long press on back is consumed and does nothing; a short press goes through
		// onBackPressed.
		case KeyEvent.KEYCODE_BACK:
			RemoteLog.info(this.logTag, "onKeyLongPress KEYCODE_BACK");
			return true;
		}
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		RemoteLog.info(this.logTag, "onNewIntent");
		setIntent(intent);
		TextView phoneNumberView = (TextView)findViewById(R.id.phonenumber);
		// Shows the phone number cached by initViews; it is not read again from the new intent.
		phoneNumberView.setText(this.phoneNumber);
		if (RC45.getInstance() != null) {
			boolean engineReady = RC45.isReady();
			if (engineReady == true) {
				Intent previewIntent = new Intent(instance, PreviewActivity.class);
				startActivity(previewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				return;
			}
		}
		boolean usbMode = AppContext.isUSBConnectMode(this);
		if (usbMode == true) {
			RemoteLog.info(this.logTag, "onNewIntent isUSBConnectMode");
			boolean processReady = checkProcessReady();
			if (processReady == true)
				initConnectionManager();
			// The server address from the "serveraddr" extra is committed under "address" in the
			// "setting" preferences before the USB connect uses the "conncode" extra.
			SharedPreferences.Editor editor = getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
			String serverAddress = getIntent().getStringExtra("serveraddr");
			editor.putString("address", serverAddress);
			editor.commit();
			boolean networkAvailable = checkNetworkAvailable();
			if (networkAvailable == true) {
				setLoading(false);
				AppContext.connectByUsb(this, GateInfo.TYPE_CONN_NO, getIntent().getStringExtra("conncode"), new AutoConnObserver(this), this.messageHandler);
			}
		}else {
			boolean reboot = intent.getBooleanExtra("REBOOT", false);
			if (reboot == true) {
				RemoteLog.info(this.logTag, "onNewIntent REBOOT");
				initViews();
				boolean processReady = checkProcessReady();
				if (processReady == true)
					initConnectionManager();
				// The reboot path rebuilds the view state and binder before reconnecting with the
				// progress and message handlers.
				AppContext.reconnect(this, this.progressHandler, this.messageHandler);
			}else {
				boolean exit = intent.getBooleanExtra("exit", false);
				if (exit == true) {
					RemoteLog.info(this.logTag, "onNewIntent exit");
					CoreVariables.isExitCommand = false;
					finish();
				}else {
					if (CoreVariables.isExitCommand == true) {
						RemoteLog.info(this.logTag, "onNewIntent isExitCommand");
						CoreVariables.isExitCommand = false;
						finish();
					}else {
						boolean closePage = CoreVariables.isClosePage;
						boolean sessionOpen = ServiceBinder.sessionOpen;
						// Closing goes through AgentService only when no session is open; with a
						// session open, the later branches decide.
						if ((closePage == true) && (sessionOpen == false)) {
							RemoteLog.info(this.logTag, "onNewIntent isClosePage");
							Intent serviceIntent = new Intent(this, AgentService.class);
							serviceIntent.putExtra("type", "close");
							serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startService(serviceIntent);
						}else {
							boolean restartIntro = CoreVariables.isRestartIntro;
							if (restartIntro == true) {
								finish();
							}else {
								boolean connected = ServiceBinder.sessionOpen;
								if (connected == true) {
									RemoteLog.info(this.logTag, "onNewIntent isConnected UserAction");
									// When the screen is locked, slot 1 offers unlock; otherwise
									// it offers lock. AgentService is then told about the user
									// action.
									boolean screenLocked = CoreVariables.screenLocked;
									if (screenLocked == true) {
										showConnectNotification();
									}else {
										showLockNotification();
									}
									Intent serviceIntent = new Intent(this, AgentService.class);
									serviceIntent.putExtra("type", "useraction");
									serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startService(serviceIntent);
								}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Title and text are set again on each showing, because onCreateDialog creates the dialog
		// only once while the EULA strings can change.
		if (id == 1) {
			RemoteLog.info(logTag, "onPrepareDialog");
			if (agreementView == null) {
				agreementView = (LinearLayout) View.inflate(this, R.layout.rs_agreement, null);
			}
			
			TextView descriptionView = (TextView) agreementView.findViewById(R.id.agreement_desc);
			descriptionView.setText(eulaText);
			TextView titleView = (TextView) agreementView.findViewById(R.id.tvTitle);
			titleView.setText(eulaTitle);
			
			// On tablets the content is sized to the full display width and height.
			if (AppContext.isTablet(this)) {
				Display display = getWindowManager().getDefaultDisplay();
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(display.getWidth(), display.getHeight());
				((ExDialog)dialog).setContentView(agreementView, layoutParams);
			}else {
				((ExDialog)dialog).setContentView(agreementView);
			}
			ScrollView scrollView = (ScrollView)agreementView.findViewById(R.id.scroll_agreement_desc);
			AgreementScrollResetTask scrollResetTask = new AgreementScrollResetTask(this);
			// Posted, so the scroll reset runs after the view is laid out.
			scrollView.post(scrollResetTask);
			Button acceptButton = (Button)agreementView.findViewById(R.id.accept);
			acceptButton.setText(R.string.rs_notify3g_agree);
			acceptButton.setTypeface(null, Typeface.BOLD);
			AutoConnDismissListener dismissListener = new AutoConnDismissListener(this);
			acceptButton.setOnClickListener(dismissListener);
			dialog.show();
			// Clearing busy here lets requestEula run again once the agreement is on screen.
			this.busy = false;
		}
	}
	
	@Override
	protected void onResume() {
		RemoteLog.info(this.logTag, "onResume");
		super.onResume();
		// The screen is forced to landscape whenever another orientation is requested.
		if (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE != getRequestedOrientation())
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// If the engine is already ready, the screen jumps to PreviewActivity; this mirrors the
		// check in onNewIntent.
		if (RC45.getInstance() != null) {
			boolean engineReady = RC45.isReady();
			if (engineReady == true) {
				Intent intent = new Intent(instance, PreviewActivity.class);
				startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		}
		// These page flags are cleared on every resume so other screens do not treat themselves as
		// current.
		CoreVariables.isWindowPage = false;
		CoreVariables.isReservePage = false;
		CoreVariables.isStandbyPage = false;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		RemoteLog.debug(logTag, "onSaveInstanceState");
		// Saved so onCreate can restore the EULA strings after recreation.
		outState.putString("key_eula_title", eulaTitle);
		outState.putString("key_eula_text", eulaText);
	}
}
