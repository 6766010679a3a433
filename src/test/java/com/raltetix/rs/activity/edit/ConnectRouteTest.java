package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.config.CoreVariables;
import com.raltetix.jni.RC45;
import com.raltetix.rs.activity.lock.ScreenLockFunction;
import com.raltetix.rs.activity.lock.ScreenUnlockFunction;
import com.raltetix.rs.activity.view.keyboard.RSAbstractKeyboard;
import com.raltetix.rs.activity.view.keyboard.RSButton;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.service.SafeService;
import com.raltetix.rs.service.SupportService;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rtc.lib.scn.R;
import com.samsung.sdsc.sdg.android.AppHarness;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The remote-help connect route, from the app's start, against the gateway stand-in (its request for PHONE has code 123456). */
@RunWith(RobolectricTestRunner.class)
public class ConnectRouteTest {
    static final String PHONE = "13800138000";

    @After
    public void resetStatics() throws Exception {
        AppHarness.endSession();
        System.clearProperty("stub.configOption");
        for (Object[] f : new Object[][] { { GateInfo.class, "instance", null }, { ServiceBinder.class, "instance", null },
                { ServiceBinder.class, "listener", null }, { RC45.class, "instance", null },
                { WindowIntroActivity.class, "firstLaunch", true } }) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, f[2]);
        }
        RC45.remoteSession = null;
        SupportService.sessionKey = null;
        ServiceBinder.sessionOpen = false;
        ServiceBinder.launchCount = 0;
        CoreVariables.isIntroPage = CoreVariables.isClosePage = CoreVariables.isWindowPage = CoreVariables.isExitCommand = false;
        CoreVariables.screenLocked = false;
        CoreVariables.foregroundNotification = null;
        AppContext.context = AppContext.currentContext = null;
        AppContext.currentActivity = AppContext.mainActivity = null;
        WindowIntroActivity.windowIndex = -1;
        WindowIntroActivity.savedPhone = WindowIntroActivity.savedName = null;
    }

    /** Main menu → video help → remote support → btn_conn → IntroActivity → AutoConnActivity, the host storing gatewayPort. */
    private static AutoConnActivity autoConn(String phone, int gatewayPort) throws Exception {
        AppHarness.gateway();
        AppHarness.relay();
        network(ConnectivityManager.TYPE_WIFI, "WIFI");
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
        Activity main = AppHarness.startToMainMenu();
        AppHarness.exec(main, com.samsung.sdsc.sdg.android.R.id.cordovaview, "FromMainMenuToSubMenu", "videohelp", "[]");
        Activity help = AppHarness.follow(main);
        help.getSharedPreferences(CoreVariables.RS_KEY_SHAREDNAME, 0).edit().putInt(CoreVariables.RS_KEY_PORT, gatewayPort).commit();
        AppHarness.exec(help, com.samsung.sdsc.sdg.android.R.id.cordova_webview_sub, "VideoHelpPlugin", "rsupprot", "[]");
        Activity window = AppHarness.follow(help);
        window.findViewById(R.id.btn_conn).performClick();
        return (AutoConnActivity) AppHarness.follow(AppHarness.follow(window));
    }

    static AutoConnActivity autoConn(String phone) throws Exception {
        return autoConn(phone, 8443);
    }

    /** The device's active network, named as a device names it. */
    public static void network(int type, String name) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", name);
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Keys on the screen's keypad: digits, K = OK. */
    static void press(Activity screen, String keys) {
        for (char c : keys.toCharArray()) {
            RSButton key = new RSButton();
            key.setKeyCode(c == 'K' ? 11 : c - '0');
            key.setAction(101);
            ((RSAbstractKeyboard) screen.findViewById(R.id.numberboard)).onKey(key);
        }
    }

    /** Runs the main looper until done, while the workers run. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void awaitToast(int text) throws InterruptedException {
        await(() -> app().getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The dialog showing the message text. */
    static Dialog awaitDialog(int text) throws InterruptedException {
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.tvdesc);
            return message != null && app().getString(text).equals(message.getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

    /** What IntroActivity, launched with these extras, starts. */
    private static Intent intro(Intent launch) {
        Robolectric.buildActivity(IntroActivity.class, launch).setup();
        return shadowOf(app()).getNextStartedActivity();
    }

    private static String opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void theConnectButtonLeadsThroughIntroToTheConnectScreenAndIntroPassesItsLaunchOn() throws Exception {
        AutoConnActivity auto = autoConn(PHONE);
        assertTrue(CoreVariables.isIntroPage); // the host routes its return here (VideoHelpActivityTest)

        Intent usb = intro(new Intent().putExtra("type", "usb").putExtra("serveraddr", "v.remote-help.example").putExtra("conncode", "123456"));
        assertEquals(AutoConnActivity.class.getName(), usb.getComponent().getClassName());
        assertEquals("usb|v.remote-help.example|123456", usb.getStringExtra("type") + "|" + usb.getStringExtra("serveraddr") + "|" + usb.getStringExtra("conncode"));
        auto.onNewIntent(intro(new Intent().putExtra("exit", true)));
        assertTrue(auto.isFinishing());
        CoreVariables.isClosePage = true;
        assertEquals(CloseActivity.class.getName(), intro(new Intent()).getComponent().getClassName());
    }

    @Test
    public void okWithThePhoneNumberStartsTheSessionTheGatewayAnswersForThatPhone() throws Exception {
        AutoConnActivity auto = autoConn(PHONE);
        assertEquals(PHONE, ((TextView) auto.findViewById(R.id.phonenumber)).getText().toString());
        press(auto, "K");
        await(() -> ServiceBinder.sessionOpen);
        assertTrue(GateInfo.SessionInfo.roomId.matches("RMSR\\d+")); // the request waiting for that phone
        assertEquals("127.0.0.1:" + Integer.getInteger("stub.relayPort", 9100), GateInfo.getInstance().viewerIp + ":" + GateInfo.getInstance().viewerPort);
    }

    @Test
    public void anUnknownNumberOpensTheCodeScreenWhichTakesOnlySixDigitsHandedOut() throws Exception {
        AutoConnActivity auto = autoConn("13911112222");
        press(auto, "K");
        ManualConnActivity manual = (ManualConnActivity) AppHarness.follow(auto);
        awaitToast(R.string.rs_err_wrongphoneno);
        press(manual, "12345K");
        awaitToast(R.string.rs_manual_codelength);
        press(manual, "9K"); // 123459, never handed out
        awaitToast(R.string.rs_err_connno);
        manual.accessCodeInput.setText("");
        press(manual, "123456K");
        await(() -> RC45.remoteSession != null);
        assertEquals("RMSR0001", GateInfo.SessionInfo.roomId);

        // back goes to the window screen, closing the connect screen under this one too
        manual.onBackPressed();
        assertEquals(WindowIntroActivity.class.getName(), shadowOf(manual).getNextStartedActivity().getComponent().getClassName());
        assertTrue(auto.isFinishing() && manual.isFinishing());
    }

    @Test
    public void theConsentAskedBeforeTheSessionEndsTheConnectWhenDeclinedAndGoesOnWhenAccepted() throws Exception {
        System.setProperty("stub.configOption", "8589934592");
        AutoConnActivity auto = autoConn(PHONE);
        press(auto, "123456K");
        awaitDialog(R.string.rs_user_agree).findViewById(R.id.reject).performClick();
        await(() -> auto.canSubmit);
        assertNull(RC45.remoteSession);

        press(auto, "K");
        awaitDialog(R.string.rs_user_agree).findViewById(R.id.accept).performClick();
        await(() -> RC45.remoteSession != null);
        assertEquals("123456", GateInfo.getInstance().getAccessCode());
    }

    @Test
    public void whenTheGatewayDoesNotAnswerTheConnectScreenSaysSo() throws Exception {
        int silent;
        try (ServerSocket s = new ServerSocket(0)) {
            silent = s.getLocalPort();
        }
        AutoConnActivity auto = autoConn(PHONE, silent);
        press(auto, "K");
        awaitToast(R.string.rs_err_server);
        assertFalse(ServiceBinder.sessionOpen);
    }

    @Test
    public void overMobileDataTheUserIsAskedFirst() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        AppHarness.gateway();
        Activity main = AppHarness.startToMainMenu();
        AppHarness.exec(main, com.samsung.sdsc.sdg.android.R.id.cordovaview, "FromMainMenuToSubMenu", "videohelp", "[]");
        Activity host = AppHarness.follow(main);
        AppHarness.exec(host, com.samsung.sdsc.sdg.android.R.id.cordova_webview_sub, "VideoHelpPlugin", "rsupprot", "[]");
        Activity window = AppHarness.follow(host);
        Dialog ask = awaitDialog(R.string.rs_net_agree_on);
        ask.findViewById(R.id.accept).performClick();
        assertFalse(ask.isShowing());

        window.findViewById(R.id.btn_conn).performClick();
        AutoConnActivity auto = (AutoConnActivity) AppHarness.follow(AppHarness.follow(window));
        awaitDialog(R.string.rs_net_agree_on).findViewById(R.id.tvLink).performClick();
        assertEquals("com.samsung.sdsc.sdg.android.VP_RETURN_ACTION", shadowOf(auto).getNextStartedActivity().getAction());
        assertTrue(auto.isFinishing());
    }

    @Test
    public void theAgreementLinkShowsTheGatewaysTextOnBothConnectScreens() throws Exception {
        AutoConnActivity auto = autoConn("13911112222");
        auto.findViewById(R.id.eulalink).performClick();
        await(() -> auto.agreementView != null && auto.agreementDialog.isShowing());
        assertEquals("Remote help terms", ((TextView) auto.agreementView.findViewById(R.id.tvTitle)).getText().toString());
        auto.agreementDialog.dismiss();

        press(auto, "K");
        ManualConnActivity manual = (ManualConnActivity) AppHarness.follow(auto);
        manual.findViewById(R.id.eulalink).performClick();
        await(() -> manual.agreementView != null && manual.agreementDialog.isShowing());
        assertTrue(((TextView) manual.agreementView.findViewById(R.id.agreement_desc)).getText().toString().startsWith("With your consent"));
    }

    @Test
    public void aUsbLaunchConnectsWithItsCodeAndARebootReconnectsEvenWhenNotReady() throws Exception {
        AutoConnActivity auto = autoConn(PHONE);
        auto.onNewIntent(intro(new Intent().putExtra("type", "usb").putExtra("serveraddr", "v.remote-help.example").putExtra("conncode", "123456")));
        await(() -> RC45.remoteSession != null);
        assertEquals("v.remote-help.example", auto.getSharedPreferences("setting", 0).getString("address", null));
        assertEquals("RMSR0001", GateInfo.SessionInfo.roomId);

        // another remote-support app is running: the screen says it is not ready and closes 3 s later
        ApplicationInfo other = new ApplicationInfo();
        other.packageName = other.processName = "com.raltetix.srn";
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = other.packageName;
        pkg.applicationInfo = other;
        shadowOf(app().getPackageManager()).installPackage(pkg);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(List.of(new ActivityManager.RunningAppProcessInfo(other.processName, 2, null)));
        AppHarness.endSession(); // the reboot ended the session and its engine
        ServiceBinder.getInstance(null).release();
        auto.onNewIntent(new Intent(app(), AutoConnActivity.class).putExtra("REBOOT", true));
        awaitToast(R.string.rs_auto_notready);
        await(() -> RC45.remoteSession != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(auto.isFinishing());
    }

    @Test
    public void anOpenSessionPostsTheConnectedAndTheLockOrUnlockNotification() throws Exception {
        AutoConnActivity auto = autoConn(PHONE);
        press(auto, "K");
        await(RC45::isReady);
        RC45.remoteSession.setSharingState(0); // open but not shared, so the intro leads here and not to the preview
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        auto.onNewIntent(intro(new Intent()));
        assertEquals(UserActionActivity.class.getName(), opens(shadowOf(nm).getNotification(2)));
        assertEquals(ScreenLockFunction.class.getName(), opens(shadowOf(nm).getNotification(1)));
        CoreVariables.screenLocked = true;
        auto.onNewIntent(intro(new Intent()));
        assertEquals(ScreenUnlockFunction.class.getName(), opens(shadowOf(nm).getNotification(1)));

        SafeService safe = Robolectric.buildService(SafeService.class).create().startCommand(0, 1).get();
        assertSame(shadowOf(nm).getNotification(2), shadowOf(safe).getLastForegroundNotification());
    }

    @Test
    @Config(qualifiers = "small")
    public void theCodeScreensKeypadIsFixedSmallOnASmallScreen() {
        ManualConnActivity manual = Robolectric.buildActivity(ManualConnActivity.class).setup().get();
        assertEquals(156, ((LinearLayout.LayoutParams) manual.findViewById(R.id.numberboard).getLayoutParams()).width);
    }
}
