package com.samsung.sdsc.sdg.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;

import com.raltetix.rs.activity.edit.DummyActivity;
import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.repairinfo.RepairInfoSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens that nothing in the app opens still come up with the page or views they show. */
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

    @Test
    public void dummyShowsItsProgressOverASurface() {
        DummyActivity dummy = Robolectric.buildActivity(DummyActivity.class).setup().get();
        assertEquals(View.VISIBLE, dummy.findViewById(com.raltetix.rtc.lib.scn.R.id.progcircle).getVisibility());
        assertTrue(dummy.findViewById(com.raltetix.rtc.lib.scn.R.id.surface) instanceof SurfaceView);
    }
}
