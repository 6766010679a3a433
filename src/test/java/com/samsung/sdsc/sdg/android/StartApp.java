package com.samsung.sdsc.sdg.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.samsung.sdsc.sdg.android.activity.LoadingActivity;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, run by name (README): starts the stand-in backend, starts the launcher, runs the
 * looper until the main menu is up and prints each screen it passed. A posted update notification is
 * tapped, and the screen it opens is printed too. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHarness.backend();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        System.out.println("SCREEN " + AppHarness.describe(loading));
        Intent next = AppHarness.awaitStarted(loading, 15000);
        if (next == null) {
            System.out.println("SCREEN " + AppHarness.describe(loading) + " (the version server did not answer)");
            return;
        }
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
        System.out.println("SCREEN " + AppHarness.describe(main));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("NOTIFICATION " + notification.tickerText);
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            Class<?> screen = Class.forName(tap.getComponent().getClassName());
            android.app.Activity opened = Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), tap)
                    .setup().get();
            Thread.sleep(2000);
            System.out.println("SCREEN " + AppHarness.describe(opened));
        }
    }
}
