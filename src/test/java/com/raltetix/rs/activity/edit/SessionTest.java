package com.raltetix.rs.activity.edit;

import static com.raltetix.rs.activity.edit.ConnectRouteTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.View;

import com.raltetix.camera2.CameraStreamer;
import com.raltetix.jni.RC45;
import com.raltetix.rs.function.SpeakerSwitch;
import com.raltetix.rtc.lib.scn.R;
import com.samsung.sdsc.sdg.android.AppHarness;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import sdgstub.Relay;

/** The support session, from the app's start through the connect route, against the gateway and relay stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    final Relay relay = AppHarness.relay();
    PreviewActivity preview;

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
    public PreviewActivity session() throws Exception {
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
    void frame(int luma) throws InterruptedException {
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, (byte) luma);
        int before = relay.frames.get();
        shadowOf(preview.cameraView.camera).invokePreviewCallback(nv21);
        await(() -> relay.frames.get() > before);
    }

    /** Waits until the client has sent these commands (type/flags). */
    public void sent(String... commands) throws InterruptedException {
        await(() -> Arrays.stream(commands).allMatch(c -> relay.commands.stream().anyMatch(r -> c.equals(r.toString()))));
    }

    public static byte[] text(String s) {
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

    @Test
    public void theAgentsLocationRequestSendsOneNetworkFix() throws Exception {
        session();
        ShadowLocationManager gps = shadowOf(preview.getSystemService(LocationManager.class));
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        relay.send(120, 30, null);
        await(() -> !gps.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        gps.simulateLocation(fix);
        sent("120/31");
        gps.simulateLocation(fix); // one fix only: the request has ended
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("31.25;121.5"), relay.commands.stream().filter(c -> c.type == 120 && c.flags == 31)
                .map(c -> new String(c.payload, StandardCharsets.UTF_16LE)).collect(Collectors.toList()));
    }

    /** The relay goes while the preview is in the background; then the preview comes back to the front. */
    void loseTheRelayInTheBackground() throws Exception {
        Instrumentation device = new Instrumentation();
        device.callActivityOnPause(preview);
        relay.hangUp();
        for (long end = System.currentTimeMillis() + 5000; !preview.stopping && System.currentTimeMillis() < end; ) {
            Thread.sleep(20); // the read fails while the main thread is still away
        }
        device.callActivityOnResume(preview);
    }

    @Test
    public void aSessionLostInTheBackgroundShowsTheReconnectOverlayWhoseCancelClosesIt() throws Exception {
        session();
        sent("102/0");
        loseTheRelayInTheBackground();
        await(() -> preview.reconnectLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, preview.basicLayout.getVisibility());
        preview.findViewById(R.id.reconn_cancel).performClick();
        assertEquals(View.VISIBLE, preview.basicLayout.getVisibility());
        int shared = relay.frames.get();
        shadowOf(preview.cameraView.camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        Thread.sleep(300);
        assertEquals(shared, relay.frames.get()); // sharing stopped, the session closed
    }

    @Test
    public void aCallTurnsTheSpeakerOnWhenTheAgentSwitchedItOn() throws Exception {
        session();
        relay.send(214, 0, text("2"));
        AudioManager audio = preview.getSystemService(AudioManager.class);
        await(() -> SpeakerSwitch.enabled && audio.isSpeakerphoneOn()); // the agent's switch is done
        audio.setSpeakerphoneOn(false); // the call takes the sound to the earpiece
        shadowOf(preview.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        await(audio::isSpeakerphoneOn);
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        SpeakerSwitch.enabled = false;
    }

    /** A device with a front camera, as it reports itself. */
    private static void frontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, info);
        shadowOf(ConnectRouteTest.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
    }

    /** The camera view shown again after a switch: the device gives it a new surface. */
    private void resurface() {
        surface(false);
        surface(true);
    }

    private void click(int id) {
        preview.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPictureGoesToTheAgentAsAStillUntilPictureEnd() throws Exception {
        frontCamera();
        session();
        click(R.id.btnCamFront);
        resurface();
        click(R.id.btnCamera);
        int stills = relay.stills.get();
        click(R.id.btnTakePicture);
        await(() -> relay.stills.get() > stills);
        assertEquals((byte) 0xd8, relay.lastFrame[1]); // a JPEG
        Bitmap shown = ((BitmapDrawable) preview.pictureView.getDrawable()).getBitmap();
        assertEquals(640, shown.getWidth()); // the stream's size
        assertEquals(480, shown.getHeight());
        float[] m = new float[9];
        shadowOf(shown).getCreatedFromMatrix().getValues(m);
        assertEquals(-1, m[Matrix.MSCALE_X], 0); // mirrored
        surface(false); // the window goes while the picture shows: the frame polling ends
        assertFalse(preview.cameraView.running);
        surface(true);
        click(R.id.close); // picture end
        assertEquals(View.INVISIBLE, preview.pictureView.getVisibility());
        assertTrue(shadowOf(preview.cameraView.camera).isPreviewing());
        assertEquals(1, preview.state);
        await(() -> relay.commands.stream().filter(c -> "120/20".equals(c.toString())).count() == 2);
    }

    @Test
    public void theCameraTorchAndModeFollowTheUserAndTheAgent() throws Exception {
        frontCamera();
        session();
        click(R.id.btnCamFront);
        resurface();
        sent("120/0");
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        click(R.id.btnCamBack);
        resurface();
        sent("120/5");
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        click(R.id.btnCamFront);
        resurface();
        relay.send(120, 5, null); // the agent's switch: the back camera
        await(() -> preview.cameraView.cameraFacing == 0);
        resurface();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        click(R.id.btnFlashOff); // the torch goes on
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, preview.cameraView.camera.getParameters().getFlashMode());
        said(108, "1");
        click(R.id.btnFlashOn);
        said(108, "0");
        click(R.id.btnCamera);
        sent("120/20");
        assertEquals(1, preview.state);
        click(R.id.btnCamcorder);
        sent("120/25");
        assertEquals(0, preview.state);
    }
}
