package com.samsung.sdsc.sdg.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.log.SSDataBaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    @Test
    public void networkStatusFromThePageIsWrittenIntoThisRunsLogRow() throws Exception {
        MainMenuActivity main = AppHarness.startToMainMenu();
        AppHarness.exec(main, R.id.cordovaview, "FromMainMenuToSubMenu", "networkstatus", "[\"wifi\"]");

        Context app = RuntimeEnvironment.getApplication();
        String id = app.getSharedPreferences("sslog", 0).getString("running_log_id", "");
        try (Cursor run = app.getContentResolver().query(SSDataBaseUtil.URI_RUNNING, null, "_id=?",
                new String[] { id }, null)) {
            assertTrue(run.moveToFirst());
            assertEquals("wifi", run.getString(run.getColumnIndexOrThrow(SSDataBaseUtil.INTERNET_TYPE)));
        }
    }
}
