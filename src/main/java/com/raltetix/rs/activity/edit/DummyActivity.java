/*
 * Placeholder screen with a surface view and a progress bar. Its surface events go to a
 * DummySurfaceCallback and its messages to a DummyHideHandler, both built with this activity.
 * Clicks are ignored, back simply finishes, and onDestroy asks the ActivityManager to restart the
 * app's package.
 */
package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;

import com.raltetix.rtc.lib.scn.R;

public class DummyActivity extends Activity implements View.OnClickListener {
	SurfaceView surfaceView;
	ProgressBar progressBar;
	Handler handler = new DummyHideHandler(this);

	private DummyActivity selfRef;

	private SurfaceHolder.Callback surfaceCallback;

	public void onBackPressed() {
		finish();
	}

	public void onClick(View view) {
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selfRef = this;
		setContentView(R.layout.rs_dummy);
		surfaceView = (SurfaceView) findViewById(R.id.surface);
		progressBar = ((ProgressBar) findViewById(R.id.progcircle));
		surfaceCallback = new DummySurfaceCallback(this);
		// The callback is registered after the views are found, so surface creation and
		// destruction are reported from here on.
		this.surfaceView.getHolder().addCallback(this.surfaceCallback);
	}

	public void onDestroy() {
		super.onDestroy();
		((ActivityManager) getSystemService("activity"))
				.restartPackage(getPackageName());
	}

	public void onResume() {
		super.onResume();
	}

}
