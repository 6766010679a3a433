/*
 * Screen where a window is chosen from a list and a name and phone are entered before moving to
 * standby, booking, intro or the return action. onCreate wires the buttons and restores saved
 * input. onResume loads settings, checks the network and, when no window list is held, sends 10 to
 * uiHandler. The static helpers take the activity as a parameter so other classes in the package
 * can validate input, show status dialogs and switch screens. The chosen index, name and phone
 * live in static fields so they outlive the instance, and each dialog shown here replaces the
 * previous one.
 */
package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.appconfig.GlobalConfig;
import com.raltetix.rs.data.BookingInfo;
import com.raltetix.rs.dialog.ExDialog;
import com.raltetix.rs.dialog.ExDialogBuilder;
import com.raltetix.rs.dialog.ListDialogBuilder;
import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rtc.lib.scn.R;

import java.util.ArrayList;

public class WindowIntroActivity extends RCAbstractActivity {

	/**
	 * Index into windows of the chosen window, where -1 means none chosen. It is static, so it
	 * survives finish and recreation, and returnToVideoPlayer resets it.
	 */
	public static int windowIndex = -1;
	/**
	 * Input kept across instances: set by checkInputAndRequest and startAutoconn, put back into
	 * the fields in onCreate and cleared by returnToVideoPlayer.
	 */
	public static String savedPhone = null;
	public static String savedName = null;

	/**
	 * Static, so the mobile-network notice in onResume appears once per process rather than once
	 * per instance.
	 */
	private static boolean firstLaunch = true;

	Activity activity = null;
	ProgressBar progressBar = null;
	private Button windowButton = null;
	private Button connButton = null;
	private ViewGroup windowSelectLayout = null;
	TextView windowItemText = null;

	EditText phoneEdit 		= null;
	EditText nameEdit		= null;

	public BookingInfo[] windows = null;

	/**
	 * The single dialog tracked here; every show path dismisses the previous one before storing
	 * the new one.
	 */
	ExDialog dialog = null;

	/**
	 * Created in onResume and nulled in onPause, so this and timeoutHandler are non-null only
	 * between those two calls.
	 */
	WindowIntroGatewayObserver gatewayObserver = null;

	/** The request being run (10 list, 20 check, 30 connect, 50 register) or 3 after a timeout. */
	int state = 0;
	Handler timeoutHandler = null;
	/**
	 * Created at construction, unlike the observer and timeout handler, so both handlers exist for
	 * the whole life of the instance.
	 */
	public Handler uiHandler = new WindowIntroMessageHandler(this);
	public Handler stateHandler = new WindowIntroStateHandler(this);

	/**
	 * Resolves the message resource through this activity's resources, then delegates to the
	 * String overload.
	 */
	private void showAlert(int title, int message) {
		showAlert(title, getResources().getString(message));
	}

	private void showAlert(int title, String message) {
		// Built on AppContext.currentContext, which onResume sets to this activity; when it is
		// null nothing is shown and any old dialog stays.
		if (AppContext.currentContext != null) {
			ExDialogBuilder builder = new ExDialogBuilder(AppContext.currentContext);
			builder.setAcceptButton(R.string.rs_common_confirm, new WindowIntroDialogActionListener(this));
			builder.setMessageText(message);
			builder.setTitle(title);
			builder.setNotCancelable();
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			dialog = builder.create();
			dialog.show();
		}
	}

	/**
	 * Static entry point that gives other classes in the package access to the private overload.
	 */
	static void showAlert(WindowIntroActivity activity, int title, String message) {
		activity.showAlert(title, message);
	}

	/**
	 * Starts at 10; onResume sets it to 0 when no network is available.
	 */
	int networkStatus = 10;

	/**
	 * Clears the static choice, the saved input and the gateway's window list so a later visit
	 * starts empty. It then launches whatever activity handles a fixed action string.
	 */
	final void returnToVideoPlayer() {

		CoreVariables.isWindowPage = false;
		WindowIntroActivity.windowIndex = -1;
		WindowIntroActivity.savedName = null;
		WindowIntroActivity.savedPhone = null;

		GateInfo.getInstance().clearWindows();

		Intent intent = new Intent();
		intent.setAction("com.samsung.sdsc.sdg.android.VP_RETURN_ACTION");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// finish() runs only if the launch succeeds; when no activity handles the action, the
		// error is logged and this screen stays open.
		try {
			WindowIntroActivity.this.startActivity(intent);
			WindowIntroActivity.this.finish();
		} catch (ActivityNotFoundException ex) {
			Log.e("WindowIntroActivity", ex.getLocalizedMessage());
		}
	}

	/**
	 * Builds a dialog from the status of windows[windowIndex], so the list must be loaded and the
	 * index valid. Status 1 with reservationPossible 1 offers retry or booking. Status 1 without
	 * it, and status 6, offer only retry. Statuses 2, 3 and 4 offer booking or cancel with
	 * different messages. Any other status returns without touching the current dialog.
	 */
	static void resultAvailable(WindowIntroActivity activity) {
		Log.i("WindowIntroActivity", "resultAvailable : " + activity.windows[windowIndex].status);
		ExDialogBuilder builder = new ExDialogBuilder(activity);
		switch (activity.windows[windowIndex].status) {
		case 1:
			if (activity.windows[windowIndex].reservationPossible == 1) {
				builder.setAcceptButton(R.string.rs_ss_standby_btn_retry, new WindowIntroRetryListener(activity));
				builder.setRejectButton(R.string.rs_ss_standby_btn_booking, new WindowIntroRefreshListener(activity));
				// A wait number of zero or less is shown as 1, so waitNumber 0 gives "1" and
				// waitNumber 4 gives "4"; replace swaps the literal %s.
				int waitCount = activity.windows[windowIndex].waitNumber > 0 ? activity.windows[windowIndex].waitNumber : 1;
				builder.setMessageText(AppContext.getString(R.string.rs_ss_window_waiting).replace("%s", String.valueOf(waitCount)));
				builder.setTitle(R.string.rs_ss_window_waiting_title);
				// Unlike the other cases, this variant does not call setNotCancelable.
				break;
			}
			// Without booking, falls through to the retry-only dialog
		case 6: {
			builder.setAcceptButton(R.string.rs_ss_standby_btn_retry, new WindowIntroRetryListener(activity));
			int waitCount = activity.windows[windowIndex].waitNumber > 0 ? activity.windows[windowIndex].waitNumber : 1;
			String message = AppContext.getString(R.string.rs_ss_window_waiting).replace("%s", String.valueOf(waitCount));
			builder.setNotCancelable();
			builder.setMessageText(message);
			builder.setTitle(R.string.rs_ss_window_waiting_title);
			break;
		}
		case 2: {
			builder.setAcceptButton(R.string.rs_ss_standby_btn_booking, new WindowIntroRefreshListener(activity));
			builder.setRejectButton(R.string.rs_useragree_cancel, new WindowIntroDismissListener(activity));
			builder.setMessage(R.string.rs_ss_window_reserve);
			builder.setTitle(R.string.rs_ss_window_reserve_title);
			builder.setNotCancelable();
			builder.setLinkText(R.string.rs_useragree_cancel);
			break;
		}
		case 3:
		case 4: {
			builder.setAcceptButton(R.string.rs_ss_standby_btn_booking, new WindowIntroRefreshListener(activity));
			builder.setRejectButton(R.string.rs_useragree_cancel, new WindowIntroDismissListener(activity));
			builder.setMessage(R.string.rs_ss_window_reserve2);
			builder.setTitle(R.string.rs_ss_window_reserve_title);
			builder.setNotCancelable();
			builder.setLinkText(R.string.rs_useragree_cancel);
			break;
		}
		default:
			return;
		}
		// Reached only after a case has built a dialog; the old one is closed first so just one
		// stays open.
		if (activity.dialog != null) {
			activity.dialog.dismiss();
			activity.dialog = null;
		}
		activity.dialog = builder.create();
		activity.dialog.show();
	}

	/**
	 * Passes the chosen window, the current text of both fields and the index to StandByActivity,
	 * then finishes this screen.
	 */
	static void startStandby(WindowIntroActivity activity) {
		Log.d("WindowIntroActivity", "startStandby");
		Intent intent = new Intent(activity, StandByActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("WindowInfomation", activity.windows[windowIndex]);
		intent.putExtra("clientTelephone", activity.phoneEdit.getText().toString());
		intent.putExtra("clientName", activity.nameEdit.getText().toString());
		intent.putExtra("WindowKeyNum", windowIndex);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Every failed check shows the same input error. savedName and savedPhone are assigned as a
	 * side effect even when validation fails. The phone must start with 1 and have at least 11
	 * characters; with the 11-character limit from onCreate that means exactly 11, so
	 * "12345678901" passes and "1234567890" does not.
	 */
	static void checkInputAndRequest(WindowIntroActivity activity) {
		if ((savedName = activity.nameEdit.getText().toString()) != null && !savedName.equals("")) {
			if ((savedPhone = activity.phoneEdit.getText().toString()) != null && !savedPhone.equals("")) {
				if (savedPhone != null && savedPhone.startsWith("1") && savedPhone.length() >= 11) {
					// Valid input still needs a chosen window; once one is chosen, the progress
					// indicator shows and uiHandler receives 20.
					if (windowIndex < 0) {
						activity.showAlert(R.string.rs_ss_booking_err_title, R.string.rs_ss_booking_err_input);
					} else {
						activity.progressBar.setVisibility(View.VISIBLE);
						activity.uiHandler.sendEmptyMessage(20);
					}
				} else {
					activity.showAlert(R.string.rs_ss_booking_err_title, R.string.rs_ss_booking_err_input);
				}
			} else {
				activity.showAlert(R.string.rs_ss_booking_err_title, R.string.rs_ss_booking_err_input);
			}
		} else {
			activity.showAlert(R.string.rs_ss_booking_err_title, R.string.rs_ss_booking_err_input);
		}
	}

	/**
	 * Stores the typed input in the statics first, so onCreate can restore it if this screen is
	 * shown again.
	 */
	static void startAutoconn(WindowIntroActivity activity) {
		Log.d("WindowIntroActivity", "startAutoconn");
		savedPhone = activity.phoneEdit.getText().toString();
		savedName = activity.nameEdit.getText().toString();
		activity.startActivity(new Intent(activity, IntroActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		activity.finish();
	}

	/**
	 * Names are added in array order, so a list position equals an index into windows; create
	 * receives windowIndex, which is -1 when nothing is chosen.
	 */
	static void showWindowSelectDialog(WindowIntroActivity activity) {
		ArrayList<String> list = new ArrayList<>();
		for (int i = 0; i < activity.windows.length; i++) {
			list.add(activity.windows[i].name);
		}
		ListDialogBuilder builder = new ListDialogBuilder(activity);
		builder.setAcceptButton(R.string.rs_common_yes, new WindowIntroSelectListener(activity));
		builder.setRejectButton(R.string.rs_common_no, new WindowIntroDismissListener(activity));
		builder.setItems(list);
		builder.setTitle(R.string.rs_ss_txt_window_select);
		builder.create(windowIndex).show();
	}

	/**
	 * Sends the same extras as startStandby except the window index.
	 */
	static void startBookingActivity(WindowIntroActivity activity) {
		Log.d("WindowIntroActivity", "startBookingActivity");
		Intent intent = new Intent(activity, BookingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("WindowInfomation", activity.windows[windowIndex]);
		intent.putExtra("clientTelephone", activity.phoneEdit.getText().toString());
		intent.putExtra("clientName", activity.nameEdit.getText().toString());
		activity.startActivity(intent);
		activity.finish();
	}

	static void closeApplication(WindowIntroActivity activity) {
		Log.d("WindowIntroActivity", "closeApplication");
		activity.returnToVideoPlayer();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Focus is read before dispatch, so the check below depends on the field focused when the
		// touch began.
		View focused = getCurrentFocus();
		boolean handled = super.dispatchTouchEvent(event);
		if (focused instanceof EditText) {
			View currentFocus = getCurrentFocus();
			int screenCoords[] = new int[2];
			currentFocus.getLocationOnScreen(screenCoords);
			// Converts the raw screen point into the parent's coordinates so it can be compared
			// with getLeft and getRight. For example, a view at screen x 100 with left 20 and a
			// raw x of 50 gives -30, which is left of the view.
			float x = event.getRawX() + currentFocus.getLeft() - screenCoords[0];
			float y = event.getRawY() + currentFocus.getTop() - screenCoords[1];
			// Only a finger lift outside the focused view hides the keyboard, and the event has
			// already been dispatched either way.
			if (event.getAction() == MotionEvent.ACTION_UP
					&& (x < currentFocus.getLeft()
							|| x >= currentFocus.getRight()
							|| y < currentFocus.getTop() || y > currentFocus
							.getBottom())) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getWindow().getCurrentFocus()
						.getWindowToken(), 0);

			}
		}
		return handled;
	}

	@Override
	public void finish() {
		// Clears isWindowPage whenever this activity finishes, whichever path called finish().
		super.finish();
		Log.i("WindowIntroActivity", "finish");
		CoreVariables.isWindowPage = false;
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the back key never simply closes this screen; it goes through
		// returnToVideoPlayer instead.
		Log.i("AutoConnActivity", "onBackPressed");
		returnToVideoPlayer();
	}
	
	/**
	 * The close flag wins over the intro flag. Only when neither is set does this screen claim the
	 * window page and clear the reserve and standby flags.
	 */
	private void routePage() {
		if (CoreVariables.isClosePage) {
			startActivity(new Intent(this, CloseActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();			
		} else if (CoreVariables.isIntroPage) {
			startActivity(new Intent(this, IntroActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
		} else {
			CoreVariables.isWindowPage = true;
			CoreVariables.isReservePage = false;
			CoreVariables.isStandbyPage = false;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.rs_window_intro);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// A finish() from routePage does not stop onCreate, so the rest of the setup still runs on
		// a finishing activity.
		routePage();
		activity = this;
		progressBar = (ProgressBar) findViewById(R.id.progcircle);

		this.windowButton = (Button) findViewById(R.id.btn_conn_window);
		this.windowButton.setOnClickListener(new WindowIntroFirstClickListener(this));

		this.connButton = (Button) findViewById(R.id.btn_conn);
		this.connButton.setOnClickListener(new WindowIntroSecondClickListener(this));

		this.windowSelectLayout = (ViewGroup) findViewById(R.id.layout_window_sel);
		this.windowSelectLayout.setOnClickListener(new WindowIntroGuardedClickListener(this));
		
		InputFilter phoneFilter = new WindowIntroPhoneInputFilter(this);
		this.phoneEdit 		= (EditText) findViewById(R.id.et_phonenumber);
		// The length filter caps the phone at 11 characters, which checkInputAndRequest relies on;
		// the custom filter runs after it.
		this.phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), phoneFilter});
		// The device's number is the default, and a non-null saved phone below replaces it.
		this.phoneEdit.setText(AppContext.getPhoneNumber(this));

		this.nameEdit		= (EditText) findViewById(R.id.et_content);
		this.windowItemText	= (TextView)findViewById(R.id.et_windowItem);

		this.nameEdit.setText(savedName);
		if (savedPhone != null) this.phoneEdit.setText(savedPhone);

		// windows may still be null here; the index is used only when both it and the list are
		// set, and it is taken to be in range.
		this.windows = GateInfo.getInstance().getWindows();

		if (windowIndex >= 0 && this.windows != null) {
			this.windowItemText.setText(this.windows[windowIndex].name);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i("WindowIntroActivity", "onNewIntent");
		// Re-checks the global page flags when an existing instance receives a new intent.
		routePage();
	}

	
	@Override
	protected void onPause() {
		super.onPause();

		gatewayObserver = null;
		timeoutHandler = null;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Requests landscape only when it is not already requested, so a repeated resume does not
		// ask again.
		if (getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// Makes this the context that showAlert builds on, then finishes whatever activity was
		// stored as previous and clears that reference.
		AppContext.currentContext = this;

		// Finish the previously registered activity
		if (AppContext.previousContext != null) {
			((Activity)AppContext.previousContext).finish();
			AppContext.previousContext = null;
		}

		// Loads server settings into GlobalConfig on every resume, using an empty string, false
		// and 0 when a key is unset.
		SharedPreferences sharedPref = getSharedPreferences(CoreVariables.RS_KEY_SHAREDNAME, MODE_PRIVATE);
        GlobalConfig.message = sharedPref.getString(CoreVariables.RS_KEY_SERVER, "");
        GlobalConfig.enabled = sharedPref.getBoolean(CoreVariables.RS_KEY_ISSSL, false);
        GlobalConfig.port 	= sharedPref.getInt(CoreVariables.RS_KEY_PORT, 0);

		// With no network, networkStatus becomes 0 and an alert is shown, but the rest of onResume
		// still runs.
		if (!AppContext.isNetworkAvailable()) {
			networkStatus = 0;
			showAlert(R.string.rs_ss_network_error, R.string.rs_err_failnetwork);
		}

		// Shown once per process on a mobile network; if the network alert was just shown, that
		// alert is dismissed and replaced by this one.
		if (firstLaunch && AppContext.isMobileNetwork()) {
			ExDialogBuilder builder = new ExDialogBuilder(this);
			builder.setAcceptButton(R.string.rs_ss_window_ok, new WindowIntroDismissListener(this));
			builder.setRejectButton(R.string.rs_close_end, new WindowIntroRetryDialogListener(this));
			builder.setMessage(R.string.rs_net_agree_on);
			builder.setLinkText(R.string.rs_useragree_cancel);
			builder.setNotCancelable();
			builder.setTitle(R.string.rs_net_agree_title);
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			dialog = builder.create();
			dialog.show();
			firstLaunch = false;
		}

		GateInfo.getInstance();
		// Recreated on every resume because onPause drops both.
		this.gatewayObserver = new WindowIntroGatewayObserver(this);
		this.timeoutHandler = new WindowIntroTimeoutHandler(this);

		// Asks uiHandler for the window list with 10 only when no list is held and no window is
		// chosen; with a saved index and no list, no request is sent.
		if (this.windows == null && windowIndex == -1) {
			this.uiHandler.sendEmptyMessage(10);
		}

	}

}
