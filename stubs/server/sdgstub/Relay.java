// Stand-in for the remote-help relay, the agent's console end of a support session (GATE100M's ViewerIP:ViewerPort):
// takes the data and stream channels of the librc45 stand-in (stubs/native/rc45.c), plain TCP, no encryption.
package sdgstub;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A channel opens with "RC45", connType (0 data, 1 stream), the user's length and the user (ints LE); the relay answers
 * 40404 when it takes it: any data channel, and a stream channel whose user is the GUID the relay sent in 201 right
 * after the data channel opened (UTF-16LE, no NUL). Then frames: the 10-byte header (type u16, length u16, value i32,
 * flags u16, LE) and the payload. Heartbeats (1) are echoed; stream fragments 230-234 (video) and 235-238 (stills)
 * are joined up to their value (the whole length) and counted; everything else the client sends is recorded.
 * A connection not opening with "RC45" is the RS channel (DataChannel, GATE100M's VhubPort, the same port): frames
 * [body length i32][0 i32] and the body; the relay answers on it once the client has sent its first frame.
 */
public class Relay {
    /** One command the client sent. */
    public static final class Command {
        public final int type, flags;
        public final byte[] payload;

        Command(int type, int flags, byte[] payload) {
            this.type = type;
            this.flags = flags;
            this.payload = payload;
        }

        @Override
        public String toString() {
            return type + "/" + flags;
        }
    }

    public final List<Command> commands = new CopyOnWriteArrayList<>();
    /** The values of the option frames (body [1][value][-81]) the client sent on the RS channel: its network type. */
    public final List<Integer> options = new CopyOnWriteArrayList<>();
    public final AtomicInteger frames = new AtomicInteger(), stills = new AtomicInteger();
    public volatile byte[] lastFrame;
    private final ServerSocket server;
    private volatile OutputStream data, rs;
    private volatile String guid;

    private Relay(int port) throws IOException {
        server = new ServerSocket(port);
    }

    public static Relay start(int port) {
        try {
            Relay relay = new Relay(port);
            daemon(() -> {
                while (true) {
                    try {
                        Socket s = relay.server.accept();
                        daemon(() -> relay.serve(s));
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            return relay;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "relay");
        t.setDaemon(true);
        t.start();
    }

    /** An agent's command to the client on the current data channel. */
    public void send(int type, int flags, byte[] payload) throws IOException {
        write(data, type, flags, payload);
    }

    /** While set, the relay is away: it closes every connection as it comes. */
    public volatile boolean away;

    /** The relay goes away: the current data channel is closed. */
    public void hangUp() throws IOException {
        data.close();
    }

    private static void write(OutputStream out, int type, int flags, byte[] payload) throws IOException {
        int n = payload == null ? 0 : payload.length;
        ByteBuffer b = ByteBuffer.allocate(10 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) type).putShort((short) n).putInt(0).putShort((short) flags);
        if (n > 0) {
            b.put(payload);
        }
        synchronized (out) {
            out.write(b.array());
            out.flush();
        }
    }

    /** An agent's command on the RS channel: the body [4][type][sub] and its data. */
    public void sendRs(int type, int sub, byte[] payload) throws IOException {
        sendRs(ByteBuffer.allocate(12 + payload.length).order(ByteOrder.LITTLE_ENDIAN).putInt(4).putInt(type).putInt(sub).put(payload).array());
    }

    /** A body on the RS channel: its code (an int) and what that code carries, e.g. 7 with a piece of the viewer's file. */
    public void sendRs(byte[] body) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(8 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(body.length).putInt(0).put(body);
        synchronized (rs) {
            rs.write(b.array());
            rs.flush();
        }
    }

    /** The RS channel's frames, the first header's length read already; commands (body [0][type][sub] and data) are recorded. */
    private void rs(byte[] first, DataInputStream in, OutputStream out) throws IOException {
        rs = out;
        for (int n = ByteBuffer.wrap(first).order(ByteOrder.LITTLE_ENDIAN).getInt(); ; n = Integer.reverseBytes(in.readInt())) {
            in.readInt();
            ByteBuffer body = ByteBuffer.wrap(in.readNBytes(n)).order(ByteOrder.LITTLE_ENDIAN);
            if (n >= 9 && body.get(0) == 0) {
                commands.add(new Command(body.getInt(1), body.getInt(5), Arrays.copyOfRange(body.array(), 9, n)));
            } else if (n >= 5 && body.get(0) == 1) {
                options.add(body.getInt(1));
            }
        }
    }

    private void serve(Socket socket) {
        try (socket) {
            if (away) {
                return;
            }
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] magic = in.readNBytes(4);
            if (!"RC45".equals(new String(magic, StandardCharsets.US_ASCII))) {
                rs(magic, in, out);
                return;
            }
            ByteBuffer hello = ByteBuffer.wrap(in.readNBytes(8)).order(ByteOrder.LITTLE_ENDIAN);
            boolean stream = hello.getInt(0) == 1;
            String user = new String(in.readNBytes(hello.getInt(4)), StandardCharsets.UTF_8);
            if (stream && !user.equals(guid)) {
                return;
            }
            out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(40404).array());
            if (!stream) {
                data = out;
                guid = UUID.randomUUID().toString();
                write(out, 201, 0, guid.getBytes(StandardCharsets.UTF_16LE));
            }
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            byte[] header = new byte[10];
            while (true) {
                in.readFully(header);
                ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                int type = h.getShort(0) & 0xffff, value = h.getInt(4), flags = h.getShort(8) & 0xffff;
                byte[] payload = new byte[h.getShort(2) & 0xffff];
                in.readFully(payload);
                if (type >= 230 && type <= 238) {
                    if (type == 230 || type == 231 || type == 235 || type == 236) {
                        frame.reset();
                    }
                    frame.write(payload);
                    if (frame.size() == value) {
                        lastFrame = frame.toByteArray();
                        (type < 235 ? frames : stills).incrementAndGet();
                    }
                } else {
                    commands.add(new Command(type, flags, payload));
                    if (type == 1) {
                        write(out, 1, 0, null);
                    }
                }
            }
        } catch (IOException e) {
            // the channel ended
        }
    }
}
