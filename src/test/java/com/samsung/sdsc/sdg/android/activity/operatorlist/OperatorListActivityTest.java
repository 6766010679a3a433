package com.samsung.sdsc.sdg.android.activity.operatorlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OperatorListActivityTest {

    @Test
    public void anOperatorIsDialledWithItsExtension() throws Exception {
        MainMenuActivity main = AppHarness.startToMainMenu();
        AppHarness.exec(main, R.id.cordovaview, "FromMainMenuToSubMenu", "operatorlist", "[]");
        Activity list = AppHarness.follow(main);
        assertEquals("file:///android_asset/www/sub_pages/7_operator_list.html",
                shadowOf((WebView) list.findViewById(R.id.cordovaview_sub)).getLastLoadedUrl());

        AppHarness.exec(list, R.id.cordovaview_sub, "TelandSMSPlugin", "extensiontel", "[\"4000000000\",\"2\"]");
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        assertEquals("4000000000,2", call.getData().getSchemeSpecificPart());
    }
}
