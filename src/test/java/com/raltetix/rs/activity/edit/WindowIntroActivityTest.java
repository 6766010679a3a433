package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.appconfig.GlobalConfig;
import com.raltetix.rs.data.BookingInfo;
import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rtc.lib.scn.R;
import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.activity.teleandhelp.VideoHelpActivity;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sdgstub.RemoteHelpGateway;

/** The window route from the app's start (main menu → video help → rsupprot) against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WindowIntroActivityTest {

    @Before
    public void freshVisit() throws Exception {
        WindowIntroActivity.windowIndex = -1;
        WindowIntroActivity.savedName = WindowIntroActivity.savedPhone = null;
        GateInfo.clearWindows();
        Field first = WindowIntroActivity.class.getDeclaredField("firstLaunch");
        first.setAccessible(true);
        first.set(null, true);
    }

    @After
    public void clearPages() {
        CoreVariables.isWindowPage = CoreVariables.isClosePage = CoreVariables.isIntroPage = false;
        System.clearProperty("stub.windows");
    }

    /** The window screen as users reach it, once its window list request (10) is answered; phone = the SIM's number. */
    private static WindowIntroActivity open(String phone) throws Exception {
        AppHarness.gateway();
        Activity main = AppHarness.startToMainMenu();
        AppHarness.exec(main, com.samsung.sdsc.sdg.android.R.id.cordovaview, "FromMainMenuToSubMenu", "videohelp", "[]");
        Activity help = AppHarness.follow(main);
        AppHarness.exec(help, com.samsung.sdsc.sdg.android.R.id.cordova_webview_sub, "VideoHelpPlugin", "rsupprot", "[]");
        ActivityController<WindowIntroActivity> c = Robolectric.buildActivity(WindowIntroActivity.class, AppHarness.awaitStarted(help, 15000));
        shadowOf((TelephonyManager) c.get().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
        WindowIntroActivity intro = c.setup().get();
        await(() -> intro.progressBar.getVisibility() == View.GONE);
        return intro;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Picks window i in the layout_window_sel list dialog. */
    private static void pick(WindowIntroActivity intro, int i) {
        intro.findViewById(R.id.layout_window_sel).performClick();
        View row = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.popup_list)).getChildAt(i);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        row.performClick();
    }

    /** Fills name and phone as typed (through the input filter), taps btn_conn_window and waits for the dialog it brings. */
    private static Dialog query(WindowIntroActivity intro, String name, String phone) throws Exception {
        intro.nameEdit.setText(name);
        intro.phoneEdit.setText("");
        intro.phoneEdit.append(phone);
        intro.dialog = null;
        intro.findViewById(R.id.btn_conn_window).performClick();
        await(() -> intro.dialog != null);
        return intro.dialog;
    }

    private static Dialog query(WindowIntroActivity intro, int window) throws Exception {
        pick(intro, window);
        return query(intro, "张三", "13900139000");
    }

    /** The way back: the intent the screen sent resolves to the host's video help screen. */
    private static void assertBackToVideoHelp(Activity from) {
        Intent back = shadowOf(from).getNextStartedActivity();
        assertEquals("com.samsung.sdsc.sdg.android.VP_RETURN_ACTION", back.getAction());
        assertEquals(VideoHelpActivity.class.getName(), back.resolveActivity(from.getPackageManager()).getClassName());
        assertEquals(-1, WindowIntroActivity.windowIndex);
        assertNull(GateInfo.getWindows());
    }

    @Test
    public void theWindowListComesFromTheGatewayAndThePickedWindowIsShown() throws Exception {
        WindowIntroActivity intro = open(null);
        assertEquals(6, intro.windows.length);
        pick(intro, 2);
        assertEquals("冰箱", ((TextView) intro.findViewById(R.id.et_windowItem)).getText().toString());
        assertEquals(2, WindowIntroActivity.windowIndex);
        assertEquals("K-FRIDGE", intro.windows[WindowIntroActivity.windowIndex].key);
    }

    @Test
    public void theSimNumberIsOfferedInThePhoneField() throws Exception {
        assertEquals("13912345678", open("13912345678").phoneEdit.getText().toString());
    }

    @Test
    public void badInputShowsTheInputError() throws Exception {
        WindowIntroActivity intro = open(null);
        String err = intro.getString(R.string.rs_ss_booking_err_input);
        assertEquals(err, text(query(intro, "张三", "13900139000"), R.id.tvdesc)); // no window
        pick(intro, 0);
        assertEquals(err, text(query(intro, "", "13900139000"), R.id.tvdesc));
        assertEquals(err, text(query(intro, "张三", "1390013900"), R.id.tvdesc)); // 10 digits
        assertEquals(err, text(query(intro, "张三", "23900139000"), R.id.tvdesc));
        assertEquals("", intro.phoneEdit.getText().toString()); // the filter took no digit
        assertEquals(10, intro.state);
    }

    @Test
    public void theWindowStateDialogFollowsTheWindowsStatus() throws Exception {
        WindowIntroActivity intro = open(null);
        Dialog waiting = query(intro, 0);
        assertEquals(30, intro.state);
        assertEquals(waits(intro, 0), text(waiting, R.id.tvdesc));
        assertEquals(intro.getString(R.string.rs_ss_standby_btn_booking), text(waiting, R.id.reject));
        assertEquals(intro.getString(R.string.rs_ss_window_reserve), text(query(intro, 2), R.id.tvdesc));
        Dialog busy = query(intro, 5);
        assertTrue(intro.windows[5].waitNumber >= 3);
        assertEquals(waits(intro, 5), text(busy, R.id.tvdesc));
        assertEquals(intro.getString(R.string.rs_ss_standby_btn_retry), text(busy, R.id.accept));
    }

    private static String waits(WindowIntroActivity intro, int i) {
        return intro.getString(R.string.rs_ss_window_waiting).replace("%s", String.valueOf(intro.windows[i].waitNumber));
    }

    @Test
    public void aFullWindowOffersOnlyBooking() throws Exception {
        WindowIntroActivity intro = open(null);
        Dialog full = query(intro, 3);
        assertEquals(intro.getString(R.string.rs_ss_window_reserve2), text(full, R.id.tvdesc));
        full.findViewById(R.id.accept).performClick();
        Intent booking = shadowOf(intro).getNextStartedActivity();
        assertEquals(BookingActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("K-AIRCON", ((BookingInfo) booking.getSerializableExtra("WindowInfomation")).key);
    }

    @Test
    public void retryRegistersTheStandbyAndOpensStandByWithTheWindowPhoneAndName() throws Exception {
        WindowIntroActivity intro = open(null);
        query(intro, 1).findViewById(R.id.accept).performClick();
        Intent standby = AppHarness.awaitStarted(intro, 15000);
        assertEquals(StandByActivity.class.getName(), standby.getComponent().getClassName());
        assertEquals("K-TV", ((BookingInfo) standby.getSerializableExtra("WindowInfomation")).key);
        assertEquals("13900139000", standby.getStringExtra("clientTelephone"));
        assertEquals("张三", standby.getStringExtra("clientName"));
        assertEquals(1, standby.getIntExtra("WindowKeyNum", -1));
        assertNotNull(GateInfo.getInstance().supportRequestId);
        assertTrue(intro.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRetryTheGatewayRefusesOpensNoStandby() throws Exception {
        WindowIntroActivity intro = open(null);
        Dialog window = query(intro, 1);
        Field windows = RemoteHelpGateway.class.getDeclaredField("windows");
        windows.setAccessible(true);
        Map<String, Object> tv = ((List<Map<String, Object>>) windows.get(AppHarness.gateway())).get(1);
        Object status = tv.put("status", 2); // by the time Retry is tapped the window takes bookings only
        try {
            while (shadowOf(intro).getNextStartedActivity() != null) { }
            window.findViewById(R.id.accept).performClick();
            StandByBookingTest.settle();
            assertNull(shadowOf(intro).getNextStartedActivity());
            assertFalse(intro.isFinishing());
        } finally {
            tv.put("status", status);
        }
    }

    @Test
    public void endAndBackReturnToVideoHelp() throws Exception {
        WindowIntroActivity intro = open(null);
        intro.dialog.findViewById(R.id.reject).performClick(); // "End" on the mobile-data notice
        assertBackToVideoHelp(intro);
        assertTrue(intro.isFinishing());
        intro = open(null);
        intro.onBackPressed();
        assertBackToVideoHelp(intro);
    }

    @Test
    public void anEmptyWindowListShowsAnErrorAndReturnsToTheHost() throws Exception {
        System.setProperty("stub.windows", "");
        WindowIntroActivity intro = open(null);
        assertEquals(0, intro.windows.length);
        assertEquals(intro.getString(R.string.rs_ss_winerr_999), text(intro.dialog, R.id.tvdesc));
        intro.dialog.findViewById(R.id.accept).performClick();
        assertBackToVideoHelp(intro);
    }

    @Test
    public void aGatewayNotAnsweringShowsTheNetworkErrorAndReturnsToTheHost() throws Exception {
        WindowIntroActivity intro = open(null);
        try (ServerSocket dead = new ServerSocket(0)) {
            GlobalConfig.port = dead.getLocalPort();
        }
        try {
            Dialog err = query(intro, 0);
            assertEquals(intro.getString(R.string.rs_err_failnetwork), text(err, R.id.tvdesc));
            err.findViewById(R.id.accept).performClick();
            assertBackToVideoHelp(intro);
        } finally {
            GlobalConfig.port = 8443;
        }
    }

    @Test
    public void autoConnsCancelReturnsToVideoHelp() throws Exception {
        WindowIntroActivity intro = open(null);
        intro.findViewById(R.id.btn_conn).performClick();
        Activity auto = AppHarness.follow(AppHarness.follow(intro));
        assertTrue(auto instanceof AutoConnActivity);
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.tvLink).performClick();
        assertBackToVideoHelp(auto);
        assertFalse(notice.isShowing());
    }
}
