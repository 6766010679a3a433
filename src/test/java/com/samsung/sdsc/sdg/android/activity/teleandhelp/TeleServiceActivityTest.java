package com.samsung.sdsc.sdg.android.activity.teleandhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.log.SSDataBaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TeleServiceActivityTest {

    @Test
    public void withoutTheRemoteSupportAppTheServiceIsLoggedAndTheDownloadIsOffered() throws Exception {
        MainMenuActivity main = AppHarness.startToMainMenu();
        AppHarness.exec(main, R.id.cordovaview, "FromMainMenuToSubMenu", "teleservice", "[]");
        Activity tele = AppHarness.follow(main);
        assertEquals("file:///android_asset/www/sub_pages/9_teleservie.html",
                shadowOf((WebView) tele.findViewById(R.id.cordovawebview_sub)).getLastLoadedUrl());

        // the remote-support app is not installed: starting it fails
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        AppHarness.exec(tele, R.id.cordovawebview_sub, "TeleserviePulgin", "startteleservie", "[]");
        shadowOf(Looper.getMainLooper()).idle();

        try (Cursor log = app.getContentResolver().query(SSDataBaseUtil.URI_SERVICE, null,
                "service_page_number=? and service_type=? and service_call_group=?",
                new String[] { "ST028", "CALL", "10" }, null)) {
            assertEquals(1, log.getCount());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_alert_info)).getText().toString().contains("下载安装软件"));
        shadowOf(app).checkActivities(false); // a browser opens the link
        dialog.findViewById(R.id.ib_button_ok).performClick();
        Intent download = shadowOf(tele).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.example", download.getDataString());
        assertFalse(dialog.isShowing());
    }
}
