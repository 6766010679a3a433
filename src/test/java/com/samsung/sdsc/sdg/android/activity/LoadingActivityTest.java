package com.samsung.sdsc.sdg.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.systemsetting.SystemUpdateActivity;
import com.samsung.sdsc.sdg.android.data.VersionData;
import com.samsung.sdsc.sdg.android.log.SSDataBaseUtil;
import com.samsung.sdsc.sdg.android.util.HtmlUrlUtil;

import org.apache.cordova.CordovaWebView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void resetVersion() {
        System.clearProperty("stub.verCode");
    }

    private Intent startToMainMenu() throws Exception {
        AppHarness.backend();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = AppHarness.awaitStarted(loading, 15000);
        assertNotNull("LoadingActivity never left the loading screen", next);
        return next;
    }

    @Test
    public void startRegistersTheDeviceLogsTheRunAndOpensTheMainMenuWithTheVersion() throws Exception {
        Intent next = startToMainMenu();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("display", next.getStringExtra("showdialog"));
        assertEquals(1, ((VersionData) next.getSerializableExtra(LoadingActivity.VERSION_DATA)).getNewVercode());

        try (Cursor device = app.getContentResolver().query(SSDataBaseUtil.URI_DEVICE, null, null, null, null)) {
            assertEquals(1, device.getCount());
        }
        String id = app.getSharedPreferences("sslog", 0).getString("running_log_id", "");
        try (Cursor run = app.getContentResolver().query(SSDataBaseUtil.URI_RUNNING, null, "_id=?",
                new String[] { id }, null)) {
            assertTrue(run.moveToFirst());
            assertEquals("APP", run.getString(run.getColumnIndexOrThrow("running_type")));
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("V1.0", ((TextView) main.findViewById(R.id.text_version)).getText().toString());
        CordovaWebView page = (CordovaWebView) main.findViewById(R.id.cordovaview);
        assertEquals(HtmlUrlUtil.MAINMENU_URL, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void newerVersionPostsTheUpdateNotificationThatOpensSystemUpdate() throws Exception {
        System.setProperty("stub.verCode", "2");
        startToMainMenu();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SystemUpdateActivity.class.getName(), tap.getComponent().getClassName());

        SystemUpdateActivity update = Robolectric.buildActivity(SystemUpdateActivity.class, tap).setup().get();
        CordovaWebView page = (CordovaWebView) update.findViewById(R.id.cordovaview_sub);
        String shown = null;
        for (int i = 0; i < 100 && (shown == null || !shown.startsWith("javascript:")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(page).getLastLoadedUrl();
        }
        assertEquals("javascript:setNewVersionName('1.0')", shown);
    }

    @Test
    public void withoutNetworkTheDialogOffersSettingsOrExit() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        AppHarness.trapExit();
        try {
            LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("网络连接错误", ((TextView) dialog.findViewById(R.id.msg)).getText().toString());

            // 设置: Wi-Fi is off, so its settings open, then the app ends
            AppHarness.ExitCalled exit = clickExpectingExit((Button) dialog.findViewById(R.id.positivBtn));
            assertEquals(0, exit.status);
            assertEquals("android.settings.WIFI_SETTINGS", shadowOf(loading).getNextStartedActivity().getAction());
            assertFalse(dialog.isShowing());

            // 退出: the app ends
            assertEquals(0, clickExpectingExit((Button) dialog.findViewById(R.id.nagtiveBtn)).status);
            assertEquals(null, app.getSharedPreferences("sslog", 0).getString("running_log_id", null));
        } finally {
            System.setSecurityManager(null);
        }
    }

    private static AppHarness.ExitCalled clickExpectingExit(Button button) {
        try {
            button.performClick();
        } catch (AppHarness.ExitCalled e) {
            return e;
        }
        throw new AssertionError("the app did not exit");
    }
}
