package com.raltetix.rs.activity.edit;

import static com.raltetix.rs.activity.edit.ConnectRouteTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.raltetix.rs.activity.view.DrawView;
import com.raltetix.rtc.lib.scn.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sdgstub.Relay.Command;

/** The pen overlay in a support session made as SessionTest makes it; real drawing (the pom runs this class in a JVM of its own). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PenOverlayTest {
    private final SessionTest session = new SessionTest();
    private PreviewActivity preview;

    @After
    public void end() throws Exception {
        session.end();
    }

    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    @Config(qualifiers = "land") // the preview's orientation
    public void penStrokesGoToTheAgentAndIntoTheStream() throws Exception {
        preview = session.session();
        session.sent("102/0");
        session.frame(60);
        session.frame(60);
        byte[] plain = session.relay.lastFrame;
        DrawView pen = preview.getDrawView();
        preview.findViewById(R.id.btnPen).performClick();
        touch(pen, MotionEvent.ACTION_DOWN, 10, 10);
        touch(pen, MotionEvent.ACTION_MOVE, 200, 150);
        touch(pen, MotionEvent.ACTION_UP, 200, 150);
        session.sent("204/0", "204/2");
        session.frame(60);
        assertTrue(session.relay.lastFrame.length > plain.length); // the stroke is in the picture
        preview.findViewById(R.id.btnRecordStop).performClick(); // frozen: strokes go as points, in stream coordinates
        touch(pen, MotionEvent.ACTION_DOWN, 48, 32);
        touch(pen, MotionEvent.ACTION_UP, 96, 64);
        await(() -> session.relay.commands.stream().anyMatch(c -> c.type == 204 && c.flags == 3));
        Command points = session.relay.commands.stream().filter(c -> c.type == 204 && c.flags == 3).findFirst().get();
        assertArrayEquals(new short[] {65, 48, 65, 48, 130, 96, 130, 96}, shorts(points.payload));
        assertArrayEquals(new byte[] {0, 0, 0, -1, 0, 5, 0}, session.relay.commands.stream().filter(c -> c.type == 204 && c.flags == 2).findFirst().get().payload);
        preview.findViewById(R.id.btnPenStop).performClick();
        session.sent("204/1");
    }

    private static short[] shorts(byte[] b) {
        short[] s = new short[b.length / 2];
        ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
        return s;
    }

    @Test
    @Config(qualifiers = "land")
    public void theAgentsPenDrawsOnTheOverlayAndClearsIt() throws Exception {
        preview = session.session();
        DrawView pen = preview.getDrawView();
        session.relay.send(204, 0, null);
        session.sent("204/7"); // shown, cleared
        session.relay.send(204, 2, new byte[] {0, (byte) 255, 0, 0, 0, 3}); // freehand, red, width 5
        session.relay.send(204, 3, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 0).putShort((short) 240)
                .putShort((short) 640).putShort((short) 240).array()); // across the middle of the 640x480 stream
        await(() -> pen.bitmap.getPixel(100, 160) == Color.RED);
        assertEquals(View.VISIBLE, pen.getVisibility());
        session.relay.send(204, 7, null);
        await(() -> pen.bitmap.getPixel(100, 160) == 0);
        session.relay.send(204, 1, null);
        await(() -> pen.getVisibility() == View.INVISIBLE);
    }
}
