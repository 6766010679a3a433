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
    public final AtomicInteger frames = new AtomicInteger(), stills = new AtomicInteger();
    public volatile byte[] lastFrame;
    private final ServerSocket server;
    private volatile OutputStream data;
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

    private void serve(Socket socket) {
        try (socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            ByteBuffer hello = ByteBuffer.wrap(in.readNBytes(12)).order(ByteOrder.LITTLE_ENDIAN);
            if (hello.limit() < 12 || !"RC45".equals(new String(hello.array(), 0, 4, StandardCharsets.US_ASCII))) {
                return;
            }
            boolean stream = hello.getInt(4) == 1;
            String user = new String(in.readNBytes(hello.getInt(8)), StandardCharsets.UTF_8);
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
