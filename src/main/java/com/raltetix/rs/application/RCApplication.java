/*
 * Application subclass that decides at start-up whether RemoteLog output is on, and logs each
 * lifecycle callback through it. Logging stays on unless the app's package name exactly equals an
 * entry of excludedPackages.
 */
package com.raltetix.rs.application;

import android.app.Application;
import android.content.res.Configuration;

import com.raltetix.rs.util.RemoteLog;

public class RCApplication extends Application {
    /**
     * Tag of RCApplication
     **/
    private final String tag = "RCApplication";

    /**
     * Exception list. If the package name of this app matches one of these, logging is turned off.
     */
    private final String[] excludedPackages = {"com.raltetix.rs.activity.ntt", "com.raltetix.rs.activity.ntt2"};

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RemoteLog.verbose(tag, "onConfigurationChanged");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        boolean isIncluded = true;
        // The match is exact and case-sensitive: com.raltetix.rs.activity.ntt is excluded, while
        // com.raltetix.rs.activity.ntt3 keeps logging.
        for (String excludedPackage : excludedPackages) {
            if (getPackageName().equals(excludedPackage)) {
                isIncluded = false;
                break;
            }
        }

        // Set before the first verbose call, so an excluded package does not log even its own
        // onCreate.
        RemoteLog.setEnabled(isIncluded);
        RemoteLog.verbose(tag, "onCreate");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        RemoteLog.verbose(tag, "onLowMemory");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        RemoteLog.verbose(tag, "onTerminate");
    }
}
