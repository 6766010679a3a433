package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rtc.lib.scn.R;
import com.samsung.sdsc.sdg.android.AppHarness;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The standby queue and booking of remote video help, reached from the main menu's video help on the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StandByBookingTest {
    static final String VP_RETURN = "com.samsung.sdsc.sdg.android.VP_RETURN_ACTION";

    @Before
    @After
    public void reset() throws Exception {
        GateInfo.SessionInfo.roomId = null;
        new ConnectRouteTest().resetStatics(); // ends the session, and the binder that made it, GateInfo too
        GateInfo.clearWindows();
        StandByActivity.paused = false;
        WindowIntroActivity.windowIndex = -1;
        WindowIntroActivity.savedName = WindowIntroActivity.savedPhone = null;
        CoreVariables.isWindowPage = CoreVariables.isStandbyPage = CoreVariables.isReservePage = false;
    }

    /** Runs the main looper (100 ms a step) until done, for at most 30 s of its time. */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail();
    }

    /** Until the request workers (rs.util threads) are over and their answers handled. */
    static void settle() throws InterruptedException {
        until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().startsWith("com.raltetix.rs.util.")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Object in, int id) {
        View v = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((Activity) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static String timer(StandByActivity s) {
        return text(s, R.id.tvTimerMin) + ":" + text(s, R.id.tvTimerSec);
    }

    static String clock(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Main menu, video help, rsupprot: the window screen with its list loaded. */
    static WindowIntroActivity windowIntro() throws Exception {
        AppHarness.gateway();
        Activity main = AppHarness.startToMainMenu();
        AppHarness.exec(main, com.samsung.sdsc.sdg.android.R.id.cordovaview, "FromMainMenuToSubMenu", "videohelp", "[]");
        Activity help = AppHarness.follow(main);
        AppHarness.exec(help, com.samsung.sdsc.sdg.android.R.id.cordova_webview_sub, "VideoHelpPlugin", "rsupprot", "[]");
        WindowIntroActivity intro = (WindowIntroActivity) AppHarness.follow(help);
        until(() -> intro.windows != null);
        return intro;
    }

    /** Taps view and picks row i of the list it opens. */
    static void pick(View view, int i) {
        view.performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.popup_list)).getChildAt(i).performClick();
    }

    /** Picks window i, types name and phone, asks for the window's state: its dialog. */
    static Dialog askWindow(WindowIntroActivity intro, int i) throws Exception {
        pick(intro.findViewById(R.id.layout_window_sel), i);
        Dialog list = ShadowDialog.getLatestDialog();
        intro.nameEdit.setText("李四");
        intro.phoneEdit.setText("13912345678");
        intro.findViewById(R.id.btn_conn_window).performClick();
        until(() -> ShadowDialog.getLatestDialog() != list);
        return ShadowDialog.getLatestDialog();
    }

    /** Retry in the window's dialog: registration (50), then the standby screen. */
    static ActivityController<StandByActivity> standBy(WindowIntroActivity intro, Dialog window) throws Exception {
        window.findViewById(R.id.accept).performClick();
        return Robolectric.buildActivity(StandByActivity.class, AppHarness.awaitStarted(intro, 15000)).setup();
    }

    @Test
    public void standbyAsksUntilTheAgentIsReadyConnectsWithTheCodeAndItsNotificationBringsItBack() throws Exception {
        AppHarness.relay();
        WindowIntroActivity intro = windowIntro();
        ActivityController<StandByActivity> c = standBy(intro, askWindow(intro, 0));
        StandByActivity s = c.get();
        assertEquals(clock(s.getTimeoutSeconds()), timer(s));
        c.pause();
        until(() -> s.countdownSeconds == 70);
        assertEquals(s.getString(R.string.rs_ss_standby_connecting), text(s, R.id.tvWaitString));
        NotificationManager nm = (NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE);
        until(() -> shadowOf(nm).getNotification(1000) != null);
        Intent back = shadowOf(shadowOf(nm).getNotification(1000).contentIntent).getSavedIntent();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, s.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        c.newIntent(back).resume();
        until(() -> GateInfo.SessionInfo.roomId != null);
        assertEquals("RM" + GateInfo.getInstance().supportRequestId, GateInfo.SessionInfo.roomId);
        // tapped once that standby is gone, the notification opens one on the same window
        StandByActivity again = Robolectric.buildActivity(StandByActivity.class, back).setup().get();
        assertEquals(s.windowInfo.key, again.windowInfo.key);
        again.onBackPressed();
        settle();
    }

    @Test
    public void retryAfterTheCountdownAsksWhereTheRequestStandsAndBackWithdrawsIt() throws Exception {
        WindowIntroActivity intro = windowIntro();
        Dialog busy = askWindow(intro, 5);
        // viewer-ready does not answer: 60 stops at its error and the countdown runs out
        String ready = intro.windows[5].urlCheckViewerReady;
        intro.windows[5].urlCheckViewerReady = "https://v.remote-help.example:1/relay/support_request/viewer_ready";
        StandByActivity s = standBy(intro, busy).get();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2L * s.getTimeoutSeconds()));
        assertEquals(clock(0), timer(s));
        s.retryButton.performClick();
        until(() -> !s.retryButton.isEnabled());
        assertEquals(clock(s.getTimeoutSeconds()), timer(s));
        s.onBackPressed();
        assertEquals(WindowIntroActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        settle();
        assertEquals(404, GateInfo.getInstance().requestAccessCode(ready));
    }

    @Test
    public void bookingFromTheStandbyPicksADateAndTimeOfTheWindowAndBooks() throws Exception {
        WindowIntroActivity intro = windowIntro();
        StandByActivity s = standBy(intro, askWindow(intro, 0)).get();
        s.bookingButton.performClick();
        BookingActivity b = (BookingActivity) AppHarness.follow(s);
        assertEquals("李四 13912345678", b.clientNameEdit.getText() + " " + b.clientTelEdit.getText());
        b.timeText.performClick();
        assertEquals(b.getString(R.string.rs_ss_booking_err_date), text(ShadowDialog.getLatestDialog(), R.id.tvdesc));
        ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        pick(b.dateText, 0);
        pick(b.timeText, 0);
        assertEquals(b.bookingInfo.businessTimes[0].label + " 9:00", b.dateText.getText() + " " + b.timeText.getText());
        b.findViewById(R.id.btnBooking).performClick();
        settle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(b.getString(R.string.rs_ss_booking_complete), text(done, R.id.tvdesc));
        done.findViewById(R.id.accept).performClick();
        assertEquals(VP_RETURN, shadowOf(b).getNextStartedActivity().getAction());
        assertEquals(404, GateInfo.getInstance().requestAccessCode(s.windowInfo.urlCheckViewerReady));
    }

    @Test
    public void aBookingTheGatewayDoesNotAnswerIsReportedAndCancelReturnsToTheHost() throws Exception {
        WindowIntroActivity intro = windowIntro();
        askWindow(intro, 0).findViewById(R.id.reject).performClick();
        BookingActivity b = (BookingActivity) AppHarness.follow(intro);
        b.bookingInfo.urlReservationSave = "https://v.remote-help.example:1/relay/support_request/reservation";
        pick(b.dateText, 0);
        pick(b.timeText, 1);
        b.findViewById(R.id.btnBooking).performClick();
        settle();
        assertEquals(b.getString(R.string.rs_err_failnetwork), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, b.progressBar.getVisibility());
        b.findViewById(R.id.txtCancel).performClick();
        assertEquals(VP_RETURN, shadowOf(b).getNextStartedActivity().getAction());
    }
}
