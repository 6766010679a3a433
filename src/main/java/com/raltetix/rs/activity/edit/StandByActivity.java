/*
 * Holds the user on a waiting screen for a chosen window until the connection goes through, times
 * out or is cancelled. onCreate reads the window's BookingInfo, the client name and telephone, and
 * the window index from intent extras. It then starts a countdown handler with what=60 and an
 * expiry handler whose what is the timeout in seconds. From there the user can retry, switch to
 * booking or cancel. Each exit route stops the countdown with removeMessages(60) plus what=80,
 * starts the next screen and finishes, and finish clears CoreVariables.isStandbyPage. onResume
 * sets the page flags so that only the standby flag is true.
 */
package com.raltetix.rs.activity.edit;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.data.BookingInfo;
import com.raltetix.rs.dialog.ExDialog;
import com.raltetix.rs.service.SafeService;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rtc.lib.scn.R;

/**
 * A class that connects the conversation waiting with the manager.
 */
public class StandByActivity extends MainActivity {
	
	/**
	 * Static, so other classes can read it: true from onPause until the next onResume.
	 */
	public static boolean paused = false;
	/**
	 * The first countdown message onCreate sends to countdownHandler uses this value as its what.
	 */
	int countdownSeconds = 60;
	boolean isWaiting = false;
	
	ExDialog waitDialog = null;
	BookingInfo windowInfo = null;
	String clientTelephone = null;
	String clientName = null;
	/**
	 * Index into GateInfo's window array used by retryWaiting; it is -1 when the WindowKeyNum
	 * extra is missing, so retryWaiting needs a real index passed in.
	 */
	int windowKeyNum = -1;
	
	Button retryButton = null;
	Button bookingButton = null;
	Button cancelButton = null;

	StandByWaitTask timerTask = null;
	Handler timeoutHandler = null;
	StandByGatewayObserver connectListener = null;
	
	ProgressBar progressBar = null;
	
	/**
	 * Countdown handler.
	 */
	Handler countdownHandler = new WebRequestHandler(this);
	
	/**
	 * The message handler.
	 */
	public Handler messageHandler = new WebResponseHandler(this);
	
	/**
	 * Timeout handler
	 */
	Handler expiryHandler = new StandByTimerHandler(this);
	
	/**
	 * Timeout Seconds
	 */
	final int getTimeoutSeconds() {
		// waitMinute is converted to seconds, and a result of 0 falls back to 120; e.g. waitMinute
		// 3 gives 180, waitMinute 0 gives 120.
		int seconds = windowInfo.waitMinute * 60;
		return seconds == 0 ? 120 : seconds;
	}

	final void markWaiting() {
		isWaiting = true;
	}

	/**
	 * Reloads the window information and restarts the countdown.
	 */
	final void retryWaiting() {
		// Reloads the window data so that a changed wait time applies, then restarts both timers
		// and disables Retry until something enables it again.
		windowInfo = GateInfo.getInstance().getWindows()[windowKeyNum];
		expiryHandler.sendEmptyMessage(getTimeoutSeconds());
		countdownHandler.sendEmptyMessage(60);
		retryButton.setEnabled(false);
		((TextView) findViewById(R.id.tvWaitString)).setText(getString(R.string.rs_ss_standby_txt_wating));
	}

	final void startPreviewActivity() {
		Log.d(logTag, "startPreviewActivity");
		// SafeService is started before the preview screen opens, and this activity then finishes.
		AppContext.startService(activity, new Intent(activity, SafeService.class));
		startActivity(new Intent(activity, PreviewActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}

	final void startBookingActivity() {
		Log.d(logTag, "start BookingActivity");
		// Clears the pending request, drops queued countdown messages (what=60) so the countdown
		// stops, then sends 80 to the same handler; cancelConnect repeats this sequence.
		AppContext.resetRequest();
		countdownHandler.removeMessages(60);
		countdownHandler.sendEmptyMessage(80);
		Intent intent = new Intent(this, BookingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Passes the window and client data on under the same keys this activity reads, so
		// BookingActivity receives them unchanged.
		intent.putExtra("WindowInfomation", windowInfo);
		intent.putExtra("clientTelephone", clientTelephone);
		intent.putExtra("clientName", clientName);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Uses fixed id 1000, so each call replaces the previous standby notification. Tapping it
	 * reopens this screen (its own intent, so the window's extras come along) and dismisses the notification.
	 */
	public final void showStandByNotification(String ticker, String title, String message) {
		
		Intent intent = new Intent(getIntent()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(activity)
			.setContentTitle(title)
			.setContentText(message)
			.setSmallIcon(R.drawable.rs_icon_statusbar)
			.setTicker(ticker)
			.setAutoCancel(true)
			.setContentIntent(pendingIntent);
		
		Notification notification = builder.getNotification();
		
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);		
		nm.notify(1000, notification);
	}

	/**
	 * Called upon back button click
	 */
	@Override
    public void onBackPressed() {
        cancelConnect();
    }
	
	/**
	 * Cancels waiting and returns to the window intro screen.
	 */
	public final void cancelConnect(){
		
		Log.i(logTag, "connectCancel");
		AppContext.resetRequest();
		
		countdownHandler.removeMessages(60);
		countdownHandler.sendEmptyMessage(80);
		
		Intent intent = new Intent(this, WindowIntroActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	/**
	 * finishing this activity
	 */
	@Override
	public void finish() {
		// Every exit path here calls finish, so the standby page flag is always cleared when this
		// screen closes this way.
		super.finish();
		CoreVariables.isStandbyPage = false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setLogTag(StandByActivity.class.getSimpleName());
        
		Log.i(logTag, "onCreate");
        setContentView(R.layout.rs_standby);
		super.onCreate(savedInstanceState);
		
		progressBar = (ProgressBar)findViewById(R.id.progcircle);
		
		retryButton = (Button) findViewById(R.id.btnRetry);
		retryButton.setOnClickListener(new StandBySendClickListener(this));
		
		bookingButton = (Button) findViewById(R.id.btnBooking);
		bookingButton.setOnClickListener(new StandByClickListener(this));
		
		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new StandByCancelClickListener(this));
		
        Log.i(logTag, "init()");
		
		Intent intent = getIntent();
		// The window extra must be present, because getTimeoutSeconds and the reservationPossible
		// check below read from it right away.
		windowInfo = (BookingInfo)intent.getSerializableExtra("WindowInfomation");
		
		clientName = intent.getStringExtra("clientName");
		clientTelephone = intent.getStringExtra("clientTelephone");
		
		windowKeyNum = intent.getIntExtra("WindowKeyNum", -1);
        
        // Both timers start as soon as the screen is created: the countdown with what=60 and the
        // expiry with what equal to the timeout in seconds.
        countdownHandler.sendEmptyMessage(countdownSeconds);
        expiryHandler.sendEmptyMessage(getTimeoutSeconds());

        // Booking is disabled when the window's reservationPossible is 0.
        if(windowInfo.reservationPossible == 0){
            bookingButton.setEnabled(false);
        }
        
        // The gateway observer and error handler are created only after the timers are already
        // running.
        connectListener = new StandByGatewayObserver(this);
        timeoutHandler = new StandByErrorHandler(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
        paused = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        // The screen is forced into landscape on every resume, and the call is skipped when it is
        // already landscape.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	}
        AppContext.currentActivity = this;
        
        paused = false;
        
		// Marks standby as the current page and clears the window and reservation flags, so only
		// one of the three is true.
		CoreVariables.isWindowPage = false;
		CoreVariables.isReservePage = false;
        CoreVariables.isStandbyPage = true;
	}
}
