package com.samsung.sdsc.sdg.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;

import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the settings and system tests: the settings screen, its pages, and the hint dialog. */
public class SettingsSteps {

    /** Main menu, its gear, then the settings page action that opens a screen; returns that screen. */
    public static Activity openFromSettings(String action) throws Exception {
        MainMenuActivity main = AppHarness.startToMainMenu();
        main.findViewById(R.id.button_menusetting).performClick();
        Activity setting = AppHarness.follow(main);
        AppHarness.exec(setting, R.id.cordova_sub, "SystemSettingPlugin", action, "[]");
        return AppHarness.follow(setting);
    }

    /** Runs the looper (and waits for background threads) until a hint dialog shows; returns its message. */
    public static String awaitHint() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String hint = hint();
            if (hint != null) {
                return hint;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no hint dialog");
    }

    /** The message of the hint dialog now showing, or null. */
    public static String hint() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null || !dialog.isShowing() ? null
                : (TextView) dialog.findViewById(R.id.popupWindowHintContent);
        return content == null ? null : content.getText().toString();
    }

    /** Closes the hint dialog with its button. */
    public static void closeHint() {
        ShadowDialog.getLatestDialog().findViewById(R.id.sj_popupWindowCanelBtn).performClick();
    }

}
