package com.samsung.sdsc.sdg.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.SettingActivity;
import com.samsung.sdsc.sdg.android.activity.systemsetting.PullMessageActivity;
import com.samsung.sdsc.sdg.android.log.SSDataBaseUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SmartSystemServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** The service as it polls at one of the hours it checks (10:xx or 15:xx). */
    public static class AtPushTime extends SmartSystemService {
        @Override
        public boolean checkPushTime() {
            return true;
        }
    }

    private int count(Uri uri) {
        try (Cursor rows = app.getContentResolver().query(uri, null, null, null, null)) {
            return rows.getCount();
        }
    }

    @Test
    public void newPushMessagesAreStoredAndNotifiedAndTheNotificationOpensThem() throws Exception {
        MainMenuActivity main = AppHarness.startToMainMenu();
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(SmartSystemService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(AtPushTime.class, start).create();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 200 && shadowOf(manager).size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Notification first = shadowOf(manager).getNotification(1001);
        assertEquals("服务通知", shadowOf(first).getContentTitle());
        assertEquals("活动消息", shadowOf(shadowOf(manager).getNotification(1002)).getContentTitle());
        assertEquals(2, count(SSDataBaseUtil.URI_PULLMESSAGE));

        Intent tap = shadowOf(first.contentIntent).getSavedIntent();
        Activity messages = Robolectric.buildActivity(PullMessageActivity.class, tap).setup().get();
        assertEquals("file:///android_asset/www/sub_pages/10_7_message.html",
                shadowOf((android.webkit.WebView) messages.findViewById(R.id.cordovaview_sub)).getLastLoadedUrl());
        String list = AppHarness.exec(messages, R.id.cordovaview_sub, "SystemSettingPlugin", "loadpullmessagedata", "[]");
        assertTrue(list, list.contains("各服务中心周末照常营业") && list.contains("手机电池更换享8折优惠"));
    }

    /** Main menu, its gear, and back: the settings screen is left (destroyed). */
    private static MainMenuActivity visitSettings() throws Exception {
        MainMenuActivity main = AppHarness.startToMainMenu();
        main.findViewById(R.id.button_menusetting).performClick();
        Robolectric.buildActivity(SettingActivity.class, AppHarness.awaitStarted(main, 15000)).setup()
                .pause().stop().destroy();
        return main;
    }

    @Test
    public void theRunsLogsAreUploadedWhenTheMainMenuIsLeftAndThenDeleted() throws Exception {
        MainMenuActivity main = visitSettings();
        try (Cursor page = app.getContentResolver().query(SSDataBaseUtil.URI_PAGE, null, null, null, null)) {
            assertTrue(page.moveToLast());
            assertEquals("ST030", page.getString(page.getColumnIndexOrThrow(SSDataBaseUtil.PAGE_NUMBER)));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d H:m:s.S");
            long start = format.parse(page.getString(page.getColumnIndexOrThrow(SSDataBaseUtil.PAGE_START_DATE))).getTime();
            long end = format.parse(page.getString(page.getColumnIndexOrThrow(SSDataBaseUtil.PAGE_END_DATE))).getTime();
            assertTrue(start + " to " + end, end >= start && end - start <= 61000);
        }

        int uploads = AppHarness.backend().records("log").size();
        ServiceController<SmartSystemService> service =
                Robolectric.buildService(SmartSystemService.class, shadowOf(main).getNextStartedService()).create();
        // the run goes on: the page's network type goes into this run's row
        AppHarness.exec(main, R.id.cordovaview, "FromMainMenuToSubMenu", "networkstatus", "[\"wifi\"]");
        // then the main menu is left: the run ends
        main.finish();
        Instrumentation exit = new Instrumentation();
        exit.callActivityOnPause(main);
        exit.callActivityOnStop(main);
        exit.callActivityOnDestroy(main);
        service.withIntent(shadowOf(main).getNextStartedService()).startCommand(0, 2);
        for (int i = 0; i < 200 && count(SSDataBaseUtil.URI_PAGE) > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Object> logs = AppHarness.backend().records("log");
        assertEquals(uploads + 1, logs.size());
        Map<?, ?> upload = (Map<?, ?>) logs.get(logs.size() - 1);
        assertEquals("ST030", ((Map<?, ?>) ((List<?>) upload.get("pageLogBeens")).get(0)).get("page_number"));
        Map<?, ?> run = (Map<?, ?>) ((List<?>) upload.get("runningLogBeens")).get(0);
        assertEquals("APP/wifi", run.get("running_type") + "/" + run.get("internet_type"));
        assertEquals(0, count(SSDataBaseUtil.URI_PAGE));
        assertEquals(0, count(SSDataBaseUtil.URI_RUNNING));
    }

    /** A log table that stores nothing. */
    public static class RefusingProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public String getType(Uri uri) { return null; }
    }

    @Test
    public void aPageLogThatCannotBeStoredIsRecordedAsAnErrorAndAnErrorThatCannotBeStoredIsDropped() throws Exception {
        Robolectric.buildContentProvider(RefusingProvider.class).create(SSDataBaseUtil.authorities_PAGE);
        visitSettings();
        try (Cursor error = app.getContentResolver().query(SSDataBaseUtil.URI_ERROR, null, null, null, null)) {
            assertTrue(error.moveToLast());
            assertEquals("ST030", error.getString(error.getColumnIndexOrThrow(SSDataBaseUtil.ERROR_PAGE_NUMBER)));
        }
        Robolectric.buildContentProvider(RefusingProvider.class).create(SSDataBaseUtil.authorities_ERROR);
        visitSettings();
    }
}
