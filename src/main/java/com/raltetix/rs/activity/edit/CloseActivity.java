/*
 * Session-end screen: it shows the session start time, the close time and the elapsed duration
 * from SupportService, plus SupportService.lastActionTime formatted by
 * AppContext.formatPacketSize. One click listener serves both the restart/reconnect button and the
 * end button. closeTime is stamped on the first showCloseInfo after each pause, because onPause
 * and requestKillProcess reset it to zero. The static instance and CoreVariables.isClosePage tell
 * other code the screen is up, and IntroActivity routes back here while isClosePage is true.
 */
package com.raltetix.rs.activity.edit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.channel.RcChannel;
import com.raltetix.rs.service.SupportService;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;
import com.raltetix.rtc.lib.scn.R;

public class CloseActivity extends RCAbstractActivity{
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no close screen exists.
	 */
	public static Context instance = null;
	ProgressBar progressBar;
	Button restartButton;
	static String closeGuid = null;
	/**
	 * Zero means no close time has been stamped yet.
	 */
	private long closeTime = 0L;
	private View.OnClickListener clickListener = new CloseClickListener(this);
	public Handler hideHandler = new CloseHideHandler(this);
	int counter = 0;

	/**
	 * Starts a new CloseGuidThread on every call, with no check for one already running.
	 */
	protected static void startGuidThread() {
		new CloseGuidThread().start();
	}

    private void showCloseInfo() {
        TextView durationView;
        String duration;
        // The close time is stamped only once, so a new intent without a pause in between keeps
        // the original time.
        if (this.closeTime == 0L) {
        	this.closeTime = System.currentTimeMillis();
        }
      ((TextView) findViewById(R.id.starttime)).setText(AppContext.formatTime(SupportService.startTimeMillis));
      ((TextView) findViewById(R.id.closetime)).setText(AppContext.formatTime(this.closeTime));
      durationView = (TextView) findViewById(R.id.durationtime);
      // A zero start time means no start was recorded. The duration then shows 00:00:00 instead of
      // the time elapsed since the epoch.
      if (SupportService.startTimeMillis == 0L) {
        duration = String.format("%02d:%02d:%02d", new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) });
      }else{
	  long elapsed = this.closeTime - SupportService.startTimeMillis;
	          // Hours come from the raw elapsed count, so they are not capped at 23; 3,725,000 ms
	          // gives 1.
	          int hours = (int)elapsed / 1000 / 60 / 60;
		        	 // For 3,725,000 ms, minutes are 62 % 60 = 2 and seconds are 3725 % 60 = 5, so
		        	 // the text reads 01:02:05.
		        	 int minutes = (int)(elapsed / 60000 % 60);
		        	 int seconds = (int)(elapsed / 1000 % 60);
		        	 duration = String.format("%02d:%02d:%02d", new Object[] { hours, minutes, seconds });
      }
      durationView.setText(duration);
   	((TextView) findViewById(R.id.usedpacket)).setText(AppContext.formatPacketSize(SupportService.lastActionTime));
    	// The button reads "reconnect" only when RcChannel.reconnectEnabled allows it.
    	if (RcChannel.reconnectEnabled)
    		this.restartButton.setText(R.string.rs_reconnect);
    	else
    		this.restartButton.setText(R.string.rs_restart);
    	// The spinner is hidden only after every field has been filled.
    	this.progressBar.setVisibility(View.GONE);
    	closeGuid = null;
	}

  /**
   * Closes the preview, primary and secondary activities, of which only the secondary reference is
   * cleared. It then sets isExitCommand and leaves either to WindowIntroActivity or through the
   * return action.
   */
  final void requestKillProcess()
  {
    this.closeTime = 0L;
    CoreVariables.isClosePage = false;
    RemoteLog.info(this.logTag, "requestKillProcess");
    if (PreviewActivity.getInstance() != null) {
      PreviewActivity.getInstance().finish();
    }
    if (AppContext.primaryActivity != null) {
      AppContext.primaryActivity.finish();
    }
    if (AppContext.secondaryActivity != null)
    {
      AppContext.secondaryActivity.finish();
      AppContext.secondaryActivity = null;
    }

    CoreVariables.isExitCommand = true;
    Intent intent;
    // returnToWindowIntro is one-shot: it is cleared as soon as it has been used.
    if (CoreVariables.returnToWindowIntro)
    {
      intent = new Intent(this, WindowIntroActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      CoreVariables.returnToWindowIntro = false;
      finish();
    }
    else
    {
      intent = new Intent();
      intent.setAction("com.samsung.sdsc.sdg.android.VP_RETURN_ACTION");
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      try
      {
        // If nothing handles the return action, the stack trace is printed and the activity still
        // finishes.
        startActivity(intent);
      }
      catch (ActivityNotFoundException e)
      {
        e.printStackTrace();
      }
      finish();
    }
  }

  @Override
  public final void goToHome()
  {
    Intent intent = new Intent();
    intent.setAction("android.intent.action.MAIN");
    intent.addCategory("android.intent.category.HOME");
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT
        | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    startActivity(intent);
  }

  /**
   * Back runs the same shutdown path as requestKillProcess, not a plain finish.
   */
  public void onBackPressed()
  {
    RemoteLog.info(this.logTag, "onBackPressed");
    requestKillProcess();
  }

  public void onCreate(Bundle savedInstanceState)
  {
    setLogTag("CloseActivity");
    super.onCreate(savedInstanceState);
    RemoteLog.info(this.logTag, "onCreate");
    setContentView(R.layout.rs_close);
    instance = this;
    this.progressBar = ((ProgressBar)findViewById(R.id.progresscircle));
    this.restartButton = ((Button)findViewById(R.id.restart));
    this.restartButton.setOnClickListener(this.clickListener);
    findViewById(R.id.end).setOnClickListener(this.clickListener);
    CoreVariables.isClosePage = true;

      showCloseInfo();
  }



  public void onDestroy()
  {
    super.onDestroy();
    instance = null;
  }

  /**
   * Refreshes the figures; the close time survives unless a pause has reset it.
   */
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    RemoteLog.info(this.logTag, "onNewIntent");

      showCloseInfo();
  }

  protected void onPause()
  {
    super.onPause();
    RemoteLog.info(this.logTag, "onPause");
    // Reset so the next showCloseInfo after returning stamps a new close time.
    this.closeTime = 0L;
  }



  public void onResume()
  {
    super.onResume();
    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    // Any preview screen still open is closed every time this screen resumes.
    if (PreviewActivity.getInstance() != null)
      PreviewActivity.getInstance().finish();
  }
}
