package com.samsung.sdsc.sdg.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.repairinfo.RepairInfoSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens that nothing in the app opens still come up with the page they load. */
@RunWith(RobolectricTestRunner.class)
public class UnroutedScreensTest {

    @Test
    public void buttonStartLoadingAndRepairInfoSearchShowTheirPages() {
        Activity loading = Robolectric.buildActivity(ButtonStartLoadingActivity.class).setup().get();
        assertEquals("file:///android_asset/www/loading.html",
                shadowOf((WebView) loading.findViewById(R.id.cordovaview_loading)).getLastLoadedUrl());

        String page = "about:blank";
        Activity repair = Robolectric.buildActivity(RepairInfoSearchActivity.class,
                new Intent().putExtra("url", page)).setup().get();
        assertEquals(page, shadowOf((WebView) repair.findViewById(R.id.JqmHybridWebViewSub)).getLastLoadedUrl());
    }
}
