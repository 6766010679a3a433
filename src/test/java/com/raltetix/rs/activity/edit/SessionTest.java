package com.raltetix.rs.activity.edit;

import static com.raltetix.rs.activity.edit.ConnectRouteTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.raltetix.camera2.CameraStreamer;
import com.raltetix.jni.RC45;
import com.raltetix.rs.activity.view.DrawView;
import com.raltetix.rtc.lib.scn.R;
import com.samsung.sdsc.sdg.android.AppHarness;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import sdgstub.Relay;
import sdgstub.Relay.Command;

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
    private PreviewActivity session() throws Exception {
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
    private void sent(String... commands) throws InterruptedException {
        await(() -> Arrays.stream(commands).allMatch(c -> relay.commands.stream().anyMatch(r -> c.equals(r.toString()))));
    }

    private static byte[] text(String s) {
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

    /** The dialog with this message answered yes (accept) or no (reject, or the cancel link of a one-button prompt). */
    private static void answer(int message, boolean yes) throws InterruptedException {
        Dialog d = ConnectRouteTest.awaitDialog(message);
        View no = d.findViewById(R.id.reject);
        d.findViewById(yes ? R.id.accept : no.getVisibility() == View.VISIBLE ? R.id.reject : R.id.tvLink).performClick();
    }

    /** Waits until the client has sent this command with this text. */
    private void said(int type, String text) throws InterruptedException {
        await(() -> relay.commands.stream().anyMatch(c -> c.type == type && text.equals(new String(c.payload, StandardCharsets.UTF_16LE))));
    }

    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    @Config(qualifiers = "land") // the preview's orientation
    public void penStrokesGoToTheAgentAndIntoTheStream() throws Exception {
        session();
        sent("102/0");
        frame(60);
        frame(60);
        byte[] plain = relay.lastFrame;
        DrawView pen = preview.getDrawView();
        preview.findViewById(R.id.btnPen).performClick();
        touch(pen, MotionEvent.ACTION_DOWN, 10, 10);
        touch(pen, MotionEvent.ACTION_MOVE, 200, 150);
        touch(pen, MotionEvent.ACTION_UP, 200, 150);
        sent("204/0", "204/2");
        frame(60);
        assertTrue(relay.lastFrame.length > plain.length); // the stroke is in the picture
        preview.findViewById(R.id.btnRecordStop).performClick(); // frozen: strokes go as points, in stream coordinates
        touch(pen, MotionEvent.ACTION_DOWN, 48, 32);
        touch(pen, MotionEvent.ACTION_UP, 96, 64);
        await(() -> relay.commands.stream().anyMatch(c -> c.type == 204 && c.flags == 3));
        Command points = relay.commands.stream().filter(c -> c.type == 204 && c.flags == 3).findFirst().get();
        assertArrayEquals(new short[] {65, 48, 65, 48, 130, 96, 130, 96}, shorts(points.payload));
        assertArrayEquals(new byte[] {0, 0, 0, -1, 0, 5, 0}, relay.commands.stream().filter(c -> c.type == 204 && c.flags == 2).findFirst().get().payload);
        preview.findViewById(R.id.btnPenStop).performClick();
        sent("204/1");
    }

    private static short[] shorts(byte[] b) {
        short[] s = new short[b.length / 2];
        ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
        return s;
    }

    @Test
    @Config(qualifiers = "land")
    public void theAgentsPenDrawsOnTheOverlayAndClearsIt() throws Exception {
        session();
        DrawView pen = preview.getDrawView();
        relay.send(204, 0, null);
        sent("204/7"); // shown, cleared
        relay.send(204, 2, new byte[] {0, (byte) 255, 0, 0, 0, 3}); // freehand, red, width 5
        relay.send(204, 3, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 0).putShort((short) 240)
                .putShort((short) 640).putShort((short) 240).array()); // across the middle of the 640x480 stream
        await(() -> pen.bitmap.getPixel(100, 160) == Color.RED);
        assertEquals(View.VISIBLE, pen.getVisibility());
        relay.send(204, 7, null);
        await(() -> pen.bitmap.getPixel(100, 160) == 0);
        relay.send(204, 1, null);
        await(() -> pen.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void consentAnswersYesReachTheAgent() throws Exception {
        session();
        relay.send(216, 0, null);
        answer(R.string.rs_cam_captureagree_desc, true);
        relay.send(217, 0, null);
        answer(R.string.rs_cam_recordagree_desc, true);
        relay.send(215, 0, text("1"));
        answer(R.string.rs_ss_flash_agree, true);
        relay.send(214, 0, text("1"));
        answer(R.string.rs_ss_speaker_agree, true);
        relay.send(120, 0, null);
        answer(R.string.rs_cam_frontcamagree_desc, true);
        sent("113/0", "115/0", "120/1");
        said(123, "1"); // the torch is on
        said(107, "1"); // the speaker is on
        said(124, "1");
    }

    @Test
    public void declinedConsentsReachTheAgentAsRefusals() throws Exception {
        System.setProperty("stub.configOption", "1099511627776"); // the agent must ask for GPS
        try {
            session();
        } finally {
            System.clearProperty("stub.configOption");
        }
        relay.send(216, 0, null);
        answer(R.string.rs_cam_captureagree_desc, false);
        relay.send(217, 0, null);
        answer(R.string.rs_cam_recordagree_desc, false);
        relay.send(215, 0, text("1"));
        answer(R.string.rs_ss_flash_agree, false);
        relay.send(214, 0, text("1"));
        answer(R.string.rs_ss_speaker_agree, false);
        relay.send(120, 0, null);
        answer(R.string.rs_cam_frontcamagree_desc, false);
        relay.send(120, 30, null);
        answer(R.string.rs_cam_gpsagree_desc, false);
        sent("114/0", "116/0", "120/2", "120/32");
        said(123, "0");
        said(124, "0");
        assertEquals(0, preview.cameraView.cameraFacing); // still the back camera
    }
}
