package com.samsung.sdsc.sdg.android.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Home_BroadcastReceiverTest {

    @Test
    public void theHomeKeyIsNotedWhileTheAppIsInFront() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainMenuActivity main = AppHarness.startToMainMenu();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(List.of(task));

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("flag", app.getSharedPreferences("app", Context.MODE_PRIVATE).getString("flag", ""));

        // With no task reported the key is not noted (the receiver read the first of an empty list).
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().clear().commit();
        shadowOf(manager).setTasks(List.of());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", app.getSharedPreferences("app", Context.MODE_PRIVATE).getString("flag", ""));
    }
}
