/*
 * Base activity that logs each lifecycle callback under a tag, creates a HandlerResultSender
 * session in onCreate and returns it through SessionProvider. A tag set through setLogTag before
 * onCreate is kept, while a blank one is replaced with the class name. goToHome looks up the
 * activities that answer the HOME intent, picks one launcher and starts it by explicit class name.
 * Long presses of MENU are consumed and never reach default handling.
 */
package com.raltetix.rs.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.raltetix.rs.SessionProvider;
import com.raltetix.rs.callback.HandlerResultSender;
import com.raltetix.rs.callback.ResultSender;
import com.raltetix.rs.util.RemoteLog;

import java.util.List;

public abstract class RCAbstractActivity extends Activity implements
        SessionProvider {

    /**
     * Null until onCreate runs, so getSession returns null before then.
     */
    private ResultSender session = null;
    protected final int minApiLevel = 11;

    @Override
    public ResultSender getSession() {
        return session;
    }

    /**
     * Public and mutable, so other classes can read or replace the tag.
     */
    public String logTag = "";
    /**
     * Set to this in onCreate and null before that.
     */
    public Activity activity = null;

    protected final void setLogTag(String tag) {
        logTag = tag;
    }

    /**
     * Assumes at least one activity handles HOME: with an empty list homeLauncher stays null and
     * the log call below throws NullPointerException.
     */
    public void goToHome()
    {
        Intent it = new Intent();
        it.setAction(Intent.ACTION_MAIN);
        it.addCategory(Intent.CATEGORY_HOME);

        PackageManager pmManager = getPackageManager();
        List<ResolveInfo> resolveInfoList = pmManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);

        RemoteLog.info(logTag, "ResolveInfo List : " + resolveInfoList);

        ResolveInfo homeLauncher = null;

        if(resolveInfoList.size() == 1)
        {
            homeLauncher = resolveInfoList.get(0);
        }
        else
        {
            // The loop takes the entry whose package matches this default resolution and otherwise
            // falls back to entry 0. For example, with entries [A, B, C] and ri in package B, i=0
            // sets A, then i=1 matches and breaks with B. If nothing matches, every pass sets A.
            ResolveInfo ri = pmManager.resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY);

            int size =  resolveInfoList.size();
            for(int i=0; i< size ; i++)
            {
                if(resolveInfoList.get(i).activityInfo.packageName.equals(ri.activityInfo.packageName))
                {
                    homeLauncher =  resolveInfoList.get(i);
                    break;
                }
                else
                {
                    homeLauncher =  resolveInfoList.get(0);
                }
            }
        }

        RemoteLog.info(logTag, "Home Launcher : " + homeLauncher.activityInfo.packageName );

        String packageName = homeLauncher.activityInfo.applicationInfo.packageName;
        String className = homeLauncher.activityInfo.name;

        Intent mPackageIntent = new Intent();
        mPackageIntent.setAction(Intent.ACTION_MAIN);
        mPackageIntent.addCategory(Intent.CATEGORY_HOME);

        mPackageIntent.setClassName(packageName, className);
        // Starts the launcher in a new task and keeps it out of the recent tasks list.
        mPackageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_FORWARD_RESULT |
                Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(mPackageIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RemoteLog.verbose(logTag, "onCreate");

        // Runs after the onCreate log above, so that one message still uses the unset tag when no
        // subclass set one.
        if (logTag == null || (logTag != null && logTag.trim().equals("")))
            logTag = getClass().getName();

        activity = this;
        // A new session on every onCreate, so a recreated activity gets a fresh
        // HandlerResultSender rather than the old one.
        session = new HandlerResultSender();
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*
         * Ignore a long press of the MENU key
         */
        if(keyCode == KeyEvent.KEYCODE_MENU && event.isLongPress())
            return true;

        // Every other key, and a short MENU press, goes to the default handling.
        return super.onKeyDown(keyCode, event);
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
