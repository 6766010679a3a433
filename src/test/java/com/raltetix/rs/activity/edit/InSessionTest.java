package com.raltetix.rs.activity.edit;

import static com.raltetix.rs.activity.edit.ConnectRouteTest.app;
import static com.raltetix.rs.activity.edit.ConnectRouteTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.activity.lock.ScreenLockFunction;
import com.raltetix.rs.activity.lock.ScreenUnlockDialog;
import com.raltetix.rs.activity.lock.ScreenUnlockFunction;
import com.raltetix.rs.chat.ChatState;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.function.TopmostText;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.service.SupportService;
import com.raltetix.rtc.lib.scn.R;
import com.samsung.sdsc.sdg.android.AppHarness;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sdgstub.Relay;

/** In a support session from the app's start: the user-action menu, chat, screen lock and the agent's unlock request. */
@RunWith(RobolectricTestRunner.class)
public class InSessionTest {
    private final SessionTest s = new SessionTest();
    private final Relay relay = AppHarness.relay();
    private long supportStarted;

    @After
    public void end() throws Exception {
        Thread.sleep(Math.max(0, supportStarted + 3200 - System.currentTimeMillis())); // SupportService's second notice
        shadowOf(Looper.getMainLooper()).idle();
        s.end();
        ChatState.messages = null;
        ChatState.chatActivity = null;
    }

    /** The session and the id-2 or id-1 notification it posts tapped. */
    private Activity session(int notification) throws Exception {
        s.session();
        start(null);
        return tap(notification);
    }

    /** Runs SupportService and the AgentService commands of this type the app started, as the system does. */
    @SuppressWarnings("unchecked")
    private void start(String type) throws Exception {
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            String name = i.getComponent().getClassName();
            if (name.equals(SupportService.class.getName()) || name.equals(AgentService.class.getName()) && i.getStringExtra("type").equals(type)) {
                Robolectric.buildService((Class<? extends Service>) Class.forName(name), i).create().startCommand(0, 1);
                supportStarted = type == null ? System.currentTimeMillis() : supportStarted;
            }
        }
    }

    private static Intent opens(int id) {
        return shadowOf(shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id).contentIntent).getSavedIntent();
    }

    private static Activity tap(int id) throws Exception {
        return Robolectric.buildActivity(Class.forName(opens(id).getComponent().getClassName()).asSubclass(Activity.class), opens(id)).setup().get();
    }

    /** Runs the app's AgentService command of this type and brings up the screen it opens. */
    private Activity agent(String type) throws Exception {
        start(type);
        return AppHarness.follow(AutoConnActivity.instance);
    }

    private static boolean shows(ChattingActivity chat, String text) {
        for (int i = 0; i < chat.chatList.getChildCount(); i++) {
            View v = chat.chatList.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private ChattingActivity chat() throws Exception {
        session(2).findViewById(R.id.chatting).performClick();
        return (ChattingActivity) agent("chat");
    }

    @Test
    public void theConnectedNotificationOpensTheMenuWithItsClockPhoneRequestChatAndClose() throws Exception {
        UserActionActivity menu = (UserActionActivity) session(2);
        long shown = SystemClock.elapsedRealtime() - ((Chronometer) menu.findViewById(R.id.rstime)).getBase();
        assertTrue(shown + " ms", shown >= 0 && shown < 60000);
        menu.findViewById(R.id.phonerequest).performClick();
        s.sent("231/60");
        await(() -> ShadowToast.showedToast(app().getString(R.string.rs_useraction_toast_phone))); // shown on the timer's first tick
        menu.findViewById(R.id.chatting).performClick();
        assertTrue(agent("chat") instanceof ChattingActivity);
        menu = (UserActionActivity) tap(2);
        menu.findViewById(R.id.close).performClick();
        await(() -> !ServiceBinder.sessionOpen);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void chatGoesToTheAgentOnTheRsChannelAndItsAnswerShowsInTheList() throws Exception {
        ChattingActivity chat = chat();
        chat.sendEdit.setText("hello");
        chat.findViewById(R.id.btnsend).performClick();
        await(() -> relay.commands.stream().anyMatch(c -> c.type == 231 && c.flags == 41 && Arrays.equals(SessionTest.text("hello"), c.payload)));
        relay.sendRs(231, 41, SessionTest.text("hi, agent here"));
        await(() -> shows(chat, "hi, agent here"));
        assertTrue(shows(chat, "hello"));
        for (int i = 0; i < 30; i++) {
            relay.sendRs(231, 41, SessionTest.text("line " + i));
        }
        await(() -> shows(chat, "line 29")); // the list follows the newest line
    }

    @Test
    public void chatWithTheSessionEndedSendsNothing() throws Exception {
        ChattingActivity chat = chat();
        ServiceBinder.closeSession();
        relay.commands.clear();
        chat.sendEdit.setText("still there?");
        chat.findViewById(R.id.btnsend).performClick();
        Thread.sleep(300);
        assertFalse(relay.commands.stream().anyMatch(c -> c.type == 231));
    }

    @Test
    public void theLockNotificationLocksAndTheUnlockOneUnlocks() throws Exception {
        session(1);
        await(() -> CoreVariables.screenLocked);
        s.sent("231/191");
        assertEquals(app().getString(R.string.rs_screenlock_protection), TopmostText.getOverlayText());
        assertTrue(tap(1) instanceof ScreenUnlockFunction);
        await(() -> !CoreVariables.screenLocked);
        s.sent("231/193");
        assertEquals(app().getString(R.string.rs_common_support), TopmostText.getOverlayText());
        assertEquals(ScreenLockFunction.class.getName(), opens(1).getComponent().getClassName());
    }

    private ScreenUnlockDialog unlockRequest() throws Exception {
        session(1);
        await(() -> CoreVariables.screenLocked);
        app().startService(new Intent(app(), AgentService.class).putExtra("type", "screenlock")); // the agent asks
        return (ScreenUnlockDialog) agent("screenlock");
    }

    @Test
    public void theAgentsUnlockRequestAcceptedUnlocks() throws Exception {
        ScreenUnlockDialog dialog = unlockRequest();
        dialog.findViewById(R.id.accept).performClick();
        s.sent("231/193");
        assertFalse(CoreVariables.screenLocked);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void theAgentsUnlockRequestDeclinedKeepsTheLock() throws Exception {
        ScreenUnlockDialog dialog = unlockRequest();
        dialog.findViewById(R.id.reject).performClick();
        s.sent("231/194");
        assertTrue(CoreVariables.screenLocked);
        assertTrue(dialog.isFinishing());
        assertEquals(ScreenUnlockFunction.class.getName(), opens(1).getComponent().getClassName());
    }
}
