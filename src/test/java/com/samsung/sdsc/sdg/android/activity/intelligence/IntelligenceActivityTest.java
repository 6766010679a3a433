package com.samsung.sdsc.sdg.android.activity.intelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IntelligenceActivityTest {

    @Test
    public void chatPageLoadsBehindTheLoadingDialogAndAFailureShowsTheErrorDialog() throws Exception {
        MainMenuActivity main = AppHarness.startToMainMenu();
        AppHarness.exec(main, R.id.cordovaview, "FromMainMenuToSubMenu", "intelligence", "[]");
        Activity chat = AppHarness.follow(main);
        WebView view = (WebView) chat.findViewById(R.id.intelligence_view);
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://chat.vendor.example/smartchat/mobilechat?name=dianbo_"));

        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("正在加载信息......", ((TextView) loading.findViewById(R.id.ShowProgressBarUtil)).getText().toString());
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageFinished(view, url);
        assertFalse(loading.isShowing());

        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", shadowOf(error).getMessage().toString());
    }
}
