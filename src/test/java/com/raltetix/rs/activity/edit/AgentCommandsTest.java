package com.raltetix.rs.activity.edit;

import static com.raltetix.rs.activity.edit.ConnectRouteTest.app;
import static com.raltetix.rs.activity.edit.ConnectRouteTest.await;
import static com.raltetix.rs.activity.edit.StandByBookingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.raltetix.rs.activity.lock.ApplicationLockActivity;
import com.raltetix.rs.activity.lock.ApplicationLockSecActivity;
import com.raltetix.rs.activity.lock.ScreenUnlockDialog;
import com.raltetix.rs.channel.RcChannel;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.filetransfer.FileTransferState;
import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.service.SupportService;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rtc.lib.scn.R;
import com.samsung.sdsc.sdg.android.AppHarness;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import sdgstub.Relay;

/** The agent's commands to AgentService in a session from the app's start, as the relay's channel starts them. */
@RunWith(RobolectricTestRunner.class)
public class AgentCommandsTest {
    private final SessionTest session = new SessionTest();

    @After
    public void end() throws Exception {
        Thread.sleep(3100); // SupportService's second notice
        shadowOf(Looper.getMainLooper()).idle();
        session.end();
        RcChannel.reconnectEnabled = true;
        AppHarness.relay().away = false;
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    /** AgentService started with this type and extras; what it starts once its handler has run. */
    private static Intent agent(Intent extras) throws InterruptedException {
        while (shadowOf(app()).getNextStartedActivity() != null); // what the session's start or the last command started
        Robolectric.buildService(AgentService.class, extras).create().startCommand(0, 1);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Intent agent(String type) throws InterruptedException {
        return agent(new Intent(app(), AgentService.class).putExtra("type", type));
    }

    /** A session from the app's start, and SupportService as the session's start runs it. */
    private PreviewActivity session() throws Exception {
        PreviewActivity preview = session.session();
        Robolectric.buildService(SupportService.class).create().startCommand(0, 1);
        return preview;
    }

    private static CloseActivity close() throws Exception {
        Intent shown = agent("close");
        return Robolectric.buildActivity(CloseActivity.class, shown).setup().get();
    }

    @Test
    public void theAgentsCloseShowsTheSummaryAndEndReturnsToTheHost() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        session();
        CloseActivity close = close();
        assertEquals(AppContext.formatTime(SupportService.startTimeMillis), text(close, R.id.starttime));
        assertTrue(text(close, R.id.closetime).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(text(close, R.id.durationtime), text(close, R.id.durationtime).matches("00:[0-2]\\d:\\d\\d"));
        assertEquals(AppContext.formatPacketSize(SupportService.lastActionTime), text(close, R.id.usedpacket));
        assertTrue(SupportService.lastActionTime > 0);
        assertEquals(app().getString(R.string.rs_reconnect), text(close, R.id.restart));
        close.findViewById(R.id.end).performClick();
        assertEquals("com.samsung.sdsc.sdg.android.VP_RETURN_ACTION", shadowOf(close).getNextStartedActivity().getAction());
        assertTrue(close.isFinishing());
    }

    @Test
    public void reconnectAsksTheGatewayForAGuidAndMakesTheSessionAgain() throws Exception {
        session();
        AppHarness.endSession(); // the summary comes once the session has ended (AutoConnActivity asks for it only then)
        CloseActivity close = close();
        String old = GateInfo.getInstance().supportRequestId;
        long clicked = System.currentTimeMillis();
        close.findViewById(R.id.restart).performClick();
        assertTrue(System.currentTimeMillis() - clicked < 1000); // the GUID is awaited off the UI thread
        assertEquals(View.VISIBLE, close.progressBar.getVisibility());
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(close).getNextStartedActivity()) != null);
        assertEquals(PreviewActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(GateInfo.getInstance().supportRequestId, GateInfo.getInstance().supportRequestId.matches(".+-\\d+") && !GateInfo.getInstance().supportRequestId.equals(old));
    }

    @Test
    public void reconnectsFailingWhileTheAgentIsAwayTurnReconnectIntoRestart() throws Exception {
        PreviewActivity preview = session();
        AppHarness.relay().away = true;
        session.loseTheRelayInTheBackground();
        await(() -> preview.reconnectMode);
        CloseActivity close = close();
        for (int failed = 0; failed < 7; failed++) { // the seventh failure turns Reconnect into Restart
            assertEquals(app().getString(R.string.rs_reconnect), text(close, R.id.restart));
            close.findViewById(R.id.restart).performClick();
            await(() -> close.progressBar.getVisibility() == View.GONE);
        }
        assertEquals(app().getString(R.string.rs_restart), text(close, R.id.restart));
        assertFalse(RcChannel.reconnectEnabled);
    }

    @Test
    public void reconnectWithoutANetworkSaysSoAndMakesNoSession() throws Exception {
        session();
        CloseActivity close = close();
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        close.findViewById(R.id.restart).performClick();
        await(() -> app().getString(R.string.rs_err_failnetwork).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, close.progressBar.getVisibility());
        assertNull(shadowOf(close).getNextStartedActivity());
    }

    @Test
    public void eachAgentCommandStartsWhatItsHandlerStarts() throws Exception {
        PreviewActivity preview = session();
        String file = new File(app().getFilesDir(), "manual.pdf").getPath();
        Object[][] cases = { { "camera", "android.media.action.STILL_IMAGE_CAMERA" }, { "applock:com.example", ApplicationLockSecActivity.class },
                { "screenlock", ScreenUnlockDialog.class }, { "useraction", UserActionActivity.class }, { "close", CloseActivity.class },
                { "chat", ChattingActivity.class }, { "settings:2", Settings.ACTION_SOUND_SETTINGS }, { "mainsetting", Settings.ACTION_SETTINGS },
                { "userconfirm", ApplicationLockActivity.class }, { "home", Intent.ACTION_MAIN + " {android.intent.category.HOME}" } };
        for (Object[] c : cases) {
            Intent started = agent((String) c[0]);
            assertEquals(c[0].toString(), c[1] instanceof Class ? ((Class<?>) c[1]).getName() : c[1],
                    started.getComponent() != null ? started.getComponent().getClassName() : started.getAction() + (started.getCategories() == null ? "" : " " + started.getCategories()));
        }
        assertEquals(8, ApplicationLockSecActivity.pendingAction);
        assertEquals("http://example.com/x", agent(new Intent(app(), AgentService.class).putExtra("type", "browser").putExtra("url", "http:/example.com/x")).getDataString());
        for (String type : new String[] { "ftpfiledownload", "ftpfileupload" }) {
            Intent opened = agent(new Intent(app(), AgentService.class).putExtra("type", type).putExtra("filefullname", file).putExtra("id", 7));
            assertEquals(Intent.ACTION_VIEW + " file://" + file + " application/pdf", opened.getAction() + " " + opened.getDataString() + " " + opened.getType());
            assertEquals(7, FileTransferState.id);
        }
        Robolectric.buildService(AgentService.class, new Intent().putExtra("type", "vpmessage").putExtra("message", "hello")).create().startCommand(0, 1);
        await(() -> "hello".equals(ShadowToast.getTextOfLatestToast()));
        Robolectric.buildService(AgentService.class, new Intent().putExtra("type", "vpdirection").putExtra("direction", 1)).create().startCommand(0, 1);
        assertEquals(1, preview.getRequestedOrientation());
        // each command's thread ends once it has handed its message on
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getPackageName().equals(AgentService.class.getPackageName())));
    }

    @Test
    public void aFileTheViewerSendsIsSavedUnderItsNameInDownloadAndShown() throws Exception {
        session();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "manual.pdf");
        saved.getParentFile().mkdirs();
        byte[] path = "/sdcard/manual.pdf".getBytes(StandardCharsets.UTF_16LE);
        Relay relay = AppHarness.relay();
        relay.sendRs(ByteBuffer.allocate(12 + path.length).order(ByteOrder.LITTLE_ENDIAN).putInt(7).putInt(0).putInt(3).put(path).array());
        relay.sendRs(ByteBuffer.allocate(11).order(ByteOrder.LITTLE_ENDIAN).putInt(7).putInt(1).put("PDF".getBytes(StandardCharsets.US_ASCII)).array());
        relay.sendRs(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(7).putInt(2).array());
        Intent[] shown = new Intent[1];
        await(() -> {
            for (Intent i; shown[0] == null && (i = shadowOf(app()).getNextStartedService()) != null; ) {
                shown[0] = "ftpfiledownload".equals(i.getStringExtra("type")) ? i : null;
            }
            return shown[0] != null;
        });
        assertEquals(saved.getPath(), shown[0].getStringExtra("filefullname"));
        assertEquals("PDF", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.US_ASCII));
    }

    /** The replies on the RS channel to the agent's prompts reached the relay in this order. */
    private static void replied(String... expected) throws InterruptedException {
        await(() -> AppHarness.relay().commands.stream().filter(c -> c.type == 209 || c.type == 212 || c.type == 213 || c.type == 231)
                .map(String::valueOf).collect(Collectors.toList()).equals(Arrays.asList(expected)));
        AppHarness.relay().commands.clear();
    }

    /** The screen AgentService starts for the agent's prompt, answered yes, no or not at all (null), then paused and stopped as another screen covers it. */
    private static Activity prompt(String type, Boolean yes) throws Exception {
        Intent shown = agent(type);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(shown.getComponent().getClassName()).asSubclass(Activity.class), shown).setup();
        if (yes != null) {
            screen.get().findViewById(yes ? R.id.accept : R.id.reject).performClick();
        }
        return screen.pause().stop().get();
    }

    /** A confirm screen of this kind, as the engine asks for it: ApplicationLockActivity's pending action, then "userconfirm". */
    private static Activity confirm(int kind, Boolean yes) throws Exception {
        ApplicationLockActivity.pendingAction = kind;
        return prompt("userconfirm", yes);
    }

    private void sessionWithChannel() throws Exception {
        session();
        await(() -> ServiceBinder.getInstance(null).channel.caller != null);
        AppHarness.relay().commands.clear();
    }

    @Test
    public void theAgentsAppLockAnsweredYesOrNo() throws Exception {
        sessionWithChannel();
        assertTrue(prompt("applock:com.example", true).isFinishing());
        replied("231/206", "231/181", "231/207", "231/207");
        Activity lock = prompt("applock:com.example", false);
        replied("231/206", "231/182", "231/207", "231/207");
        assertTrue(shadowOf(lock).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void theAgentsFileDeleteAnsweredYesOrNo() throws Exception {
        sessionWithChannel();
        AgentService.lastLaunchedPackage = "manual.pdf";
        Activity screen = confirm(5, true);
        assertEquals("\n" + app().getString(R.string.rs_user_confirm_ftpdelete, "manual.pdf") + "\n", text(screen, R.id.applock_desc));
        replied("231/206", "209/56", "231/207", "231/207");
        AgentService.lastLaunchedPackage = "manual.pdf";
        confirm(5, false);
        replied("231/206", "231/207", "209/57", "231/207");
    }

    @Test
    public void theAgentsRebootAndSessionTransferAnsweredYesOrNo() throws Exception {
        sessionWithChannel();
        confirm(6, true);
        replied("231/206", "212/1", "231/207", "231/207");
        confirm(6, false);
        replied("231/206", "212/2", "231/207", "231/207");
        confirm(7, true);
        replied("231/206", "213/7", "231/207", "231/207");
        confirm(7, false);
        replied("231/206", "213/8", "231/207", "231/207");
    }

    @Test
    public void promptsLeftUnansweredAreRefusedOnPause() throws Exception {
        sessionWithChannel();
        confirm(6, null);
        replied("231/206", "212/2", "231/207");
        confirm(7, null);
        replied("231/206", "213/8", "231/207");
        prompt("applock:com.example", null);
        replied("231/206", "231/182", "231/207");
    }

    @Test
    public void aBlockedAppsScreenReportsTheAppOnPause() throws Exception {
        sessionWithChannel();
        AgentService.lastLaunchedClass = "com.example.Main";
        confirm(1, null);
        await(() -> AppHarness.relay().commands.stream().anyMatch(c -> c.flags == 16 && Arrays.equals(SessionTest.text("com.example.Main"), c.payload)));
        replied("209/53", "231/16", "231/207");
        confirm(2, null);
        replied("209/55", "231/16", "231/207");
    }

    @Test
    public void theAgentsUninstallOpensTheSystemPromptForThePackage() throws Exception {
        sessionWithChannel();
        AgentService.pendingUri = Uri.parse("package:com.example");
        Intent asked = shadowOf(confirm(9, null)).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE + " package:com.example", asked.getAction() + " " + asked.getDataString());
        replied("231/207");
        assertNull(AgentService.pendingUri);
    }
}
