// Stand-in for the remote-help gateway the rs code calls (v.remote-help.example:8443, HTTPS): answers its paths
// from stubs/data/windows.json and the support requests, queue, access codes and bookings it keeps.
package sdgstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * JSON replies carry "retcode" (100 = ok, else a "message"); the status, EULA and reconnect paths answer in tags
 * (&lt;RETCODE&gt;100&lt;/RETCODE&gt;...), as the code reads them. A request registered on a window waits behind the
 * window's queue; every status or viewer-ready ask for it serves one client ahead, and at its turn it gets an access code.
 * System properties: stub.relayPort (ViewerPort/VhubPort handed out by GATE100M, default 9100); stub.windows (ids the
 * window list offers, comma-separated, read per request; unset = all); stub.configOption (GATE100M's ConfigOption, the
 * client option bits, e.g. 8589934592 = ask prior consent; unset = the session's). The TLS key is target/gateway.p12 (the pom's
 * keytool step, store password STOREPASS).
 */
public class RemoteHelpGateway {
    static final String STOREPASS = "gateway-stub";
    static final String REQ = "/relay/support_request/";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("uuuu/MM/dd");

    private final HttpsServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    private final Map<String, Object> data;
    private final List<Map<String, Object>> windows;
    private final List<Request> requests = new ArrayList<>();
    private final Map<String, Map<String, String>> bookings = new HashMap<>();
    private int seq, nextCode = 200001;

    private static final class Request {
        final String id, room, tel;
        final Map<String, Object> window;
        String guid, code;
        int ahead;
        boolean cancelled;

        Request(String id, Map<String, Object> window, String tel) {
            this.id = guid = id;
            room = "RM" + id;
            this.window = window;
            this.tel = tel;
        }
    }

    @SuppressWarnings("unchecked")
    private RemoteHelpGateway(int port) throws IOException, GeneralSecurityException {
        data = (Map<String, Object>) Json.parse(Files.readString(Path.of("stubs", "data", "windows.json"), StandardCharsets.UTF_8));
        windows = (List<Map<String, Object>>) data.get("windows");
        for (Map<String, Object> s : (List<Map<String, Object>>) data.get("requests")) {
            Request r = new Request(String.format("SR%04d", ++seq), byField("windowId", str(s, "window")), str(s, "clientTel"));
            r.code = str(s, "accessCode");
            requests.add(r);
        }
        routes.put("/relay/mobile_window_list", this::windowList);
        routes.put("/relay/support_request_inputs", this::inputs);
        routes.put("/client/support_request/save", this::register);
        routes.put(REQ + "available_check", this::availability);
        routes.put(REQ + "status", this::status);
        routes.put(REQ + "viewer_ready", this::viewerReady);
        routes.put(REQ + "cancel", this::cancel);
        routes.put(REQ + "reservation", this::reserve);
        routes.put("/WebRelay/GATE100M", this::gate);
        routes.put("/legalNotice/content", this::legal);
        routes.put("/SupportApp/6/ConnRetry", this::connRetry);

        server = HttpsServer.create(new InetSocketAddress(port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    /** The stand-ins' TLS context: the key in target/gateway.p12, whose certificate names the gateway's and the backend's hosts. */
    static SSLContext tls() throws IOException, GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of("target", "gateway.p12"))) { ks.load(in, STOREPASS.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STOREPASS.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    /** Starts the gateway on port (the app's hosts store 8443; 0 = any free port); reads stubs/data and target/gateway.p12. */
    public static RemoteHelpGateway start(int port) {
        try {
            RemoteHelpGateway g = new RemoteHelpGateway(port);
            g.server.start();
            return g;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("sdgstub: cannot start the gateway on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int port() { return server.getAddress().getPort(); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            var route = routes.get(ex.getRequestURI().getPath());
            if (route == null || !"POST".equals(ex.getRequestMethod())) { send(ex, route == null ? 404 : 405, "text/plain", "no such path"); return; }
            Map<String, String> in = ServiceBackend.form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            in.put(" host", String.valueOf(ex.getRequestHeaders().getFirst("Host")));
            Object out;
            synchronized (this) { out = route.apply(in); }
            if (out instanceof String tags) send(ex, 200, "text/plain;charset=UTF-8", tags);
            else send(ex, 200, "application/json;charset=UTF-8", Json.write(out));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "server error");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    // ---- window route ----

    /** 10: the windows, filtered by stub.windows; "list" is a JSON-array string. */
    private Object windowList(Map<String, String> in) {
        String only = System.getProperty("stub.windows");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> w : windows) {
            if (only != null && !List.of(only.split(",")).contains(str(w, "windowId"))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : List.of("windowName", "windowDescription", "windowId", "windowKey", "businessTime")) m.put(k, str(w, k));
            m.put("windowStatus", num(w, "status"));
            list.add(m);
        }
        Map<String, Object> r = ok();
        r.put("distributionWay", num(data, "distributionWay"));
        r.put("list", Json.write(list));
        return r;
    }

    /** 20: the window's request URLs (a JSON-object string), all paths of this gateway. */
    private Object inputs(Map<String, String> in) {
        if (byField("windowId", get(in, "key")) == null) return fail(404, "unknown window");
        String base = "https://" + in.get(" host");
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("urlSupportRequestSave", base + "/client/support_request/save");
        u.put("urlSupportRequestCancel", base + REQ + "cancel");
        u.put("urlSupportRequestAvailableCheck", base + REQ + "available_check");
        u.put("urlSupportRequestReservationSave", base + REQ + "reservation");
        u.put("urlSupportRequestStatus", base + REQ + "status");
        u.put("urlSupportRequestCheckViewerReady", base + REQ + "viewer_ready");
        Map<String, Object> r = ok();
        r.put("urlInfo", Json.write(u));
        return r;
    }

    /** 30: status, the clients waiting (the window's queue plus its requests still waiting), booking and free slots. */
    private Object availability(Map<String, String> in) {
        Map<String, Object> w = byField("windowId", get(in, "key"));
        if (w == null) return fail(404, "unknown window");
        int waiting = waiting(w);
        Map<String, Object> r = ok();
        r.put("status", num(w, "status"));
        r.put("waitNumber", waiting);
        r.put("waitMinute", waiting * num(w, "minutesPerClient"));
        r.put("reservationPossible", num(w, "booking"));
        if (num(w, "booking") == 1) {
            List<Object> list = new ArrayList<>();
            for (String day : days(w)) {
                List<Object> free = new ArrayList<>();
                for (Object t : (List<?>) w.get("times"))
                    if (!bookings.containsKey(slot(w, day.replace("/", ""), hour(t.toString())))) free.add(t);
                list.add(Map.of("date", day, "timeList", free));
            }
            r.put("businessTimeList", list);
        }
        return r;
    }

    /** 50: registers a request on a waiting (1) or busy (6) window (retcode as a string: the code reads it with getString). */
    private Object register(Map<String, String> in) {
        Map<String, Object> w = byField("windowKey", get(in, "key"));
        if (w == null) return fail(404, "unknown window");
        if (num(w, "status") != 1 && num(w, "status") != 6) return fail(300, "window takes bookings only");
        if (get(in, "clientTel").isEmpty()) return fail(400, "clientTel required");
        Request q = new Request(String.format("SR%04d", ++seq), w, get(in, "clientTel"));
        q.ahead = waiting(w);
        requests.add(q);
        Map<String, Object> vhub = new LinkedHashMap<>();
        vhub.put("vhubAddr", hostName(in));
        vhub.put("vhubIp", "127.0.0.1");
        vhub.put("vhubPort", relayPort());
        Map<String, Object> r = new LinkedHashMap<>(Map.of("retcode", "100"));
        r.put("supportRequestId", q.id);
        r.put("connectTryMaxMinute", num(w, "connectTryMaxMinute"));
        r.put("vhubInfo", Json.write(vhub));
        return r;
    }

    /** 90 (tags): where the request stands; the asking serves one ahead of it. */
    private Object status(Map<String, String> in) {
        Request q = live(get(in, "guid"));
        if (q == null) return "<RETCODE>404</RETCODE>";
        int n = turn(q);
        return "<RETCODE>100</RETCODE><waitNumber>" + n + "</waitNumber><waitMinute>" + n * num(q.window, "minutesPerClient") + "</waitMinute>";
    }

    /** 60: the access code once the request's turn has come, else retcode 201 with the clients ahead. */
    private Object viewerReady(Map<String, String> in) {
        Request q = live(get(in, "supportRequestId"));
        if (q == null) return fail(404, "unknown support request");
        int n = q.code == null ? turn(q) : 0;
        if (n > 0) return fail(201, "clients ahead: " + n);
        if (q.code == null) q.code = String.valueOf(nextCode++);
        Map<String, Object> r = ok();
        r.put("accessCode", q.code);
        return r;
    }

    /** 80: withdraws the request; it leaves the queue and its access code stops working. */
    private Object cancel(Map<String, String> in) {
        Request q = live(get(in, "guid"));
        if (q == null) return fail(404, "unknown support request");
        q.cancelled = true;
        return ok();
    }

    /** Booking: the window must take bookings, the date and hour be one of its free slots, name and phone given. */
    private Object reserve(Map<String, String> in) {
        Map<String, Object> w = byField("windowKey", get(in, "relayWindowKey"));
        if (w == null || num(w, "booking") != 1) return fail(404, "window takes no bookings");
        if (get(in, "clientTel").isEmpty() || get(in, "clientName").isEmpty()) return fail(400, "name and phone required");
        String date = get(in, "reservationDate");
        int hour;
        try { hour = Integer.parseInt(get(in, "reservationStartHour")); } catch (NumberFormatException e) { return fail(401, "bad hour"); }
        if (days(w).stream().noneMatch(d -> d.replace("/", "").equals(date))
                || ((List<?>) w.get("times")).stream().noneMatch(t -> hour(t.toString()) == hour)) return fail(402, "not a business time");
        if (bookings.putIfAbsent(slot(w, date, hour), in) != null) return fail(403, "time already booked");
        return ok();
    }

    // ---- connect route ----

    /** GATE100M by conn_no (the access code handed out) or mobile_no (a request waiting for that phone). */
    @SuppressWarnings("unchecked")
    private Object gate(Map<String, String> in) {
        String code = get(in, "conn_no"), phone = get(in, "mobile_no");
        Request q = null;
        for (Request r : requests)
            if (code.isEmpty() ? !r.cancelled && r.tel.equals(phone) : code.equals(r.code)) q = r;
        if (q == null && !code.isEmpty()) return "<RETCODE>991</RETCODE>";
        if (q == null) return fail(200, "no support request for " + phone, "GATE0100");
        if (q.cancelled) return "<RETCODE>992</RETCODE>";
        if (q.code == null) q.code = String.valueOf(nextCode++);
        Map<String, Object> r = new LinkedHashMap<>((Map<String, Object>) data.get("session"));
        r.put("retcode", "100");
        r.put("Guid", q.guid);
        r.put("RoomId", q.room);
        r.put("ConfigOption", System.getProperty("stub.configOption", (String) r.get("ConfigOption")));
        r.put("VhubAddr", hostName(in));
        r.put("ViewerAddr", hostName(in));
        r.put("VhubIP", "127.0.0.1");
        r.put("ViewerIP", "127.0.0.1");
        r.put("VhubPort", String.valueOf(relayPort()));
        r.put("ViewerPort", String.valueOf(relayPort()));
        return r;
    }

    /** EULA by locale, else Korean. */
    @SuppressWarnings("unchecked")
    private Object legal(Map<String, String> in) {
        Map<String, Object> all = (Map<String, Object>) data.get("legal");
        Map<String, Object> t = (Map<String, Object>) all.getOrDefault(get(in, "locale"), all.get("ko"));
        return "<title>" + str(t, "title") + "</title><content>" + str(t, "content") + "</content>";
    }

    /** Reconnect: a new session GUID for a known room. */
    private Object connRetry(Map<String, String> in) {
        for (Request q : requests)
            if (!q.cancelled && q.room.equals(get(in, "room_id"))) {
                q.guid = q.id + "-" + (++seq);
                return "<RETCODE>100</RETCODE><GUID>" + q.guid + "</GUID>";
            }
        return "<RETCODE>404</RETCODE>";
    }

    // ---- helpers ----

    /** The clients ahead of q, then one fewer. */
    private static int turn(Request q) {
        int n = q.ahead;
        if (n > 0) q.ahead--;
        return n;
    }

    private int waiting(Map<String, Object> w) {
        return num(w, "queue") + (int) requests.stream().filter(q -> q.window == w && !q.cancelled && q.code == null).count();
    }

    private Request live(String id) {
        for (Request q : requests) if (!q.cancelled && (q.id.equals(id) || q.guid.equals(id))) return q;
        return null;
    }

    private Map<String, Object> byField(String field, String value) {
        for (Map<String, Object> w : windows) if (str(w, field).equals(value)) return w;
        return null;
    }

    /** The window's booking dates: the next "days" days from tomorrow, yyyy/MM/dd. */
    private static List<String> days(Map<String, Object> w) {
        List<String> d = new ArrayList<>();
        for (int i = 1; i <= num(w, "days"); i++) d.add(LocalDate.now().plusDays(i).format(DAY));
        return d;
    }

    private static String slot(Map<String, Object> w, String yyyymmdd, int hour) { return str(w, "windowKey") + "|" + yyyymmdd + "|" + hour; }

    private static int hour(String time) { return Integer.parseInt(time.split(":")[0]); }

    private static int relayPort() { return Integer.getInteger("stub.relayPort", 9100); }

    private static String hostName(Map<String, String> in) { return in.get(" host").replaceFirst(":\\d+$", ""); }

    private static Map<String, Object> ok() { return new LinkedHashMap<>(Map.of("retcode", 100)); }

    private static Map<String, Object> fail(int code, String message, String... step) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("retcode", code);
        r.put("message", message);
        if (step.length > 0) r.put("step", step[0]);
        return r;
    }

    private static int num(Map<String, Object> m, String k) { return ((Number) m.get(k)).intValue(); }

    private static String str(Map<String, ?> m, String k) { return ServiceBackend.str(m, k); }

    private static String get(Map<String, String> in, String k) { return ServiceBackend.get(in, k); }
}
