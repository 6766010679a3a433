package com.samsung.sdsc.sdg.android.activity.systemsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.SettingsSteps;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemUpdateActivityTest {

    @After
    public void resetVersion() {
        System.clearProperty("stub.verCode");
    }

    /** The update screen, once the server's version has reached its page. */
    private static Activity updateScreen() throws Exception {
        Activity update = SettingsSteps.openFromSettings("systemupdate");
        WebView page = (WebView) update.findViewById(R.id.cordovaview_sub);
        for (int i = 0; i < 200 && !String.valueOf(page.getUrl()).startsWith("javascript:"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("javascript:setNewVersionName('1.0')", page.getUrl());
        return update;
    }

    @Test
    public void theCurrentVersionIsShownAndCheckingSaysItIsTheLatest() throws Exception {
        Activity update = updateScreen();
        String shown = AppHarness.exec(update, R.id.cordovaview_sub, "SystemSettingPlugin", "getversionname", "[]");
        assertTrue(shown, shown.contains("1.0"));
        Thread.sleep(1200); // the plugin drops calls 1.2 s apart
        AppHarness.exec(update, R.id.cordovaview_sub, "SystemSettingPlugin", "checkupdateversion", "[]");
        assertEquals("当前已是最新版本！", SettingsSteps.hint());
    }

    @Test
    public void aNewerVersionOpensItsDownloadLink() throws Exception {
        System.setProperty("stub.verCode", "2");
        Activity update = updateScreen();
        AppHarness.exec(update, R.id.cordovaview_sub, "SystemSettingPlugin", "checkupdateversion", "[]");
        Intent download = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.example/sdg.apk", download.getDataString());
    }

    @Test
    public void onlyBackLeavesTheScreenAndOpensTheMainMenuOnce() throws Exception {
        Activity update = updateScreen();
        for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
            update.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_VOLUME_UP));
        }
        assertFalse(update.isFinishing());
        for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
            update.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        assertTrue(update.isFinishing());
        assertEquals(MainMenuActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(update).getNextStartedActivity());
    }
}
