/*
 * Base tab activity that fixes screen orientation by API level, creates a HandlerResultSender
 * session in onCreate and logs each lifecycle callback under a tag. The tag falls back to the
 * class name when blank, and here this happens before the first log. getSession from
 * SessionProvider is left to concrete subclasses.
 */
package com.raltetix.rs.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.raltetix.rs.SessionProvider;
import com.raltetix.rs.callback.HandlerResultSender;
import com.raltetix.rs.callback.ResultSender;
import com.raltetix.rs.util.RemoteLog;

public abstract class RCAbstractTabActivity extends TabActivity implements SessionProvider {

    private ResultSender session = null;
    protected final int minApiLevel = 11;

    protected String logTag = "";

    /**
     * Reads the running platform's API level and logs it on each call; onCreate calls it twice.
     */
    private int getSdkVersion() {
        RemoteLog.verbose(logTag, "getSDKVersion : " + Build.VERSION.SDK_INT);
        return Build.VERSION.SDK_INT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (logTag == null || (logTag != null && logTag.trim().equals("")))
            logTag = getClass().getName();

        RemoteLog.verbose(logTag, "onCreate");

        // Sensor-based orientation on API 11 to 13, portrait otherwise
        if (getSdkVersion() >= minApiLevel && getSdkVersion() < 14) {
            // For example, API 12 rotates with the sensor, while API 10 or 21 is locked to
            // portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Created before super.onCreate and replaced whenever the activity is recreated.
        session = new HandlerResultSender();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        RemoteLog.verbose(logTag, "onBackPressed");
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        RemoteLog.verbose(logTag, "onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        RemoteLog.verbose(logTag, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        RemoteLog.verbose(logTag, "onPause");
        super.onPause();
    }

    @Override
    protected void onRestart() {
        RemoteLog.verbose(logTag, "onRestart");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        RemoteLog.verbose(logTag, "onResume");
        super.onResume();
    }

    @Override
    protected void onStart() {
        RemoteLog.verbose(logTag, "onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        RemoteLog.verbose(logTag, "onStop");
        super.onStop();
    }
}
