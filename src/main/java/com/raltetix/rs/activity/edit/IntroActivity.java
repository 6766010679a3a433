/*
 * Launch router with no layout: it picks the next screen from the launch intent and global flags,
 * starts it and finishes immediately. The checks run in order: launch type, server address, the
 * exit extra, the close-page flag, and otherwise a plain AutoConnActivity.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.os.Bundle;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;

public class IntroActivity extends RCAbstractActivity {

	public void onCreate(Bundle savedInstanceState) {
		setLogTag("IntroActivity");
		super.onCreate(savedInstanceState);

		RemoteLog.info(this.logTag, "onCreate");
		Intent intent = new Intent(this, AutoConnActivity.class);
		// With a launch type, the type, serveraddr and conncode extras are forwarded and
		// launchedWithType is recorded.
		if (AppContext.hasLaunchType(this)) {
			CoreVariables.launchedWithType = true;
			intent.putExtra("type", getIntent().getStringExtra("type"));
			intent.putExtra("serveraddr", getIntent().getStringExtra("serveraddr"));
			intent.putExtra("conncode", getIntent().getStringExtra("conncode"));
			startActivity(intent);
			finish();
		} else if (AppContext.hasServerAddress(this)) {
			intent =  new Intent(this, AutoConnActivity.class);
			intent.putExtra("serveraddr", getIntent().getStringExtra("serveraddr"));
			intent.putExtra("conncode", getIntent().getStringExtra("conncode"));
			startActivity(intent);
			finish();
		} else {
			// The exit extra defaults to false and is passed on as true, together with
			// isExitCommand.
			if ((getIntent().getExtras() != null)
					&& (getIntent().getExtras().getBoolean("exit", false))) {
				CoreVariables.isExitCommand = true;
				intent = new Intent(this, AutoConnActivity.class);
				intent.putExtra("exit", true);
				startActivity(intent);
				finish();
				return;
			}
			// While the close page is flagged, the existing CloseActivity is brought back through
			// CLEAR_TOP.
			if (CoreVariables.isClosePage) {
				intent =  new Intent(this, CloseActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else {
				intent =  new Intent(this, AutoConnActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * A repeat launch only logs; it does not route again.
	 */
	public void onNewIntent(Intent intent) {
		RemoteLog.info(this.logTag, "onNewIntent");
	}

}
