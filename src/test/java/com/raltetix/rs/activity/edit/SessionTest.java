package com.raltetix.rs.activity.edit;

import static com.raltetix.rs.activity.edit.ConnectRouteTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.view.SurfaceHolder;

import com.raltetix.camera2.CameraStreamer;
import com.raltetix.jni.RC45;
import com.raltetix.rtc.lib.scn.R;
import com.samsung.sdsc.sdg.android.AppHarness;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sdgstub.Relay;

/** The support session, from the app's start through the connect route, against the gateway and relay stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private final Relay relay = AppHarness.relay();
    private PreviewActivity preview;

    @After
    public void end() throws Exception {
        if (preview != null) {
            surface(false); // the window is gone: the frame polling ends
        }
        new ConnectRouteTest().resetStatics(); // ends the session too
        PreviewActivity.instance = null;
        CameraStreamer.bitrate = 400;
        System.setSecurityManager(null);
    }

    /** Code 123456 on the connect screen from the app's start, the session with the relay, and its preview with the camera surface up. */
    PreviewActivity session() throws Exception {
        AppHarness.trapExit();
        relay.commands.clear();
        relay.frames.set(0);
        AutoConnActivity auto = ConnectRouteTest.autoConn(ConnectRouteTest.PHONE);
        shadowOf(auto.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ConnectRouteTest.press(auto, "123456K");
        preview = (PreviewActivity) AppHarness.follow(auto);
        surface(true);
        return preview;
    }

    /** The device's surface events for the camera view. */
    private void surface(boolean up) {
        SurfaceHolder holder = preview.cameraView.getHolder();
        for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(preview.cameraView).getFakeSurfaceHolder().getCallbacks())) {
            if (up) {
                cb.surfaceCreated(holder);
                cb.surfaceChanged(holder, ImageFormat.NV21, 640, 480);
            } else {
                cb.surfaceDestroyed(holder);
            }
        }
    }

    /** One NV21 preview frame from the camera; waits until the relay has it whole. */
    private void frame(int luma) throws InterruptedException {
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, (byte) luma);
        int before = relay.frames.get();
        shadowOf(preview.cameraView.camera).invokePreviewCallback(nv21);
        await(() -> relay.frames.get() > before);
    }

    /** Waits until the client has sent these commands (type/flags). */
    void sent(String... commands) throws InterruptedException {
        await(() -> Arrays.stream(commands).allMatch(c -> relay.commands.stream().anyMatch(r -> c.equals(r.toString()))));
    }

    static byte[] text(String s) {
        return (s + "\0").getBytes(StandardCharsets.UTF_16LE);
    }

    @Test
    public void theCameraIsStreamedToTheAgentWhoSetsItsBitrateAndAsksForItsState() throws Exception {
        session();
        sent("120/35", "102/0"); // on wifi; the stream starts
        frame(60);
        frame(180);
        Thread.sleep(300);
        assertEquals(2, relay.frames.get()); // each frame once, none re-encoded
        assertEquals(1, relay.lastFrame[3]); // an Annex-B frame
        relay.send(210, 0, text("600"));
        await(() -> relay.commands.stream().anyMatch(c -> c.type == 104 && "600".equals(new String(c.payload, StandardCharsets.UTF_16LE))));
        assertEquals(600, CameraStreamer.bitrate);
        frame(90);
        relay.send(202, 0, null);
        sent("120/15");
        preview.findViewById(R.id.btnRecordStop).performClick(); // the share is frozen: 103
        relay.send(203, 0, null);
        await(() -> relay.commands.stream().filter(c -> c.type == 103).count() == 2);
    }

    @Test
    public void backAndYesEndsTheSession() throws Exception {
        session();
        preview.onBackPressed();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        await(preview::isFinishing);
        sent("99/0", "103/0", "153/0");
        assertNull(RC45.getInstance());
    }

    @Test
    public void theAgentsDisconnectEndsTheSession() throws Exception {
        session();
        relay.send(99, 0, null);
        await(preview::isFinishing);
        sent("103/0");
        assertNull(RC45.getInstance());
    }

    @Test
    public void aLostRelayEndsTheSession() throws Exception {
        session();
        relay.hangUp();
        await(preview::isFinishing);
        assertNull(RC45.getInstance());
        assertTrue(preview.stopping);
    }
}
