/*
 * Replacement of the app's server for running and testing on this machine: one HTTP server on
 * loopback that answers every URL of com.cyralin.shenqi.common.net.ApiUrls (the passport, api,
 * make-api, log, captcha, upload and image hosts, and the upload host MineDataManager names) by
 * its path, in the JSON shapes the app's Server* beans read. All state is kept in memory and
 * seeded from stubs/data/seed.json; nothing is canned.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The app's server, in one class.
 * <p>
 * Envelope: every JSON reply is {"stat":1,"msg":"","data":BEAN}, where BEAN is the Server* bean
 * the caller parses (ResponseCommonCallback.convert parses "data" when it is present). A request
 * the server cannot serve at all (unknown user, missing parameter) gets {"stat":0,"msg":why},
 * which the app reports through its error hook. A request the server understood but refuses
 * (wrong code, too few points, already signed in today) gets stat 1 and a bean whose own "code"
 * is not "0", with the reason in the bean's "msg": that is what the callers check. The two
 * screenshot calls set forceTrans, so their reply is the bare bean. Non-ASCII text is sent as
 * JSON \\u escapes, so the reply reads the same whatever charset the client decodes with.
 * <p>
 * Also served: /files/NAME (uploads, made videos, emoji zips, the update package), /img/NAME
 * (drawn seed pictures), /preview/NAME (stand-in template previews), /head/UID/SIZE (avatars),
 * and for a person trying the app by hand /stub/sms?mobile=M, /stub/imagecode and /stub/orders.
 */
public class AppServer {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final String JSON_TYPE = "application/json; charset=utf-8";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;

    // Seed facts that do not change.
    private final List<JsonObject> templates = new ArrayList<>();
    private final JsonArray banners;
    private final JsonArray commodities;
    private final List<Map<String, Object>> emojiPacks = new ArrayList<>();
    private final JsonObject version;
    private final int pageSize;
    private final int[] signRewards;
    private final int inviterPoints;
    private final int inviteePoints;

    // State. Every request is handled while holding this object's lock.
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Stored> files = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private String lastImageCode;
    private String lastOrderId;
    private int sequence = 1000;

    /** An account. Points are 猫币: points bought, freepoints earned. */
    private static class User {
        String uid;
        String mobile;
        String name = "";
        String email = "";
        int sex;
        int points;
        int freepoints;
        long vipStart;
        long vipEnd;
        String inviteCode;
        String invitedBy;
        int invitees;
        int inviteIncome;
        LocalDate lastSign;
        int streak;
        String head;
        /** SOURCE:ID of the third-party user this account was made for, or null. */
        String platformUser;
        /** Template ids bought, oldest first. */
        LinkedHashSet<String> owned = new LinkedHashSet<>();
    }

    /** What the passport host keeps under one "_mc" cookie. */
    private static class Session {
        String uid;
        String imageCode;
        String verifiedMobile;
    }

    /** A created order; only markOrderPaid pays it. */
    private static class Order {
        String id;
        String uid;
        String paymentType;
        String totalFee;
        String subject;
        boolean paid;
    }

    /** A served file. */
    private static class Stored {
        final byte[] bytes;
        final String type;

        Stored(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** One reply on the wire. */
    private static class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A request with its parameters gathered from the query, a form, JSON or multipart body. */
    private static class Req {
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();
        final Map<String, String> partNames = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        HttpExchange exchange;
        byte[] body;
        JsonObject json;

        String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        String header(String name) {
            String v = exchange.getRequestHeaders().getFirst(name);
            return v == null ? "" : v.trim();
        }
    }

    private AppServer(int port, File seedFile) throws IOException {
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(seedFile.toPath(), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();

        pageSize = seed.has("pageSize") ? seed.get("pageSize").getAsInt() : 10;
        JsonArray rewards = seed.getAsJsonArray("signRewards");
        signRewards = new int[rewards.size()];
        for (int i = 0; i < signRewards.length; i++) {
            signRewards[i] = rewards.get(i).getAsInt();
        }
        inviterPoints = seed.getAsJsonObject("invite").get("inviterPoints").getAsInt();
        inviteePoints = seed.getAsJsonObject("invite").get("inviteePoints").getAsInt();
        for (JsonElement t : seed.getAsJsonArray("templates")) {
            templates.add(t.getAsJsonObject());
        }
        banners = seed.getAsJsonArray("banners");
        commodities = seed.getAsJsonArray("commodities");
        version = seed.getAsJsonObject("version");
        files.put(str(version, "file"), new Stored(updatePackage(), "application/vnd.android.package-archive"));
        for (JsonElement e : seed.getAsJsonArray("emojiPacks")) {
            emojiPacks.add(buildEmojiPack(e.getAsJsonObject()));
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.uid = str(o, "uid");
            u.mobile = str(o, "mobile");
            u.name = str(o, "userName");
            u.email = str(o, "email");
            u.sex = o.get("sex").getAsInt();
            u.points = o.get("points").getAsInt();
            u.freepoints = o.get("freepoints").getAsInt();
            int vipDays = o.get("vipDays").getAsInt();
            if (vipDays > 0) {
                u.vipStart = now();
                u.vipEnd = now() + vipDays * DAY_MS;
            }
            u.inviteCode = str(o, "inviteCode");
            for (JsonElement id : o.getAsJsonArray("owned")) {
                u.owned.add(id.getAsString());
            }
            users.put(u.uid, u);
        }

        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-app-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    // ------------------------------------------------------------------ Java API for tests

    /** Starts the server on 127.0.0.1:port (0 = any free port) with the given seed. */
    public static AppServer start(int port, File seedFile) throws IOException {
        return new AppServer(port, seedFile);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** E.g. http://127.0.0.1:40123, without a trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code "sent" to the mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The code of the last image code drawn, or null. */
    public synchronized String lastImageCode() {
        return lastImageCode;
    }

    /** The id of the last order created, or null. */
    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    /** An order as it was created: uid, paymenttype, total_fee, subject and paid; null if unknown. */
    public synchronized Map<String, String> order(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            return null;
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("uid", o.uid);
        m.put("paymenttype", o.paymentType);
        m.put("total_fee", o.totalFee);
        m.put("subject", o.subject);
        m.put("paid", "" + o.paid);
        return m;
    }

    /** When a user's membership ends (ms; 0 if never a member), or -1 for an unknown user id. */
    public synchronized long vipEnd(String uid) {
        User u = users.get(uid);
        return u == null ? -1 : u.vipEnd;
    }

    /**
     * Pays an order as the payment platform would: a recharge package adds its 猫币, a VIP package
     * extends the membership, anything else adds total_fee x 10 猫币. False if unknown or paid.
     */
    public synchronized boolean markOrderPaid(String orderId) {
        Order order = orders.get(orderId);
        User user = order == null ? null : users.get(order.uid);
        if (user == null || order.paid) {
            return false;
        }
        order.paid = true;
        JsonObject commodity = null;
        for (JsonElement e : commodities) {
            if (str(e.getAsJsonObject(), "title").equals(order.subject)) {
                commodity = e.getAsJsonObject();
            }
        }
        if (commodity != null && "vip".equals(str(commodity, "kind"))) {
            extendVip(user, commodity.get("days").getAsInt());
        } else if (commodity != null) {
            user.points += commodity.get("points").getAsInt();
        } else {
            user.points += Math.round(toFloat(order.totalFee) * 10);
        }
        return true;
    }

    /**
     * How many reports of a kind arrived: "install", "open", "page" or "page:PAGEID"; "version"
     * counts the version checks.
     */
    public synchronized int count(String kind) {
        Integer n = counts.get(kind);
        return n == null ? 0 : n;
    }

    /** Stops serving /files/NAME, as when a file is taken off the server; false if none was served. */
    public synchronized boolean withdrawFile(String name) {
        return files.remove(name) != null;
    }

    /** Makes ver (version code code) the latest version the version check reports; same package. */
    public synchronized void publishVersion(String ver, int code) {
        version.addProperty("ver", ver);
        version.addProperty("versionCode", code);
    }

    /** The feedback received, oldest first, each as the parameters it was sent with. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** A user's 猫币 (bought plus earned), or -1 for an unknown user id. */
    public synchronized int balance(String uid) {
        User u = users.get(uid);
        return u == null ? -1 : u.points + u.freepoints;
    }

    /** Starts the server: args [port [seed file]], defaults 0 and stubs/data/seed.json. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File seed = new File(args.length > 1 ? args[1] : "stubs/data/seed.json");
        AppServer server = start(port, seed);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ plumbing

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = read(ex);
            synchronized (this) {
                reply = route(req);
            }
        } catch (Exception e) {
            reply = json(500, fail("server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        // -1: no body (HttpServer takes 0 for "chunked")
        ex.sendResponseHeaders(reply.status, head || reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(reply.bytes);
            }
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.exchange = ex;
        r.path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        try (InputStream in = ex.getRequestBody()) {
            r.body = in.readAllBytes();
        }
        String type = r.header("Content-Type").toLowerCase(Locale.ROOT);
        String text = new String(r.body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            parseMultipart(r, type);
        } else if (!text.startsWith("{") && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text, r.params);
        } else if (text.startsWith("{")) {
            // JSON bodies (RequestUtils) and the raw upload bodies, whose single-image form is
            // {"idata"="..."}: Gson's lenient parser takes '=' for ':'.
            try {
                r.json = new JsonParser().parse(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        r.params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: the body stays available as bytes
            }
        }
        String cookie = r.header("Cookie");
        for (String pair : cookie.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                r.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return r;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body into fields (params) and files (parts). */
    private static void parseMultipart(Req r, String type) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = r.header("Content-Type").substring(at + 9).replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2; // skips CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
                String name = headerValue(headers, "name");
                String fileName = headerValue(headers, "filename");
                if (fileName != null) {
                    r.parts.put(name, content);
                    r.partNames.put(name, fileName);
                } else if (name != null) {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private Reply route(Req r) throws IOException {
        String path = r.path;
        if (path.startsWith("/files/")) {
            Stored f = files.get(path.substring("/files/".length()));
            return f == null ? notFound() : new Reply(200, f.type, f.bytes);
        }
        if (path.startsWith("/img/")) {
            return new Reply(200, "image/png", picture(path.substring(5), 320, 180));
        }
        if (path.startsWith("/preview/")) {
            // The preview is a line of text served as video/mp4, so a player given it has no
            // frames to show, unlike a real template preview.
            return new Reply(200, "video/mp4", ("stand-in preview " + path.substring(9) + "\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("/head/")) {
            String[] parts = path.split("/");
            User u = parts.length > 2 ? users.get(parts[2]) : null;
            if (u == null) {
                return notFound();
            }
            // Until the user uploads a picture, the avatar is one drawn for that user.
            Stored f = u.head == null ? null : files.get(u.head);
            return f == null ? new Reply(200, "image/png", picture("head-" + u.uid, 160, 160))
                    : new Reply(200, f.type, f.bytes);
        }
        switch (path) {
            // passport host
            case "/ajax/mopWelcome.json":
                return ok(welcome(r));
            case "/msg/sms/preSmsSSend":
                return ok(sendSms(r, true));
            case "/msg/sms/loginSmsSend":
                return r.param("secretKey").isEmpty() ? json(fail("缺少secretKey")) : ok(sendSms(r, false));
            case "/msg/sms/loginSmsSend.json":
                return ok(sendSmsAfterImageCode(r));
            case "/captcha/getCaptcha.do":
                return captcha(r);
            case "/ajax/userLogin.json":
                return ok(login(r));
            case "/ajax/register/simpleMobileReg.json":
                return ok(register(r));
            case "/register/uniqueName":
                return ok(uniqueName(r));
            case "/ajax/connector4app/callback":
                return ok(thirdPartyLogin(r));
            case "/ajax/connector4app/thirdRegister":
                return ok(setNickname(r));
            // api host
            case "/zbartifact/videomodel":
                return ok(videoList(r));
            case "/zbartifact/typeimg":
                return json(videoList(r)); // forceTrans: the bare bean
            case "/zbartifact/lunbo":
                return ok(bannerList());
            case "/zbartifact/userisownmodel":
                return ownsModel(r);
            case "/mopvdsq_search/appsearch":
                return ok(search(r));
            case "/zbartifact/account":
                return account(r);
            case "/zbartifact/buy":
                return buy(r);
            case "/alipay/order/createorder":
                return createOrder(r);
            case "/zbartifact/userfeedback":
                return submitFeedback(r);
            case "/zbartifact/versionVerify":
                return ok(versionInfo(r));
            case "/zbartifact/signinstate":
                return withUser(r, u -> signState(u));
            case "/zbartifact/signin":
                return withUser(r, u -> signIn(u));
            case "/zbartifact/invitestate":
                return withUser(r, u -> inviteState(u));
            case "/zbartifact/invitebin":
                return withUser(r, u -> bindInvite(u, r.param("inviteCode")));
            case "/zbartifact/inviteDetail":
                return withUser(r, u -> map("code", "0", "msg", "", "total", "" + u.invitees,
                        "totalScore", "" + u.inviteIncome));
            case "/zbartifact/getBqxdata":
                return ok(map("stat", "1", "code", "0", "msg", "", "bqxdata", emojiPacks));
            case "/zbartifact/index.html":
                return invitePage(r);
            case "/zbartifact/imgcreate":
                return json(createImage(r)); // forceTrans: the bare bean
            // make-api host
            case "/zbartifact/Xzbupload.do":
            case "/zbartifact/Xzbmultiupload.do":
                return ok(uploadPictures(r));
            case "/zbartifact/Xzbcreatev.do":
                return ok(makeVideo(r));
            // log host
            case "/zbartifact/userinstall":
                return ok(report("install", r));
            case "/zbartifact/openuse":
                return ok(report("open", r));
            case "/zbartifact/specialpage":
                return ok(report("page", r));
            // upload host
            case "/file/uploadImg.json":
                return ok(uploadHeadPicture(r));
            case "/file/saveRuleImg.json":
                return ok(saveHeadPicture(r));
            // for a person trying the app by hand
            case "/stub/sms":
                return text(smsCodes.get(r.param("mobile")));
            case "/stub/imagecode": {
                Session s = sessions.get(r.param("mc"));
                return text(s != null ? s.imageCode : lastImageCode);
            }
            case "/stub/orders":
                return json(orders.values());
            default:
                return notFound();
        }
    }

    // ------------------------------------------------------------------ passport host

    /** The session named by the "_mc" cookie or parameter; a new name gets a new session. */
    private Session session(Req r) {
        String mc = r.cookies.get("_mc");
        if (mc == null || mc.isEmpty()) {
            mc = r.param("_mc");
        }
        if (mc.isEmpty()) {
            return new Session(); // nothing to keep it under
        }
        return sessions.computeIfAbsent(mc, k -> new Session());
    }

    private Object welcome(Req r) {
        String mc = r.cookies.get("_mc");
        if (mc == null || mc.isEmpty() || !sessions.containsKey(mc)) {
            mc = token(24);
            sessions.put(mc, new Session());
        }
        return map("code", "0", "msg", "", "mc", mc);
    }

    /** "Sends" a 6-digit code to the mobile; the timestamp names the image code to fetch. */
    private Object sendSms(Req r, boolean withTimestamp) {
        String mobile = r.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return map("code", "1", "msg", "手机号格式不正确");
        }
        // No SMS leaves the machine: the code is only kept in smsCodes, where lastSmsCode and
        // /stub/sms read it back.
        smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        Map<String, Object> bean = map("code", "0", "msg", "验证码已发送");
        if (withTimestamp) {
            bean.put("timestamp", "" + now());
        }
        return bean;
    }

    private Object sendSmsAfterImageCode(Req r) {
        Session s = session(r);
        String expected = s.imageCode;
        s.imageCode = null; // one try per image
        if (expected == null) {
            return map("code", "1", "msg", "图形验证码已失效");
        }
        if (!expected.equalsIgnoreCase(r.param("imageCode"))) {
            return map("code", "1", "msg", "图形验证码错误");
        }
        return sendSms(r, false);
    }

    /** A 4-digit image code as a PNG, kept in the session the cookie names. */
    private Reply captcha(Req r) throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        session(r).imageCode = code;
        lastImageCode = code;
        return new Reply(200, "image/png", captchaImage(code));
    }

    /** Logs in with an SMS code; a mobile without an account gets one, still without a name. */
    private Object login(Req r) {
        String mobile = r.param("loginName");
        String code = r.param("smsCode");
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            return map("code", "1", "msg", "短信验证码错误");
        }
        smsCodes.remove(mobile); // single use
        User u = userByMobile(mobile);
        if (u == null) {
            u = newUser(mobile, "");
        }
        Session s = session(r);
        s.verifiedMobile = mobile;
        s.uid = u.uid;
        return userBean(u, "登录成功");
    }

    /** Registers (or names) the account of a mobile that this session verified by SMS. */
    private Object register(Req r) {
        String mobile = r.param("mobile");
        String name = r.param("userName");
        Session s = session(r);
        if (!mobile.equals(s.verifiedMobile)) {
            return map("code", "1", "msg", "请先验证手机号");
        }
        User u = userByMobile(mobile);
        if (u != null && !u.name.isEmpty()) {
            return map("code", "1", "msg", "该手机号已注册");
        }
        String refusal = nameRefusal(name);
        if (refusal != null) {
            return map("code", "1", "msg", refusal);
        }
        if (u == null) {
            u = newUser(mobile, name);
        }
        u.name = name;
        s.uid = u.uid;
        return userBean(u, "注册成功");
    }

    private Object uniqueName(Req r) {
        String refusal = nameRefusal(r.param("userName"));
        return refusal == null ? map("code", "0", "msg", "昵称可用") : map("code", "1", "msg", refusal);
    }

    /**
     * A third-party login: the platform's user (source + openId, or the token without one) maps to
     * one account.
     */
    private Object thirdPartyLogin(Req r) {
        String key = r.param("openId").isEmpty() ? r.param("token") : r.param("openId");
        if (key.isEmpty() || r.param("source").isEmpty()) {
            return map("code", "1", "msg", "授权信息不完整");
        }
        String platformUser = r.param("source") + ":" + key;
        User u = null;
        for (User each : users.values()) {
            if (platformUser.equals(each.platformUser)) {
                u = each;
            }
        }
        if (u == null) {
            u = newUser("", nameRefusal(r.param("userName")) == null ? r.param("userName") : "");
            u.platformUser = platformUser;
        }
        session(r).uid = u.uid;
        Map<String, Object> bean = userBean(u, "登录成功");
        bean.put("result", userBean(u, ""));
        return bean;
    }

    /** Sets or changes the nickname of the user logged in under this session. */
    private Object setNickname(Req r) {
        Session s = session(r);
        User u = s.uid == null ? null : users.get(s.uid);
        if (u == null) {
            return map("code", "1", "msg", "请先登录");
        }
        String name = r.param("userName");
        if (!name.equals(u.name)) {
            String refusal = nameRefusal(name);
            if (refusal != null) {
                return map("code", "1", "msg", refusal);
            }
        }
        u.name = name;
        return userBean(u, "昵称已保存");
    }

    private String nameRefusal(String name) {
        if (name.isEmpty() || name.length() > 16) {
            return "昵称需为1到16个字";
        }
        for (User u : users.values()) {
            if (u.name.equals(name)) {
                return "昵称已被使用";
            }
        }
        return null;
    }

    private Map<String, Object> userBean(User u, String msg) {
        return map("code", "0", "msg", msg, "uid", u.uid, "userName", u.name, "email", u.email,
                "phone", u.mobile, "sex", u.sex);
    }

    private User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (!mobile.isEmpty() && u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private User newUser(String mobile, String name) {
        User u = new User();
        u.uid = "" + (10001 + users.size());
        while (users.containsKey(u.uid)) {
            u.uid = "" + (Integer.parseInt(u.uid) + 1);
        }
        u.mobile = mobile;
        u.name = name;
        do {
            u.inviteCode = token(6).toUpperCase(Locale.ROOT);
        } while (userByInviteCode(u.inviteCode) != null);
        users.put(u.uid, u);
        return u;
    }

    // ------------------------------------------------------------------ templates

    /**
     * Templates of a type code (typecode; empty = all), a page from startKey (an offset) on.
     * Past the end the page is empty and the code "-1".
     */
    private Object videoList(Req r) {
        String type = r.param("typecode");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject t : templates) {
            for (JsonElement code : t.getAsJsonArray("types")) {
                if (type.isEmpty() || code.getAsString().equals(type)) {
                    all.add(t);
                    break;
                }
            }
        }
        int from = Math.max(0, (int) toFloat(r.param("startKey")));
        List<Object> page = new ArrayList<>();
        User viewer = viewer(r);
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
            page.add(templateBean(all.get(i), viewer));
        }
        return map("code", page.isEmpty() ? "-1" : "0", "msg", "", "startkey", "" + (from + page.size()),
                "data", page);
    }

    /** Keywords match template names and tags; pages follow lastcol (an offset) or pgnum. */
    private Object search(Req r) {
        String keywords = r.param("keywords");
        if (keywords.isEmpty()) {
            return map("code", "1", "msg", "请输入关键词", "data", Collections.emptyList());
        }
        List<String> words = new ArrayList<>();
        for (String w : keywords.split("[\\s,，]+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : templates) {
            List<String> tags = Arrays.asList(str(t, "tags").split(","));
            for (String w : words) {
                if (str(t, "topic").contains(w) || tags.contains(w)) {
                    hits.add(t);
                    break;
                }
            }
        }
        String pgnum = r.params.containsKey("pgnum") ? r.param("pgnum") : r.param("");
        int from = keywords.equals(r.param("stkey")) && !r.param("lastcol").isEmpty()
                ? (int) toFloat(r.param("lastcol"))
                : (Math.max(1, (int) toFloat(pgnum)) - 1) * pageSize;
        List<Object> page = new ArrayList<>();
        User viewer = viewer(r);
        for (int i = Math.max(0, from); i < Math.min(hits.size(), from + pageSize); i++) {
            page.add(templateBean(hits.get(i), viewer));
        }
        return map("code", "0", "msg", "", "stkey", keywords, "lastcol", "" + (from + page.size()),
                "splitwordsarr", String.join(",", words), "splitword", words, "data", page);
    }

    private Map<String, Object> templateBean(JsonObject t, User viewer) {
        return map("id", str(t, "id"), "topic", str(t, "topic"), "cover", absolute(str(t, "cover")),
                "url", absolute(str(t, "url")), "flag", str(t, "flag"), "paytype", str(t, "flag"),
                "price", str(t, "price"), "tags", str(t, "tags"),
                "isbuy", viewer != null && viewer.owned.contains(str(t, "id")) ? "1" : "0",
                "word", t.get("word"), "pic", t.get("pic"));
    }

    private JsonObject template(String id) {
        for (JsonObject t : templates) {
            if (str(t, "id").equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** Banners whose schedule (seconds) holds now and that are not taken down. */
    private Object bannerList() {
        List<Object> list = new ArrayList<>();
        long seconds = now() / 1000;
        for (JsonElement e : banners) {
            JsonObject b = e.getAsJsonObject();
            if ("0".equals(str(b, "flag")) && toFloat(str(b, "startts")) <= seconds
                    && seconds < toFloat(str(b, "endts"))) {
                list.add(map("id", str(b, "id"), "type", str(b, "type"), "startts", str(b, "startts"),
                        "endts", str(b, "endts"), "flag", "0", "title", str(b, "title"),
                        "image", absolute(str(b, "image")), "uri", str(b, "uri")));
            }
        }
        return list;
    }

    /** code "1" when the user bought the template, "0" when not. */
    private Reply ownsModel(Req r) {
        User u = viewer(r);
        if (u == null || template(r.param("modelId")) == null) {
            return json(fail("用户或模板不存在"));
        }
        return ok(map("code", u.owned.contains(r.param("modelId")) ? "1" : "0", "msg", ""));
    }

    // ------------------------------------------------------------------ wallet, VIP, buying

    /** exchange=balance: the wallet; member: the VIP period; item: the templates bought. */
    private Reply account(Req r) throws IOException {
        return withUser(r, u -> {
            switch (r.param("exchange")) {
                case "balance":
                    return map("code", "0", "msg", "", "data", map("accid", u.uid, "points", "" + u.points,
                            "freepoints", "" + u.freepoints, "coin", "" + u.points, "freecoin", "" + u.freepoints,
                            "flag", "0"));
                case "member":
                    boolean vip = u.vipEnd > now();
                    return map("code", vip ? "0" : "1", "msg", vip ? "" : "未开通会员",
                            "data", u.vipEnd == 0 ? null : map("starttime", "" + u.vipStart,
                                    "endtime", "" + u.vipEnd, "flag", vip ? "1" : "0"));
                case "item":
                    List<Object> list = new ArrayList<>();
                    List<String> ids = new ArrayList<>(u.owned);
                    Collections.reverse(ids); // newest first
                    for (String id : ids) {
                        list.add(templateBean(template(id), u));
                    }
                    return map("code", "0", "msg", "", "data", list);
                default:
                    return null;
            }
        });
    }

    /**
     * Pays with 猫币: exchange=item buys template itemid at its seed price, exchange=member adds
     * "day" VIP days for allpoints. Earned 猫币 are spent before bought ones.
     */
    private Reply buy(Req r) throws IOException {
        return withUser(r, u -> {
            int cost;
            JsonObject t = null;
            if ("item".equals(r.param("exchange"))) {
                t = template(r.param("itemid"));
                if (t == null) {
                    return map("code", "1", "msg", "模板不存在");
                }
                if (!"1".equals(str(t, "flag"))) {
                    return map("code", "1", "msg", "该模板无需购买");
                }
                if (u.owned.contains(str(t, "id"))) {
                    return map("code", "1", "msg", "已购买过该模板");
                }
                cost = (int) toFloat(str(t, "price"));
            } else if ("member".equals(r.param("exchange"))) {
                cost = (int) toFloat(r.param("allpoints"));
                if (cost <= 0 || toFloat(r.param("day")) < 1) {
                    return map("code", "1", "msg", "兑换参数错误");
                }
            } else {
                return null;
            }
            if (u.points + u.freepoints < cost) {
                return map("code", "1", "msg", "猫币不足");
            }
            int fromFree = Math.min(cost, u.freepoints);
            u.freepoints -= fromFree;
            u.points -= cost - fromFree;
            if (t != null) {
                u.owned.add(str(t, "id"));
            } else {
                extendVip(u, (int) toFloat(r.param("day")));
            }
            return map("code", "0", "msg", "兑换成功");
        });
    }

    private void extendVip(User u, int days) {
        if (u.vipEnd <= now()) {
            u.vipStart = now();
            u.vipEnd = now();
        }
        u.vipEnd += days * DAY_MS;
    }

    /** An unpaid order; orderinfo is what the payment SDK gets (WeChat: its key=value pairs). */
    private Reply createOrder(Req r) {
        User u = users.get(r.param("accid"));
        if (u == null) {
            return json(fail("用户不存在"));
        }
        if (toFloat(r.param("total_fee")) <= 0 || r.param("subject").isEmpty()) {
            return json(fail("订单信息不完整"));
        }
        Order o = new Order();
        o.id = "SQ" + (++sequence);
        o.uid = u.uid;
        o.paymentType = r.param("paymenttype");
        o.totalFee = r.param("total_fee");
        o.subject = r.param("subject");
        orders.put(o.id, o);
        lastOrderId = o.id;
        // sign is a SHA-1 hex of id, fee and uid, not the RSA signature Alipay verifies or the
        // MD5/HMAC-SHA256 sign WeChat Pay checks, so a real payment SDK would not accept this
        // orderinfo. Orders are paid only through markOrderPaid.
        String sign = sha1(o.id + o.totalFee + o.uid);
        String info = "2".equals(o.paymentType)
                ? "appid=stub&partnerid=stub&prepayid=" + o.id + "&noncestr=" + token(16)
                        + "&timestamp=" + now() / 1000 + "&sign=" + sign
                : "out_trade_no=" + o.id + "&total_fee=" + o.totalFee + "&subject=" + o.subject + "&sign=" + sign;
        return ok(map("stat", 1, "msg", "", "orderinfo", info));
    }

    // ------------------------------------------------------------------ sign-in and invites

    /** The 7-day strip: signinDays counts the days signed in the current round. */
    private Object signState(User u) {
        LocalDate today = today();
        boolean signedToday = today.equals(u.lastSign);
        int streak = signedToday || today.minusDays(1).equals(u.lastSign) ? u.streak : 0;
        int days = streak == 0 ? 0 : signedToday ? (streak - 1) % signRewards.length + 1 : streak % signRewards.length;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < signRewards.length; i++) {
            list.add(map("days", "" + (i + 1), "points", "" + signRewards[i], "signinState", i < days));
        }
        return map("stat", "1", "code", "0", "msg", "", "signinState", signedToday, "signinDays", days,
                "consecutiveDays", streak, "signinList", list);
    }

    /** Once a day; the reward is the strip's for the day reached. */
    private Object signIn(User u) {
        LocalDate today = today();
        if (today.equals(u.lastSign)) {
            return map("stat", "1", "code", "1", "msg", "今天已签过到");
        }
        u.streak = today.minusDays(1).equals(u.lastSign) ? u.streak + 1 : 1;
        u.lastSign = today;
        int day = (u.streak - 1) % signRewards.length + 1;
        int points = signRewards[day - 1];
        u.freepoints += points;
        return map("stat", "1", "code", "0", "msg", "签到成功，获得猫币×" + points, "todayDays", "" + day,
                "points", "" + points, "signinState", true, "consecutiveDays", u.streak);
    }

    /** inviteStatus "0" once the user bound a friend's code, "1" before (ServerInvite's note). */
    private Map<String, Object> inviteState(User u) {
        boolean bound = u.invitedBy != null;
        return map("stat", "1", "code", "0", "msg", "", "inviteCode", u.inviteCode, "inviteStatus", bound ? "0" : "1",
                "taskStatus", bound ? "2" : "1", "inviterf", "" + inviterPoints, "inviteef", "" + inviteePoints);
    }

    /** Binds a friend's invite code once: the user gets inviteef 猫币, the friend inviterf. */
    private Object bindInvite(User u, String code) {
        User inviter = userByInviteCode(code);
        if (u.invitedBy != null) {
            return map("stat", "1", "code", "1", "msg", "已经填写过邀请码");
        }
        if (inviter == null) {
            return map("stat", "1", "code", "1", "msg", "邀请码不存在");
        }
        if (inviter == u) {
            return map("stat", "1", "code", "1", "msg", "不能填写自己的邀请码");
        }
        u.invitedBy = inviter.uid;
        u.freepoints += inviteePoints;
        inviter.freepoints += inviterPoints;
        inviter.invitees++;
        inviter.inviteIncome += inviterPoints;
        Map<String, Object> bean = inviteState(u);
        bean.put("msg", "提交邀请码成功");
        return bean;
    }

    private User userByInviteCode(String code) {
        for (User u : users.values()) {
            if (u.inviteCode != null && u.inviteCode.equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    /** The page a shared invite link opens: the inviter's code and the download link. */
    private Reply invitePage(Req r) {
        User u = users.get(r.param("accid"));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Bigger秀</title></head><body>"
                + "<h1>下载Bigger秀</h1>"
                + (u == null ? "" : "<p>好友邀请码：<b>" + u.inviteCode + "</b></p>")
                + "<p><a href=\"" + baseUrl + "/files/" + str(version, "file") + "\">下载安装</a></p>"
                + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ uploads and making

    /** Stores base64 pictures: {"idata":B64} gives filename, {"idatas":[B64...]} gives filenames. */
    private Object uploadPictures(Req r) {
        if (r.json == null) {
            return map("code", "1", "msg", "没有图片数据");
        }
        Map<String, Object> entry = map("status", "0", "message", "上传成功");
        if (r.json.has("idata")) {
            entry.put("filename", storeUpload(decodeBase64(r.json.get("idata").getAsString()), "up"));
        } else if (r.json.has("idatas")) {
            List<String> names = new ArrayList<>();
            for (JsonElement e : r.json.getAsJsonArray("idatas")) {
                names.add(storeUpload(decodeBase64(e.getAsString()), "up"));
            }
            entry.put("filenames", names);
        } else {
            return map("code", "1", "msg", "没有图片数据");
        }
        return map("code", "0", "msg", "", "data", Collections.singletonList(entry));
    }

    /**
     * Makes a video from {"modelid","imgs":[upload URLs],"contents":[texts]}: checks the template
     * and the user's right to it, then, standing in for rendering, writes the pictures' bytes
     * followed by the texts into one file.
     */
    private Object makeVideo(Req r) throws IOException {
        JsonObject t = r.json == null ? null : template(str(r.json, "modelid"));
        if (t == null) {
            return map("code", "1", "msg", "模板不存在");
        }
        String refusal = useRefusal(t, viewer(r));
        if (refusal != null) {
            return map("code", "1", "msg", refusal);
        }
        List<byte[]> pictures = pictures(r.json.getAsJsonArray("imgs"));
        JsonArray contents = r.json.has("contents") ? r.json.getAsJsonArray("contents") : new JsonArray();
        if (pictures.size() != t.getAsJsonArray("pic").size() || contents.size() != t.getAsJsonArray("word").size()) {
            return map("code", "1", "msg", "素材数量与模板不符");
        }
        // The file is the raw picture bytes followed by the texts, with no MP4 container, so
        // although it is served as video/mp4 a player would not open it as a rendered video.
        ByteArrayOutputStream video = new ByteArrayOutputStream();
        for (byte[] p : pictures) {
            video.write(p);
        }
        for (JsonElement c : contents) {
            video.write((c.getAsString() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        byte[] bytes = video.toByteArray();
        String name = "video/" + token(12) + ".mp4";
        files.put(name, new Stored(bytes, "video/mp4"));
        String cover = pictures.isEmpty() ? absolute(str(t, "cover")) : storeUpload(pictures.get(0), "cover");
        return map("code", "0", "msg", "", "data", Collections.singletonList(map("status", "0",
                "message", "视频制作成功", "filename", baseUrl + "/files/" + name, "videoCover", cover,
                "fileSize", "" + bytes.length)));
    }

    /**
     * Makes a screenshot picture (forceTrans: the bare ServerCreateImgModel) from the same body
     * as makeVideo, or from idata/idatas: the pictures stacked, the texts as bars beneath.
     */
    private Object createImage(Req r) throws IOException {
        if (r.json == null) {
            return map("stat", "1", "code", "1", "msg", "没有数据");
        }
        JsonObject t = template(str(r.json, "modelid"));
        String refusal = t == null ? null : useRefusal(t, viewer(r));
        if (refusal != null) {
            return map("stat", "1", "code", "1", "msg", refusal);
        }
        JsonArray sources = r.json.has("imgs") ? r.json.getAsJsonArray("imgs")
                : r.json.has("idatas") ? r.json.getAsJsonArray("idatas") : new JsonArray();
        if (r.json.has("idata")) {
            sources.add(r.json.get("idata"));
        }
        int lines = r.json.has("contents") ? r.json.getAsJsonArray("contents").size() : 0;
        List<BufferedImage> images = new ArrayList<>();
        int height = 24 * lines;
        for (byte[] p : pictures(sources)) {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(p));
            if (img != null) {
                images.add(img);
                height += img.getHeight() * 480 / Math.max(1, img.getWidth());
            }
        }
        if (images.isEmpty() && lines == 0) {
            return map("stat", "1", "code", "1", "msg", "没有可用的图片或文字");
        }
        BufferedImage out = new BufferedImage(480, Math.max(height, 24), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, out.getWidth(), out.getHeight());
        int y = 0;
        for (BufferedImage img : images) {
            int h = img.getHeight() * 480 / Math.max(1, img.getWidth());
            g.drawImage(img, 0, y, 480, h, null);
            y += h;
        }
        for (int i = 0; i < lines; i++) {
            String text = r.json.getAsJsonArray("contents").get(i).getAsString();
            g.setColor(new Color(0x33, 0x33, 0x33));
            g.fillRect(8, y + 6, Math.min(464, 8 + 12 * text.length()), 12); // a text bar per line
            y += 24;
        }
        g.dispose();
        String url = storeUpload(png(out), "image");
        return map("stat", "0", "code", "0", "msg", "图片生成成功", "imgurl", url);
    }

    /** Why the user may not use the template, or null: paid ones must be bought, VIP ones need VIP. */
    private String useRefusal(JsonObject t, User u) {
        if ("1".equals(str(t, "flag")) && (u == null || !u.owned.contains(str(t, "id")))) {
            return "请先购买该模板";
        }
        if ("2".equals(str(t, "flag")) && (u == null || u.vipEnd <= now())) {
            return "该模板仅限会员使用";
        }
        return null;
    }

    /** The bytes of each entry: a URL of a file served here, or base64 data. */
    private List<byte[]> pictures(JsonArray sources) {
        List<byte[]> list = new ArrayList<>();
        if (sources == null) {
            return list;
        }
        for (JsonElement e : sources) {
            String s = e.getAsString();
            int at = s.indexOf("/files/");
            Stored f = at >= 0 ? files.get(s.substring(at + 7)) : null;
            if (f != null) {
                list.add(f.bytes);
            } else if (!s.startsWith("http")) {
                list.add(decodeBase64(s));
            } // a URL of a file not served here is left out
        }
        return list;
    }

    /** Multipart field imgFile: stores the picture and tells where it is and how big. */
    private Object uploadHeadPicture(Req r) throws IOException {
        byte[] bytes = r.parts.get("imgFile");
        BufferedImage img = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (img == null) {
            return map("errorCode", "NOT_IMAGE", "primSign", "");
        }
        String url = storeUpload(bytes, "upimg");
        String uri = url.substring(baseUrl.length());
        String name = r.partNames.get("imgFile");
        return map("errorCode", "SUCCESS", "primSign", sha1(uri + bytes.length),
                "imgInfo", imageInfo(uri, name, bytes.length, img));
    }

    /** Makes an uploaded picture (primUri, checked by primSign) the avatar of user ruleId. */
    private Object saveHeadPicture(Req r) throws IOException {
        User u = users.get(r.param("ruleId"));
        String primUri = r.param("primUri");
        primUri = primUri.startsWith(baseUrl) ? primUri.substring(baseUrl.length()) : primUri;
        Stored f = primUri.startsWith("/files/") ? files.get(primUri.substring(7)) : null;
        if (u == null) {
            return map("errorCode", "USER_NOT_FOUND", "primSign", r.param("primSign"));
        }
        if (f == null || !sha1(primUri + f.bytes.length).equals(r.param("primSign"))) {
            return map("errorCode", "SIGN_ERROR", "primSign", r.param("primSign"));
        }
        u.head = primUri.substring(7);
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(f.bytes));
        return map("errorCode", "SUCCESS", "primSign", r.param("primSign"),
                "imgInfo", imageInfo("/head/" + u.uid + "/160x160", u.head, f.bytes.length, img));
    }

    private Map<String, Object> imageInfo(String uri, String originName, int size, BufferedImage img) {
        String ext = originName == null || !originName.contains(".")
                ? "" : originName.substring(originName.lastIndexOf('.') + 1);
        return map("accessDomain", baseUrl, "accessUri", uri, "primUri", uri, "originName", originName,
                "accessUrl", baseUrl + uri, "extension", ext, "humanSize", humanSize(size), "imgSize", "" + size,
                "width", "" + (img == null ? 0 : img.getWidth()), "height", "" + (img == null ? 0 : img.getHeight()));
    }

    /** Keeps the bytes under /files/FOLDER/... and returns their full URL. */
    private String storeUpload(byte[] bytes, String folder) {
        String type = "application/octet-stream";
        String ext = ".bin";
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P') {
            type = "image/png";
            ext = ".png";
        } else if (bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            type = "image/jpeg";
            ext = ".jpg";
        } else if (bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            type = "image/gif";
            ext = ".gif";
        }
        String name = folder + "/" + token(12) + ext;
        files.put(name, new Stored(bytes, type));
        return baseUrl + "/files/" + name;
    }

    // ------------------------------------------------------------------ the rest

    private Reply submitFeedback(Req r) {
        if (r.param("content").isEmpty()) {
            return json(fail("反馈内容不能为空"));
        }
        Map<String, String> entry = new LinkedHashMap<>(r.params);
        feedback.add(entry);
        // The caller parses data as a String with Gson and takes "1" for received.
        return ok("1");
    }

    /** code "0" when a newer version than the client's ver (or appver) is out, else "1". */
    private Object versionInfo(Req r) {
        counts.merge("version", 1, Integer::sum);
        int[] latest = versionNumbers(str(version, "ver"));
        boolean newer = r.param("ver").isEmpty()
                ? toFloat(r.param("appver")) < version.get("versionCode").getAsInt()
                : compare(versionNumbers(r.param("ver")), latest) < 0;
        Stored apk = files.get(str(version, "file"));
        return map("stat", "1", "code", newer ? "0" : "1", "msg", newer ? "发现新版本" : "已是最新版本",
                "ver", str(version, "ver"), "url", baseUrl + "/files/" + str(version, "file"),
                "size", "" + apk.bytes.length, "content", str(version, "content"));
    }

    private Object report(String kind, Req r) {
        counts.merge(kind, 1, Integer::sum);
        if (!r.param("pageId").isEmpty()) {
            counts.merge(kind + ":" + r.param("pageId"), 1, Integer::sum);
        }
        return map("code", "0", "msg", "ok");
    }

    /** The user named by accid, userId (param or header) or ttaccid, or null. */
    private User viewer(Req r) {
        for (String id : new String[] {r.param("accid"), r.param("userId"), r.header("userId"), r.param("ttaccid")}) {
            if (users.containsKey(id)) {
                return users.get(id);
            }
        }
        return null;
    }

    private interface UserAction {
        Object apply(User u) throws IOException;
    }

    /** Runs the action for the requesting user; no user or no bean is a stat 0 reply. */
    private Reply withUser(Req r, UserAction action) throws IOException {
        User u = viewer(r);
        if (u == null) {
            return json(fail("用户不存在"));
        }
        Object bean = action.apply(u);
        return bean == null ? json(fail("参数错误")) : ok(bean);
    }

    // ------------------------------------------------------------------ replies

    private Reply ok(Object bean) {
        return json(map("stat", 1, "msg", "", "data", bean));
    }

    private static Map<String, Object> fail(String msg) {
        return map("stat", 0, "msg", msg);
    }

    private Reply json(Object body) {
        return json(200, body);
    }

    /** Gson's text with every non-ASCII character as a \\u escape. */
    private Reply json(int status, Object body) {
        String text = gson.toJson(body);
        StringBuilder ascii = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c < 0x80) {
                ascii.append(c);
            } else {
                ascii.append(String.format("\\u%04x", (int) c));
            }
        }
        return new Reply(status, JSON_TYPE, ascii.toString().getBytes(StandardCharsets.US_ASCII));
    }

    private Reply text(String s) {
        return s == null ? notFound() : new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private Reply notFound() {
        return json(404, fail("not found"));
    }

    // ------------------------------------------------------------------ pictures and files

    /** A seed picture: stripes and a circle in colours taken from the name. */
    private static byte[] picture(String name, int width, int height) throws IOException {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int hash = name.hashCode();
        g.setColor(new Color(Color.HSBtoRGB((hash & 0xff) / 255f, 0.45f, 0.95f)));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(Color.HSBtoRGB(((hash >> 8) & 0xff) / 255f, 0.6f, 0.7f)));
        for (int x = -height; x < width; x += 40) {
            g.fillPolygon(new int[] {x, x + 16, x + 16 + height, x + height}, new int[] {0, 0, height, height}, 4);
        }
        g.setColor(Color.WHITE);
        g.fillOval(width / 2 - height / 4, height / 4, height / 2, height / 2);
        g.dispose();
        return png(img);
    }

    /** 3x5 glyphs of the digits, one row per string. */
    private static final String[] DIGITS = {
        "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
        "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** The image code: digits drawn as blocks over noise lines, without needing fonts. */
    private byte[] captchaImage(String code) throws IOException {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF4F1E8));
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)));
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        for (int d = 0; d < code.length(); d++) {
            String glyph = DIGITS[code.charAt(d) - '0'];
            g.setColor(new Color(Color.HSBtoRGB(random.nextFloat(), 0.8f, 0.55f)));
            int x0 = 8 + d * 23;
            int y0 = 5 + random.nextInt(6);
            for (int i = 0; i < 15; i++) {
                if (glyph.charAt(i) == '1') {
                    g.fillRect(x0 + (i % 3) * 5, y0 + (i / 3) * 5, 5, 5);
                }
            }
        }
        g.dispose();
        return png(img);
    }

    /** Draws an emoji pack's faces, zips them (one NAME.png each) and serves zip and cover. */
    private Map<String, Object> buildEmojiPack(JsonObject pack) throws IOException {
        String id = str(pack, "id");
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        byte[] cover = null;
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            for (JsonElement e : pack.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                byte[] face = face(Color.decode(str(item, "color")), str(item, "mood"));
                cover = cover == null ? face : cover;
                zip.putNextEntry(new ZipEntry(str(item, "name") + ".png"));
                zip.write(face);
                zip.closeEntry();
            }
        }
        byte[] bytes = zipBytes.toByteArray();
        files.put("bqx/" + id + ".zip", new Stored(bytes, "application/zip"));
        files.put("bqx/" + id + ".png", new Stored(cover, "image/png"));
        return map("id", id, "bqxname", str(pack, "name"), "cover", baseUrl + "/files/bqx/" + id + ".png",
                "size", humanSize(bytes.length), "url", baseUrl + "/files/bqx/" + id + ".zip");
    }

    private static byte[] face(Color color, String mood) throws IOException {
        BufferedImage img = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color);
        g.fillOval(8, 8, 112, 112);
        g.setColor(Color.BLACK);
        g.fillOval(40, 44, 12, 16);
        g.fillOval(76, 44, 12, 16);
        g.setStroke(new BasicStroke(6));
        if ("surprised".equals(mood)) {
            g.drawOval(54, 76, 20, 24);
        } else if ("sad".equals(mood)) {
            g.drawArc(40, 80, 48, 30, 0, 180);
        } else {
            g.drawArc(36, 56, 56, 40, 180, 180);
        }
        g.dispose();
        return png(img);
    }

    /** The update package: a zip (as an APK is) that names its version. */
    private byte[] updatePackage() throws IOException {
        // The package holds only version.txt, with no AndroidManifest.xml and no signature, so
        // Android's package installer would refuse it, unlike a real APK.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((str(version, "ver") + " (" + version.get("versionCode").getAsInt() + ")\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ small helpers

    private long now() {
        return System.currentTimeMillis();
    }

    private LocalDate today() {
        return LocalDate.now();
    }

    /** Seed paths without a scheme are served here. */
    private String absolute(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : baseUrl + "/" + path;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static float toFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int[] versionNumbers(String ver) {
        String[] parts = ver.split("\\.");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            numbers[i] = (int) toFloat(parts[i].replaceAll("\\D", ""));
        }
        return numbers;
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? a[i] : 0;
            int y = i < b.length ? b[i] : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static byte[] decodeBase64(String s) {
        try {
            return Base64.getMimeDecoder().decode(s.replace('-', '+').replace('_', '/'));
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    private static String humanSize(long bytes) {
        return bytes < 1024 ? bytes + "B" : String.format(Locale.ROOT, "%.1fK", bytes / 1024f);
    }

    private String token(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) {
            b.append(chars.charAt(random.nextInt(chars.length())));
        }
        return b.toString();
    }

    private static String sha1(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
