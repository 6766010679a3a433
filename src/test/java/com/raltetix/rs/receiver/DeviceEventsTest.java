package com.raltetix.rs.receiver;

import static com.raltetix.rs.activity.edit.ConnectRouteTest.app;
import static com.raltetix.rs.activity.edit.ConnectRouteTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.raltetix.rs.activity.edit.ConnectRouteTest;
import com.raltetix.rs.activity.edit.SessionTest;
import com.raltetix.rs.function.TopmostText;
import com.raltetix.rtc.lib.scn.R;
import com.samsung.sdsc.sdg.android.AppHarness;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdgstub.Relay;

/** The device's network, system and battery events in a support session made from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class DeviceEventsTest {
    private final SessionTest s = new SessionTest();
    private final Relay relay = AppHarness.relay();

    @Before
    public void start() throws Exception {
        new ConnectRouteTest().resetStatics(); // the state a connect screen of an earlier class left
    }

    @After
    public void end() throws Exception {
        s.end();
    }

    @Test
    public void theNetworkTypeAndItsChangesReachTheRelay() throws Exception {
        relay.options.clear();
        s.session();
        await(() -> relay.options.equals(Arrays.asList(11)) // on wifi from the start
                && shadowOf(app()).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver instanceof NetworkChangeReceiver));
        app().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING));
        await(() -> relay.options.size() == 2);
        Thread.sleep(200); // the next event comes later: one arriving while the last is handled is dropped
        ConnectRouteTest.network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> relay.options.equals(Arrays.asList(11, -1, 3)));
    }

    @Test
    public void anInstalledAppAndALocaleChangeAreHandledAsTheReceiverDoes() throws Exception {
        s.session();
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app"));
        for (ResolveInfo r : app().getPackageManager().queryBroadcastReceivers(added, 0)) { // as the system delivers it: Robolectric's
            ((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app(), added); // registration drops the filters' data
        }
        await(() -> relay.commands.stream().anyMatch(c -> "231/17".equals(c.toString()) && Arrays.equals(SessionTest.text("com.example.app"), c.payload)));
        TopmostText.setOverlayText(null);
        app().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        await(() -> app().getString(R.string.rs_common_support).equals(TopmostText.getOverlayText()));
    }

    @Test
    public void aLowBatteryAtTheSessionsStartIsToldToTheAgent() throws Exception {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100));
        s.session();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5200));
        s.sent("117/0");
    }
}
