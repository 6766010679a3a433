package com.samsung.sdsc.sdg.android.activity;

import static com.samsung.sdsc.sdg.android.AppHarness.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.webkit.WebView;

import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.SettingsSteps;
import com.samsung.sdsc.sdg.android.activity.systemsetting.ContactUsActivity;
import com.samsung.sdsc.sdg.android.activity.systemsetting.EvaluateActivity;
import com.samsung.sdsc.sdg.android.activity.systemsetting.FunctionActivity;
import com.samsung.sdsc.sdg.android.activity.systemsetting.ProtocolActivity;
import com.samsung.sdsc.sdg.android.activity.systemsetting.PullMessageActivity;
import com.samsung.sdsc.sdg.android.activity.systemsetting.RegisterActivity;
import com.samsung.sdsc.sdg.android.activity.systemsetting.SystemUpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private static final String PAGES = "file:///android_asset/www/sub_pages/";

    @Test
    public void theSwitchesAreStoredAndReadBackAndTheRowsOpenTheirScreens() throws Exception {
        MainMenuActivity main = AppHarness.startToMainMenu();
        main.findViewById(R.id.button_menusetting).performClick();
        Activity setting = AppHarness.follow(main);
        assertEquals(PAGES + "10_setting_android.html", page(setting, R.id.cordova_sub));

        AppHarness.exec(setting, R.id.cordova_sub, "SystemSettingPlugin", "pushmessage", "[\"OFF\"]");
        AppHarness.exec(setting, R.id.cordova_sub, "SystemSettingPlugin", "callapp", "[\"OFF\"]");
        AppHarness.exec(setting, R.id.cordova_sub, "SystemSettingPlugin", "voiceprompt", "[\"OFF\"]");
        AppHarness.exec(setting, R.id.cordova_sub, "SystemSettingPlugin", "speaker", "[\"ON\"]");
        SharedPreferences settings = setting.getSharedPreferences("usersettings", Context.MODE_PRIVATE);
        assertEquals("OFF", settings.getString("callinterceptstatus", null));
        assertEquals("OFF", settings.getString("voicepromptstatus", null));
        assertEquals("ON", settings.getString("speakerstatus", null));
        assertEquals(AudioManager.MODE_NORMAL, ((AudioManager) setting.getSystemService(Context.AUDIO_SERVICE)).getMode());
        Thread.sleep(1200); // the plugin drops a call within 1.2 s of the last
        String list = AppHarness.exec(setting, R.id.cordova_sub, "SystemSettingPlugin", "getusersettingstatus", "[]");
        assertTrue(list, list.contains("<li class=\"switch_on switch_off\" id=\"pushmessage\" >"));

        Object[][] rows = {
                { "evaluate", EvaluateActivity.class, "10_2_evaluate.html" },
                { "protocol", ProtocolActivity.class, "10_5_protocol.html" },
                { "systemupdate", SystemUpdateActivity.class, "10_3_system_setting.html" },
                { "contactus", ContactUsActivity.class, "10_4_system_us.html" },
                { "function", FunctionActivity.class, "10_6_function.html" },
                { "pullmessage", PullMessageActivity.class, "10_7_message.html" },
                { "register", RegisterActivity.class, "register.html" } };
        for (Object[] row : rows) {
            Thread.sleep(1200);
            AppHarness.exec(setting, R.id.cordova_sub, "SystemSettingPlugin", (String) row[0], "[]");
            AppHarness.exec(setting, R.id.cordova_sub, "SystemSettingPlugin", (String) row[0], "[]"); // a double tap opens one screen
            Intent next = shadowOf(setting).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            assertNull(shadowOf(setting).getNextStartedActivity());
            if (row[1] != SystemUpdateActivity.class) { // its version check answers at once: SystemUpdateActivityTest
                Activity screen = Robolectric.buildActivity(((Class<?>) row[1]).asSubclass(Activity.class), next).setup().get();
                assertEquals(PAGES + row[2], page(screen, R.id.cordovaview_sub));
            }
        }
    }

    @Test
    public void contactUsWritesAMail() throws Exception {
        Activity contact = SettingsSteps.openFromSettings("contactus");
        assertEquals(PAGES + "10_4_system_us.html", page(contact, R.id.cordovaview_sub));
        AppHarness.exec(contact, R.id.cordovaview_sub, "SystemSettingPlugin", "sendemail", "[]");
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void aPageCanShowAHint() throws Exception {
        Activity function = SettingsSteps.openFromSettings("function");
        AppHarness.exec(function, R.id.cordovaview_sub, "ShowDialogPulgin", "showdialog", "[\"请先选择产品\"]");
        assertEquals("请先选择产品", SettingsSteps.hint());
    }
}
