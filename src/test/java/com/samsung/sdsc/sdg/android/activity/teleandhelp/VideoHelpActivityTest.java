package com.samsung.sdsc.sdg.android.activity.teleandhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.activity.edit.WindowIntroActivity;
import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.log.SSDataBaseUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoHelpActivityTest {

    @After
    public void clearPages() {
        CoreVariables.isWindowPage = CoreVariables.isClosePage = CoreVariables.isIntroPage = false;
    }

    private static VideoHelpActivity openVideoHelp() throws Exception {
        Activity main = AppHarness.startToMainMenu();
        AppHarness.exec(main, R.id.cordovaview, "FromMainMenuToSubMenu", "videohelp", "[]");
        return (VideoHelpActivity) AppHarness.follow(main);
    }

    @Test
    public void theMainMenuOpensVideoHelpWhichStoresTheServerAndSendsTheUserOn() throws Exception {
        VideoHelpActivity help = openVideoHelp();
        assertEquals("file:///android_asset/www/sub_pages/8_videohelp.html", AppHarness.page(help, R.id.cordova_webview_sub));
        SharedPreferences rs = help.getSharedPreferences(CoreVariables.RS_KEY_SHAREDNAME, Context.MODE_PRIVATE);
        assertEquals("v.remote-help.example", rs.getString(CoreVariables.RS_KEY_SERVER, null));
        assertEquals(8443, rs.getInt(CoreVariables.RS_KEY_PORT, 0));
        assertTrue(rs.getBoolean(CoreVariables.RS_KEY_ISSSL, false));

        // the SDK comes back while its window page is open
        CoreVariables.isWindowPage = true;
        help.onNewIntent(new Intent("com.samsung.sdsc.sdg.android.VP_RETURN_ACTION"));
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(WindowIntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(help.isFinishing());
    }

    @Test
    public void theApplicationFormsProductPickerAnswersThePage() throws Exception {
        VideoHelpActivity help = openVideoHelp();
        AppHarness.exec(help, R.id.cordova_webview_sub, "VideoHelpPlugin", "videohelpapply", "[]");
        Activity apply = AppHarness.follow(help);
        assertEquals("file:///android_asset/www/sub_pages/8_1videohelp.html", AppHarness.page(apply, R.id.cordova_webview_sub));

        AppHarness.exec(apply, R.id.cordova_webview_sub, "VideoHelpPlugin", "selectproducts", "[]");
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ListView list = (ListView) picker.findViewById(R.id.dialogItem_list);
        assertEquals(6, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:setProducts('2','空调')", AppHarness.page(apply, R.id.cordova_webview_sub));
        assertFalse(picker.isShowing());
    }

    @Test
    public void remoteSupportIsLoggedAndOpensTheWindowIntroScreen() throws Exception {
        VideoHelpActivity help = openVideoHelp();
        AppHarness.exec(help, R.id.cordova_webview_sub, "VideoHelpPlugin", "rsupprot", "[]");
        try (Cursor log = RuntimeEnvironment.getApplication().getContentResolver().query(SSDataBaseUtil.URI_SERVICE, null,
                "service_page_number=? and service_type=?", new String[] { "ST029", "RALTETIX" }, null)) {
            assertEquals(1, log.getCount());
        }
        Activity intro = AppHarness.follow(help);
        assertTrue(intro instanceof WindowIntroActivity);
        assertTrue(intro.findViewById(com.raltetix.rtc.lib.scn.R.id.btn_conn_window).isShown());
    }
}
