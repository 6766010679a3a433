/*
 * Controls shown while a support session is running; the status notification from
 * ManualConnActivity opens it. A Chronometer shows the session length, measured from
 * SupportService.startTimeMillis, and is restarted whenever a new intent arrives. The chat,
 * phone-request and close buttons all share one UserActionButtonClickListener. Back sends the user
 * to the home screen, and onStop finishes the activity, so it does not stay in the background.
 */
package com.raltetix.rs.activity.edit;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.service.SupportService;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;
import com.raltetix.rtc.lib.scn.R;

public class UserActionActivity extends RCAbstractActivity {

	/**
	 * Static flag set by callChatting, so other classes can see that chat was requested.
	 */
	public static boolean chatStarted = false;
	
    View.OnClickListener clickListener = new UserActionButtonClickListener(this); 

    /**
     * Ends the session: exits the process when no session is active, otherwise closes it on a thread.
     */
    final void closePage() {
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(getPackageName());
        if (!ServiceBinder.sessionOpen) {
            RemoteLog.info(logTag, "closePage exit");
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            System.exit(0);
        } else {
            RemoteLog.info(logTag, "closePage closeSession Thread");
            new UserActionInitThread(this).start();
        }
        finish();
    }

    final void requestPhoneCall() {
        RemoteLog.info(logTag, "requestPhoneCall");
        if (ServiceBinder.getInstance(null) != null) {
            // The message is sent and the toast shown only when a binder instance exists;
            // otherwise the call does nothing.
            ServiceBinder.getInstance(null).channel.send(231, 60);
            AppContext.showMessage(getResources().getString(R.string.rs_useraction_toast_phone));
        }
    }
	
    /**
     * Starts the session timer from the service start time.
     */
    private void startChronometer() {    	
		Chronometer chronometer = (Chronometer)findViewById(R.id.rstime);
		// The base is moved back by the time since the service started, so the display shows the
		// real session length; e.g. started 90 s ago with elapsedRealtime 500000 gives base 410000
		// and the display reads 01:30.
		chronometer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - SupportService.startTimeMillis));
	
		chronometer.start();		
		
    }

    final void callChatting() {
        RemoteLog.info(logTag, "callChatting");
        chatStarted = true;
        Intent intent = new Intent(this, AgentService.class);
        intent.putExtra("type", "chat");
        // The flag is set on an intent used to start a service, and this screen then finishes once
        // chat is requested.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
        finish();
    }
    
    /**
     * Navigate to Home Screen
     * 
     */
	@Override
	public final void goToHome() {

	    Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Opens the launcher in a new task, kept out of recents, so this screen goes to the
        // background without being finished here.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_FORWARD_RESULT |
                Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        );
        startActivity(intent);
	}
	
    /**
     * Goes to the home screen instead of closing.
     */
    @Override
    public void onBackPressed() {
        
        RemoteLog.info(logTag, "onBackPressed");
        
        goToHome();
    }
	
    /**
     * Implement the onCreate(Bundle) method of activity.
     * 
     * @param savedInstanceState Saves the value of this activity state.
     */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		setLogTag(UserActionActivity.class.getSimpleName());

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.rs_useraction);

		findViewById(R.id.chatting).setOnClickListener(clickListener);

		// When the chat option is off the button is disabled, though its click listener was
		// attached above.
		if (!CoreVariables.chattingOption) {
			((Button) findViewById(R.id.chatting)).setEnabled(false);
		}
		startChronometer();
		findViewById(R.id.phonerequest).setOnClickListener(clickListener);
		findViewById(R.id.close).setOnClickListener(clickListener);
	}
    
    /**
     * Override the onKeyLongPress(int, KeyEvent) method.
     * 
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                RemoteLog.info(logTag, "onKeyLongPress KEYCODE_BACK");
                return true;
            }
            default: {
                return super.onKeyLongPress(keyCode, event);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        RemoteLog.info(logTag, "onNewIntent");
        // A new intent recomputes the base from the service start time, so the displayed time is
        // correct again.
        startChronometer();
    }

    /**
     * Override the onStop() method to destroy the activity.
     */
    @Override
    protected void onStop() {

        super.onStop();
        RemoteLog.info(logTag, "onStop");

        // Finishing on stop means that leaving the screen, including through back to home, closes
        // it; it comes back through its notification.
        UserActionActivity.this.finish();
    }
	
}
