// Stand-in for the sdg app's service backend: answers its /ss/ss/... paths (HTTPS, port 9001) from stubs/data and in-memory state.
package sdgstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Pattern;

/**
 * Every reply is JSON with "resultCode" "0" (ok), "1" (no data / refused) or "2" (daily limit reached).
 * System properties: stub.verCode / stub.verName override stubs/data/version.json (read per request).
 */
public class ServiceBackend {
    static final String LOG_PATH = "/ss/ss/webLog/app/saveWebLog";
    static final String IMAGE_BASE = "https://images.example:9001/ss/resources/images/ASCimgs/";
    /** The app's own check (CheckUtil.isMobileNO). */
    static final Pattern MOBILE = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,2-9])|(17[0,2-9]))\\d{8}$");
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);
    static final int SMS_PER_DAY = 3;

    private final HttpsServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Function<Map<String, String>, Map<String, Object>>> routes = new HashMap<>();
    private final Map<String, Object> version;
    private final List<Map<String, Object>> centres, repairs, prices, pushes;
    private final Map<String, Object> gazetteer, groupNames;
    private final Map<String, List<Object>> records = new HashMap<>();
    private final Map<String, Integer> daily = new HashMap<>();
    private int orderSeq;
    private volatile boolean verbose;

    @SuppressWarnings("unchecked")
    private ServiceBackend(int port) throws IOException, GeneralSecurityException {
        Path dir = Path.of("stubs", "data");
        version = (Map<String, Object>) read(dir, "version.json");
        centres = (List<Map<String, Object>>) read(dir, "centres.json");
        repairs = new ArrayList<>((List<Map<String, Object>>) read(dir, "repairs.json"));
        prices = (List<Map<String, Object>>) read(dir, "prices.json");
        pushes = (List<Map<String, Object>>) read(dir, "push.json");
        gazetteer = (Map<String, Object>) read(dir, "gazetteer.json");
        groupNames = (Map<String, Object>) read(dir, "groups.json");
        for (Map<String, Object> c : centres)
            if (!gazetteer.containsKey(str(c, "serviceAddress")))
                System.err.println("sdgstub: no gazetteer entry for " + str(c, "serviceAddress"));

        routes.put("/ss/ss/version/app/versionRet", this::version);
        routes.put("/ss/ss/commentbLog/app/saveCommentbLog", this::comment);
        routes.put("/ss/ss/orderRequest/app/addSVC", this::order);
        routes.put("/ss/ss/price/app/priceQuery", this::price);
        routes.put("/ss/ss/statusQuery/app/byRepairNumber", this::repairStatus);
        routes.put("/ss/ss/urge/app/urge", this::urge);
        routes.put("/ss/ss/service/app/queryById", this::centreById);
        routes.put("/ss/ss/service/app/serviceCentre", this::centreByArea);
        routes.put("/ss/ss/sms/app/sendSms", this::sms);
        routes.put("/ss/ss/pushMessage/app/pushRet", this::push);
        routes.put(LOG_PATH, this::log);

        server = HttpsServer.create(new InetSocketAddress(port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(RemoteHelpGateway.tls()));
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    /** Starts a server on port (0 = any free port); data is read from stubs/data under the working directory, the TLS key from target/gateway.p12. */
    public static ServiceBackend start(int port) {
        try {
            ServiceBackend b = new ServiceBackend(port);
            b.server.start();
            return b;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("sdgstub: cannot start on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int port() { return server.getAddress().getPort(); }

    /** What was stored so far: kind is comment, order, urge, sms or log. */
    public synchronized List<Object> records(String kind) {
        return new ArrayList<>(records.getOrDefault(kind, List.of()));
    }

    public static void main(String[] args) {
        ServiceBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 9001);
        b.verbose = true;
        System.out.println("sdgstub: service backend listening on port " + b.port());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            var route = routes.get(path);
            if (route == null) { send(ex, 404, "{\"resultCode\":\"1\",\"message\":\"not found\"}"); return; }
            if (!"POST".equals(ex.getRequestMethod())) { send(ex, 405, "{\"resultCode\":\"1\",\"message\":\"POST only\"}"); return; }
            Charset cs = charset(ex.getRequestHeaders().getFirst("Content-Type"));
            String body = new String(ex.getRequestBody().readAllBytes(), cs);
            Map<String, String> in = path.equals(LOG_PATH) ? Map.of("body", body) : form(body, cs);
            String out;
            synchronized (this) { out = Json.write(route.apply(in)); }
            if (verbose) System.out.println("POST " + path + " " + in + " -> " + out);
            send(ex, 200, out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "{\"resultCode\":\"1\",\"message\":\"server error\"}");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private static Charset charset(String contentType) {
        if (contentType != null)
            for (String p : contentType.split(";"))
                if (p.trim().toLowerCase(Locale.ROOT).startsWith("charset="))
                    try { return Charset.forName(p.trim().substring(8).replace("\"", "")); } catch (RuntimeException ignored) { }
        return StandardCharsets.UTF_8;
    }

    /** application/x-www-form-urlencoded; a name without '=' (a null value on the client) counts as "". */
    static Map<String, String> form(String body, Charset cs) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), cs);
            m.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), cs));
        }
        return m;
    }

    // ---- the paths ----

    private Map<String, Object> version(Map<String, String> in) {
        Map<String, Object> r = reply("0");
        for (String k : List.of("verName", "verCode", "appmessage", "apppath", "state")) r.put(k, str(version, k));
        r.put("verCode", System.getProperty("stub.verCode", str(version, "verCode")));
        r.put("verName", System.getProperty("stub.verName", str(version, "verName")));
        return r;
    }

    /** Feedback / evaluation: one per phone number a day. The app posts "satisfactioin" (sic). */
    private Map<String, Object> comment(Map<String, String> in) {
        String sat = get(in, "satisfactioin").isEmpty() ? get(in, "satisfaction") : get(in, "satisfactioin");
        String phone = get(in, "phoneNumber");
        if (sat.isEmpty() || phone.isEmpty() || get(in, "comment").length() > 500) return reply("1");
        if (today("comment", phone) > 0) return reply("2");
        bump("comment", phone);
        record("comment", in);
        return reply("0");
    }

    /**
     * Installation or repair booking; a REPAIR booking also becomes a repair (status ST005) that status/urge can find,
     * at a centre of its province (of its district first), or none when the province has none.
     */
    private Map<String, Object> order(Map<String, String> in) {
        for (String k : List.of("custName", "custMobile", "provinceCode", "addr", "prodGroupId", "prodId"))
            if (get(in, k).isEmpty()) return reply("1");
        String reason = get(in, "asReason");
        if (!reason.equals("INSTALL") && !reason.equals("REPAIR")) return reply("1");
        if (!get(in, "custMobile").matches("1\\d{10}")) return reply("1");
        if (reason.equals("INSTALL")) {
            try { LocalDate.parse(get(in, "custReqDate"), YMD); } catch (DateTimeParseException e) { return reply("1"); }
        }
        String num = LocalDate.now().format(YMD) + String.format("%04d", ++orderSeq);
        Map<String, Object> o = new LinkedHashMap<>(in);
        o.put("appointNum", num);
        record("order", o);
        if (reason.equals("REPAIR")) {
            Map<String, Object> asc = centres.stream().filter(c -> get(in, "provinceCode").equals(str(c, "provinceCode")))
                    .min(Comparator.comparing(c -> !get(in, "county").equals(str(c, "district")))).orElse(Map.of());
            Map<String, Object> rep = new LinkedHashMap<>();
            rep.put("srNo", num);
            rep.put("accdptNo", num);
            rep.put("name", get(in, "custName"));
            rep.put("tel", get(in, "custMobile"));
            rep.put("prodGroupDesc", str(groupNames, get(in, "prodGroupId")));
            rep.put("ascName", str(asc, "serviceName"));
            rep.put("ascCode", str(asc, "serviceCode"));
            rep.put("status", "ST005");
            repairs.add(rep);
        }
        Map<String, Object> r = reply("0");
        r.put("appointNum", num);
        return r;
    }

    /** Parts price by model; an empty "parts" lists every part of the model. */
    private Map<String, Object> price(Map<String, String> in) {
        String model = get(in, "modelName"), part = get(in, "parts");
        List<Object> content = new ArrayList<>();
        for (Map<String, Object> p : prices) {
            String pp = str(p, "parts");
            if (!model.isEmpty() && model.equalsIgnoreCase(str(p, "modelName"))
                    && (part.isEmpty() || pp.contains(part) || part.contains(pp)))
                content.add(pick(p, "modelName", "parts", "partPrice"));
        }
        return content.isEmpty() ? reply("1") : withList("content", content);
    }

    /** By repairNumber (srNo or accdptNo), else by name and tel together. */
    private Map<String, Object> repairStatus(Map<String, String> in) {
        String num = get(in, "repairNumber"), name = get(in, "name"), tel = get(in, "tel");
        List<Object> content = new ArrayList<>();
        for (Map<String, Object> r : repairs) {
            boolean hit = !num.isEmpty() ? isRepair(r, num)
                    : !name.isEmpty() && !tel.isEmpty() && name.equals(str(r, "name")) && tel.equals(str(r, "tel"));
            if (hit) content.add(pick(r, "prodGroupDesc", "ascName", "status", "ascCode", "accdptNo", "srNo"));
        }
        return content.isEmpty() ? reply("1") : withList("content", content);
    }

    /** Hurry a repair: once a day per repair. */
    private Map<String, Object> urge(Map<String, String> in) {
        String num = get(in, "transferNumber");
        Map<String, Object> rep = num.isEmpty() ? null : repairs.stream().filter(r -> isRepair(r, num)).findFirst().orElse(null);
        if (rep == null) return reply("1");
        if (today("urge", str(rep, "srNo")) > 0) return reply("2");
        bump("urge", str(rep, "srNo"));
        record("urge", new LinkedHashMap<>(rep));
        return reply("0");
    }

    private Map<String, Object> centreById(Map<String, String> in) {
        String code = get(in, "partner");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : centres) if (code.equalsIgnoreCase(str(c, "serviceCode"))) list.add(centreJson(c, null));
        return list.isEmpty() ? reply("1") : withList("serviceList", list);
    }

    /**
     * Area search (HttpUrlUtil.SERVICECENTERRESULTLIST_URL; ServiceCenterActivity's search): province code, city name,
     * colony (district name, ranked first), groupCode (centres of that group; an unknown code finds none),
     * longitude/latitude (adds distance in km and sorts by it).
     */
    private Map<String, Object> centreByArea(Map<String, String> in) {
        String prov = get(in, "province"), city = bare(get(in, "city")), dist = bare(get(in, "colony")), group = get(in, "groupCode");
        double[] here;
        try { here = new double[] {Double.parseDouble(get(in, "latitude")), Double.parseDouble(get(in, "longitude"))}; }
        catch (NumberFormatException e) { here = null; }
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> c : centres) {
            if (!prov.isEmpty() && !prov.equals(str(c, "provinceCode"))) continue;
            if (!city.isEmpty() && !bare(str(c, "city")).equals(city)) continue;
            if (!groups(c).contains(group)) continue;
            hits.add(centreJson(c, here));
        }
        if (here != null)
            hits.sort(Comparator.comparingDouble(c -> str(c, "distance").isEmpty() ? 1e9 : Double.parseDouble(str(c, "distance"))));
        else if (!dist.isEmpty())
            hits.sort(Comparator.comparing(c -> !str(c, "serviceAddress").contains(dist)));
        return hits.isEmpty() ? reply("1") : withList("serviceList", new ArrayList<>(hits));
    }

    /** SMS of a centre's details: at most three per mobile a day. */
    private Map<String, Object> sms(Map<String, String> in) {
        String mobile = get(in, "smsMobile");
        if (!MOBILE.matcher(mobile).matches() || get(in, "smsMessage").isEmpty()) return reply("1");
        if (today("sms", mobile) >= SMS_PER_DAY) return reply("2");
        bump("sms", mobile);
        record("sms", in);
        return reply("0");
    }

    private Map<String, Object> push(Map<String, String> in) {
        List<Object> msg = new ArrayList<>();
        for (Map<String, Object> p : pushes) msg.add(pick(p, "notID", "notTitle", "notMessage"));
        return withList("msg", msg);
    }

    /** Usage-log upload: the body is a raw JSON string. */
    private Map<String, Object> log(Map<String, String> in) {
        String body = in.get("body").trim();
        if (body.isEmpty()) return reply("1");
        Object parsed;
        try { parsed = Json.parse(body); } catch (RuntimeException e) { parsed = body; }
        record("log", parsed);
        return reply("0");
    }

    // ---- helpers ----

    private Map<String, Object> centreJson(Map<String, Object> c, double[] here) {
        Object g = gazetteer.get(str(c, "serviceAddress"));
        String lat = "", lng = "", distance = "";
        if (g instanceof Map<?, ?> geo) {
            lat = String.valueOf(geo.get("lat"));
            lng = String.valueOf(geo.get("lng"));
            if (here != null)
                distance = String.format(Locale.ROOT, "%.1f", km(here[0], here[1], Double.parseDouble(lat), Double.parseDouble(lng)));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("serviceName", str(c, "serviceName"));
        m.put("serviceTel", str(c, "serviceTel"));
        m.put("serviceAddress", str(c, "serviceAddress"));
        m.put("distance", distance);
        m.put("imageUrl", IMAGE_BASE + str(c, "serviceCode") + ".jpg");
        m.put("longitude", lng);
        m.put("latitude", lat);
        m.put("serviceCode", str(c, "serviceCode"));
        return m;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(a));
    }

    private static boolean isRepair(Map<String, Object> r, String num) {
        return num.equalsIgnoreCase(str(r, "srNo")) || num.equalsIgnoreCase(str(r, "accdptNo"));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> groups(Map<String, Object> c) {
        return c.get("groups") instanceof List<?> l ? (List<Object>) l : List.of();
    }

    /** "北京市" and "北京" compare equal. */
    private static String bare(String place) {
        return place.endsWith("市") || place.endsWith("区") || place.endsWith("县") ? place.substring(0, place.length() - 1) : place;
    }

    private int today(String kind, String key) {
        return daily.getOrDefault(kind + "|" + key + "|" + LocalDate.now(), 0);
    }

    private void bump(String kind, String key) {
        daily.merge(kind + "|" + key + "|" + LocalDate.now(), 1, Integer::sum);
    }

    private void record(String kind, Object what) {
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(what instanceof Map<?, ?> m ? new LinkedHashMap<>(m) : what);
    }

    private static Map<String, Object> reply(String code) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", code);
        return r;
    }

    private static Map<String, Object> withList(String key, List<Object> list) {
        Map<String, Object> r = reply("0");
        r.put(key, list);
        return r;
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, str(from, k));
        return m;
    }

    static String str(Map<String, ?> m, String k) {
        Object v = m.get(k);
        return v == null ? "" : v.toString();
    }

    static String get(Map<String, String> in, String k) {
        String v = in.get(k);
        return v == null ? "" : v.trim();
    }

    private static Object read(Path dir, String name) throws IOException {
        return Json.parse(Files.readString(dir.resolve(name), StandardCharsets.UTF_8));
    }
}
