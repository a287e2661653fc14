// Stands in for every HTTP server the app talks to: the account portal (www.portal.example: initMobApp,
// accessToken, logout, getAccessToken, the spe-data APIs), the streaming APIs (m.streaming.example,
// extapi.streaming.example), the chat dispatcher (login.portal.example), the sign-in, registration and
// special pages (www.live-portal.example, www.liveapp.example, reg.example, reg.account-portal.example,
// www.live-site.example, wallet.pay.example, corp.example, live.example), the image resizer (imgsize.example)
// and the update feed (www.liveapp.example/special/applive-android/). One server on 127.0.0.1:80 serves every
// host name; requests are dispatched on the path. Every reply is computed from the state kept here.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;

/**
 * serve parses each exchange into a Req, then runs route under the instance lock, which the public
 * test methods also take, so requests and tests change the maps and counters one at a time. A Req
 * holds the query and the urlencoded or multipart body parameters, where the first value of a name
 * wins. Requests are checked in two ways: signed and checkSigned compare signParts of the session
 * token with the sent token, while extapi calls look up the access_token that getAccessToken
 * issued. newSession replaces the user's session and drops their access tokens. Uploads are kept
 * in images under /upload/N and served by that path.
 */
public class HttpStandIn {
    public static final String IMG_BASE = "http://img.stand-in.example";
    public static final String PUSH_BASE = "rtmp://push.stand-in.example/live/";
    public static final String CHAT_HOST = "chat.stand-in.example";
    public static final String UPDATE_URL = "http://www.liveapp.example/special/applive-android/";
    /** Anchor score needed for anchor levels 0..5. */
    static final long[] LEVELS = {0, 100, 1000, 10000, 100000, 1000000};
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static class Account {
        public final String userId;
        public final long userNum;
        public String name, password, nick, avatar, intro = "";
        public int sex = 1, province = 1, city = 1, area = 1;
        public long birthday;
        /** 0 = not an anchor, 1 = anchor, 2 = certification failed (what anchorInfo's isAnchor says). */
        public int anchorType;
        /** Whether register.htm asks this non-anchor for an invitation code. */
        public boolean codeNeeded = true;
        public int white, type, wealthLevel;
        public boolean superAdmin;
        public double cCurrency, cBean;
        public long anchorScore;
        public int freeGiftTotal;
        public final Set<String> following = new LinkedHashSet<>();
        /** Certification: 0 never applied, 1 under review, 2 certified, 3 rejected. */
        public int certResult, canSubmit;
        public String rejectReason = "", applyTime = "";
        public Map<String, String> certification = new LinkedHashMap<>();
        public String epayAccount = "", epayName = "";
        public double longitude, latitude;

        Account(String userId, String name, String password, String nick) {
            this.userId = userId;
            this.userNum = Long.parseLong(userId) + 80000;
            this.name = name;
            this.password = password;
            this.nick = nick;
            this.avatar = IMG_BASE + "/gen/avatar-" + userId + ".png";
        }
    }

    public static class Session {
        public final String userId, token, ursToken;

        Session(String userId, String token, String ursToken) {
            this.userId = userId;
            this.token = token;
            this.ursToken = ursToken;
        }
    }

    public static class Room {
        public final int roomId;
        public final String ownerId;
        public String name, bulletin = "", greetInfo = "", greetUrl = "", coverUrl = "";
        public int capacity = 5000;
        public final long createTime;
        /** The live now open in this room (running or paused), or -1. */
        public long liveId = -1;

        Room(int roomId, String ownerId, String name) {
            this.roomId = roomId;
            this.ownerId = ownerId;
            this.name = name;
            this.createTime = now();
        }
    }

    public static class Live {
        public final long id;
        public final int roomId;
        public final String userId, pushUrl;
        public long begin;
        public long end;
        public boolean paused;
        public int heartbeats;
        public String coverUrl = "";
        public final List<String> snapshots = new ArrayList<>();

        Live(long id, int roomId, String userId) {
            this.id = id;
            this.roomId = roomId;
            this.userId = userId;
            this.pushUrl = PUSH_BASE + id;
            this.begin = now();
        }

        public boolean open() {
            return end == 0;
        }

        /** Seconds the live ran; 0 while it is still open. */
        public long duration() {
            return open() ? 0 : (end - begin) / 1000;
        }
    }

    public static class Seal {
        public final String reason, content;
        public final long expireTime;

        Seal(String reason, String content, long expireTime) {
            this.reason = reason;
            this.content = content;
            this.expireTime = expireTime;
        }
    }

    public static class Announce {
        public final long id;
        public final String subject, body, link, postTime;

        Announce(long id, String subject, String body, String link) {
            this.id = id;
            this.subject = subject;
            this.body = body;
            this.link = link;
            this.postTime = format(now(), "yyyy-MM-dd HH:mm");
        }
    }

    static class Image {
        final String type;
        final byte[] data;

        Image(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    ChatStandIn chat;
    private HttpServer server;
    private ExecutorService executor;

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> apps = new LinkedHashMap<>();
    private final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private final List<Live> lives = new ArrayList<>();
    private final Map<String, Seal> seals = new HashMap<>();
    private final List<Announce> announces = new ArrayList<>();
    private final Map<String, String> epayAccounts = new LinkedHashMap<>();
    private final Map<String, Image> images = new HashMap<>();
    private final List<String> crashReports = new ArrayList<>();
    private final List<JsonObject> liveLogs = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Set<String> sensitiveWords = new LinkedHashSet<>();
    private String anchorCode;
    private String splashImg, splashLink, splashTitle;
    private Map<String, String> release;
    private int nextUserId, nextRoomId, nextImage;
    private long nextLiveId, nextAnnounce;

    public HttpStandIn() {
        reset();
    }

    /** Restores the initial state: the test accounts, one anchor room, one announcement, no lives. */
    public synchronized void reset() {
        accounts.clear(); sessions.clear(); accessTokens.clear(); apps.clear(); rooms.clear(); lives.clear();
        seals.clear(); announces.clear(); epayAccounts.clear(); images.clear(); crashReports.clear();
        liveLogs.clear(); feedback.clear(); sensitiveWords.clear();
        nextUserId = 30001; nextRoomId = 1001; nextImage = 1; nextLiveId = 1; nextAnnounce = 1;
        Account anchor = put(new Account("10001", "anchor01@mail.example", "anchor01pass", "AnchorOne"));
        anchor.anchorScore = 150;
        anchor.intro = "Singing every night";
        anchor.birthday = millis(1995, 5, 20);
        makeAnchor(anchor.userId);
        put(new Account("10002", "newbie02@mail.example", "newbie02pass", "NewbieTwo"));
        Account failed = put(new Account("10003", "failed03@mail.example", "failed03pass", "FailedThree"));
        failed.anchorType = 2;
        failed.certResult = 3;
        failed.canSubmit = 1;
        failed.rejectReason = "ID card photo unreadable";
        put(new Account("20001", "viewer01@mail.example", "viewer01pass", "ViewerOne")).wealthLevel = 1;
        put(new Account("20002", "viewer02@mail.example", "viewer02pass", "ViewerTwo")).wealthLevel = 5;
        anchorCode = "INVITE-2024";
        sensitiveWords.addAll(Arrays.asList("fuck", "admin"));
        epayAccounts.put("pay01@wallet.example", "Zhang San");
        addAnnounce("Welcome", "Welcome to live streaming. Read the anchor rules before going live.", "");
        splashImg = IMG_BASE + "/gen/splash.png";
        splashLink = "http://www.live-portal.example/special/signup_ml/";
        splashTitle = "Become an anchor";
        release = null;
    }

    private Account put(Account a) {
        accounts.put(a.userId, a);
        return a;
    }

    // ---- methods for tests ----

    public synchronized Account addAccount(String name, String password, String nick) {
        return put(new Account(String.valueOf(nextUserId++), name, password, nick));
    }

    /** By userId or login name (case-insensitive). */
    public synchronized Account account(String userIdOrName) {
        Account a = accounts.get(userIdOrName);
        if (a != null) return a;
        for (Account each : accounts.values()) {
            if (each.name.equalsIgnoreCase(userIdOrName)) return each;
        }
        return null;
    }

    /** Makes the account an anchor with a room of its own (kept if it already has one). */
    public synchronized Room makeAnchor(String userId) {
        Account a = accounts.get(userId);
        a.anchorType = 1;
        for (Room r : rooms.values()) {
            if (r.ownerId.equals(userId)) return r;
        }
        Room r = new Room(nextRoomId++, userId, a.nick + "'s room");
        rooms.put(r.roomId, r);
        return r;
    }

    /** Signs in with a plain password, as the sign-in pages do; null when the password is wrong. */
    public synchronized Session login(String name, String password) {
        Account a = account(name);
        return a != null && a.password.equals(password) ? newSession(a) : null;
    }

    public synchronized boolean loggedIn(String userId) {
        return sessions.containsKey(userId);
    }

    public synchronized Room room(int roomId) {
        return rooms.get(roomId);
    }

    public synchronized Room roomOf(String userId) {
        for (Room r : rooms.values()) {
            if (r.ownerId.equals(userId)) return r;
        }
        return null;
    }

    public synchronized List<Live> lives() {
        return new ArrayList<>(lives);
    }

    /** Adds an ended live to the user's own room: begun at begin (ms), run for the given seconds. */
    public synchronized Live addPastLive(String userId, long begin, long seconds) {
        Live live = new Live(nextLiveId++, makeAnchor(userId).roomId, userId);
        live.begin = begin;
        live.end = begin + seconds * 1000;
        lives.add(live);
        return live;
    }

    /** Opens a live in the room, as its anchor going live does; it stays open until cancelled. */
    public synchronized Live openLive(int roomId) {
        Room room = rooms.get(roomId);
        Live live = new Live(nextLiveId++, roomId, room.ownerId);
        lives.add(live);
        room.liveId = live.id;
        return live;
    }

    public synchronized Live live(long liveId) {
        for (Live l : lives) {
            if (l.id == liveId) return l;
        }
        return null;
    }

    public synchronized void sealUser(String userId, String reason, String content, long expireTime) {
        seals.put(userId, new Seal(reason, content, expireTime));
    }

    public synchronized void unsealUser(String userId) {
        seals.remove(userId);
    }

    public synchronized void setAnchorCode(String code) {
        anchorCode = code;
    }

    public synchronized void addSensitiveWord(String word) {
        sensitiveWords.add(word);
    }

    public synchronized Announce addAnnounce(String subject, String body, String link) {
        Announce a = new Announce(nextAnnounce++, subject, body, link);
        announces.add(a);
        return a;
    }

    public synchronized void addEpayAccount(String account, String name) {
        epayAccounts.put(account, name);
    }

    public synchronized void approveCertification(String userId) {
        Account a = accounts.get(userId);
        a.certResult = 2;
        a.canSubmit = 0;
        a.rejectReason = "";
        makeAnchor(userId);
    }

    public synchronized void rejectCertification(String userId, String reason, boolean canSubmit) {
        Account a = accounts.get(userId);
        a.certResult = 3;
        a.rejectReason = reason;
        a.canSubmit = canSubmit ? 1 : 0;
    }

    /** img "" shows the app's own logo; link "" makes it not clickable. */
    public synchronized void setSplash(String img, String link, String title) {
        splashImg = img;
        splashLink = link;
        splashTitle = title;
    }

    /** The release the update feed offers; the apk is served from the feed's folder and its md5 computed here. */
    public synchronized void setRelease(int code, String version, String feature, boolean forceUpdate, byte[] apk) {
        release = new LinkedHashMap<>();
        release.put("code", String.valueOf(code));
        release.put("version", version);
        release.put("downloadUrl", UPDATE_URL + "live-" + code + ".apk");
        release.put("md5", md5Hex(apk));
        release.put("feature", feature);
        release.put("time", format(now(), "yyyy-MM-dd"));
        release.put("forceUpdate", forceUpdate ? "1" : "0");
        images.put("/special/applive-android/live-" + code + ".apk", new Image("application/vnd.android.package-archive", apk));
    }

    public synchronized void clearRelease() {
        release = null;
    }

    public synchronized List<String> crashReports() {
        return new ArrayList<>(crashReports);
    }

    public synchronized List<JsonObject> liveLogs() {
        return new ArrayList<>(liveLogs);
    }

    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** App ids handed out by initMobApp, with their keys. */
    public synchronized Map<String, String> apps() {
        return new LinkedHashMap<>(apps);
    }

    /** Bytes of an image (or apk) this server serves at url, or null. */
    public synchronized byte[] image(String url) {
        Image i = images.get(url.replaceFirst("^http://[^/]+", ""));
        return i == null ? null : i.data;
    }

    // ---- server ----

    void start() throws IOException {
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), 80), 50);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    private void serve(HttpExchange ex) {
        try {
            Req r = new Req(ex);
            Reply reply;
            synchronized (this) {
                reply = route(r);
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            ex.getResponseBody().write(reply.body);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private Reply route(Req r) throws Exception {
        switch (r.path) {
            case "/api/initMobApp": return initMobApp();
            case "/api/accessToken": return accessToken(r);
            case "/api/logout": return logout(r);
            case "/api/third-login-urs": return thirdLogin(r);
            case "/spe-data/api/splash-pic.htm": return json(obj("img", splashImg, "link", splashLink, "title", splashTitle));
            case "/spe-data/api/validateToken.htm": return signed(r, "userid", "token", "timestamp") == null ? forbidden() : json(obj("success", "1"));
            case "/spe-data/api/user/updateLgtAndLat.htm": return updateLocation(r);
            case "/spe-data/api/updateUser.htm": return updateUser(r);
            case "/spe-data/api/uploadUserAvatar.htm": return uploadAvatar(r);
            case "/spe-data/api/feedback/uploadMessage.htm": return feedback(r);
            case "/spe-data/api/validate.htm": return validateText(r);
            case "/spe-data/api/validateNick.htm": return validateNick(r);
            case "/spe-data/api/forbiddenUser.htm": return forbiddenUser(r);
            case "/spe-data/api/room/getShareText.htm": return shareText(r);
            case "/app/getAccessToken": return getAccessToken(r);
            case "/app/epayAccount.do": return epayAccount(r);
            case "/api/live/register/register.htm": return register(r);
            case "/api/live/register/unofficial.htm": return unofficial(r);
            case "/api/live/updateAvatar.htm": return updateAvatar(r);
            case "/api/live/announce/list": return announceList(r);
            case "/api/crash/report.htm": crashReports.add(r.param("data")); return json(obj("status", "1"));
            case "/api/live/batchLog.htm": return batchLog(r);
            case "/api/live/anchorInfo.htm": return anchorInfo(r);
            case "/api/live/verifyInfo.htm": return verifyInfo(r);
            case "/api/live/verify/save.htm": return verifySave(r);
            case "/api/live/anchor/info": return anchorMine(r);
            case "/api/live/anchor/record": return anchorRecord(r);
            case "/api/live/anchor/update": return anchorUpdate(r);
            case "/loginserver/distribute.do": return distribute(r);
            case "/api/live/create": return createLive(r);
            case "/api/live/pause": return pauseLive(r);
            case "/api/live/cancel": return cancelLive(r);
            case "/publisherhb": return heartbeat(r);
            case "/updatecover": return updateCover(r);
            case "/special/applive-android/": return updateFeed();
            case "/reg/regClient.jsp": return registerPage(r);
            case "/reg/reg_mob2_retake_pw.jsp": return resetPasswordPage(r);
            case "/account/registStep1.htm": return walletPage(r);
            case "/special/share_live/": return sharePage(r);
            case "/special/signup_ml/": return page("Become an anchor", "<p>Ask the operators for an invitation code and enter it in the app.</p>");
            case "/special/agreement_host/": return page("Anchor agreement", "<p>Anchors keep their streams within the rules of the platform.</p>");
            case "/special/agreement_pay/": return page("Payment agreement", "<p>Earnings are paid to the bound wallet account.</p>");
            case "/special/about.html": return page("About", "<p>Live streaming for anchors.</p>");
            case "/": if (r.query.startsWith("imgurl=")) return resized(r); break;
            default:
        }
        if (r.path.startsWith("/gen/") && r.path.endsWith(".png")) return new Reply(200, "image/png", png(r.path));
        Image i = images.get(r.path);
        if (i != null) return new Reply(200, i.type, i.data);
        return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    // ---- sign-in ----

    private Reply initMobApp() {
        String id = String.valueOf(apps.size() + 1), key = hex(8);
        apps.put(id, key);
        return json(obj("status", "1", "id", id, "key", key));
    }

    private Reply accessToken(Req r) {
        if ("token".equals(r.param("type"))) {
            for (Session s : sessions.values()) {
                if (s.ursToken.equals(r.param("token"))) {
                    Session fresh = newSession(accounts.get(s.userId));
                    return json(obj("status", "1", "token", fresh.token, "userId", fresh.userId, "ursToken", fresh.ursToken));
                }
            }
            return json(obj("status", "0", "msg", "unknown urs token"));
        }
        Account a = account(r.param("username"));
        String expected = a == null ? null : encryptDes(a.name.toLowerCase(), md5Hex(a.password.getBytes(StandardCharsets.UTF_8)));
        if (expected == null || !expected.equals(r.param("password"))) {
            return json(obj("status", "0", "msg", "wrong user name or password"));
        }
        Session s = newSession(a);
        return json(obj("status", "1", "token", s.token, "userId", s.userId, "ursToken", s.ursToken));
    }

    private Session newSession(Account a) {
        Session s = new Session(a.userId, hex(16), hex(16));
        sessions.put(a.userId, s);
        accessTokens.values().removeIf(a.userId::equals);
        return s;
    }

    private Reply logout(Req r) {
        Account a = signed(r, "userId", "token", "timestamp");
        if (a == null) return forbidden();
        sessions.remove(a.userId);
        accessTokens.values().removeIf(a.userId::equals);
        return json(obj("status", "1"));
    }

    private Reply getAccessToken(Req r) {
        Account a = signed(r, "userId", "encryptToken", "timeStamp");
        if (a == null) return forbidden();
        String access = hex(16);
        accessTokens.put(access, a.userId);
        JsonArray rooms = new JsonArray();
        Room own = roomOf(a.userId);
        if (own != null) {
            Live live = live(own.liveId);
            JsonObject room = obj("roomId", own.roomId, "name", own.name, "capacity", own.capacity, "bulletin", own.bulletin,
                    "ownerId", Integer.parseInt(own.ownerId), "videoStream", 1, "audioStream", 1, "liveId", (int) own.liveId,
                    "createTime", (int) (own.createTime / 1000), "greetInfo", own.greetInfo, "greetUrl", own.greetUrl,
                    "onlineUserCount", chat == null ? 0 : chat.usersIn(own.roomId).size());
            if (!own.coverUrl.isEmpty()) room.addProperty("liveCoverUrl", own.coverUrl);
            if (live != null) {
                room.addProperty("liveBeginTime", (int) (live.begin / 1000));
                room.addProperty("liveSnapshots", String.join(",", live.snapshots));
            }
            rooms.add(room);
        }
        JsonObject user = obj("nick", a.nick, "avatar", a.avatar, "userId", a.userId, "userNum", a.userNum,
                "followedCount", followers(a.userId), "anchor", a.anchorType == 1, "roomId", own == null ? 0 : own.roomId,
                "birthday", a.birthday, "province", a.province, "city", a.city, "area", a.area, "intro", a.intro, "sex", a.sex);
        return json(obj("status", "1", "accessToken", access, "user", user, "authorizedRooms", rooms));
    }

    private Reply thirdLogin(Req r) {
        String type = r.param("type"), error = "";
        if (!r.param("username").isEmpty()) {
            Session s = login(r.param("username"), r.param("password"));
            if (s != null) {
                return page("Signed in", "<p>Signed in as " + esc(accounts.get(s.userId).nick) + ".</p><script>window.LoginUtil.loginResultUrs('1','"
                        + s.userId + "','" + s.token + "','" + s.ursToken + "');</script>");
            }
            error = "<p class=\"error\">Wrong user name or password.</p>";
        }
        return page("Sign in with " + esc(type), error + "<form method=\"get\" action=\"/api/third-login-urs\">"
                + hidden("type", type) + hidden("platform", r.param("platform")) + hidden("id", r.param("id")) + hidden("key", r.param("key"))
                + "<input name=\"username\" placeholder=\"user name\"/><input name=\"password\" type=\"password\"/>"
                + "<button type=\"submit\">Sign in</button></form>");
    }

    private Reply registerPage(Req r) {
        String name = r.param("username"), password = r.param("password"), msg = "";
        if (!name.isEmpty()) {
            if (account(name) != null) msg = "That user name is taken.";
            else if (name.length() < 8 || password.isEmpty()) msg = "Use a user name of 8 characters or more and a password.";
            else {
                put(new Account(String.valueOf(nextUserId++), name, password, name.split("@")[0]));
                return page("Account created", "<p>Account " + esc(name) + " created.</p>");
            }
        }
        return page("Create an account", (msg.isEmpty() ? "" : "<p class=\"error\">" + msg + "</p>")
                + "<form method=\"get\" action=\"" + r.path + "\">" + hidden("product", r.param("product"))
                + "<input name=\"username\"/><input name=\"password\" type=\"password\"/><button type=\"submit\">Create</button></form>");
    }

    private Reply resetPasswordPage(Req r) {
        String name = r.param("username"), password = r.param("password"), msg = "";
        if (!name.isEmpty()) {
            Account a = account(name);
            if (a == null) msg = "No such account.";
            else if (password.isEmpty()) msg = "Enter a new password.";
            else {
                a.password = password;
                return page("Password changed", "<p>The password of " + esc(a.name) + " has been changed.</p>");
            }
        }
        return page("Reset the password", (msg.isEmpty() ? "" : "<p class=\"error\">" + msg + "</p>")
                + "<form method=\"get\" action=\"" + r.path + "\"><input name=\"username\"/><input name=\"password\" type=\"password\"/>"
                + "<button type=\"submit\">Change</button></form>");
    }

    // ---- profile ----

    private Reply updateUser(Req r) {
        Account a = signed(r, "userid", "token", "timestamp");
        if (a == null) return forbidden();
        String problem = nickProblem(a, r.param("nick"));
        if (problem == null) problem = textProblem(r.param("intro"));
        if (problem != null) return json(obj("success", 0, "error", problem));
        a.nick = r.param("nick");
        a.intro = r.param("intro");
        a.sex = r.intParam("sex", a.sex);
        a.birthday = r.longParam("birthday", a.birthday);
        a.province = r.intParam("province", a.province);
        a.city = r.intParam("city", a.city);
        a.area = r.intParam("area", a.area);
        if (!r.param("avatar").isEmpty()) a.avatar = r.param("avatar");
        return json(obj("success", 1));
    }

    private Reply validateNick(Req r) {
        String problem = nickProblem(accounts.get(r.param("userId")), r.param("nick"));
        if (problem == null) return json(obj("code", 0, "msg", ""));
        return json(obj("code", problem.startsWith("sensitive") ? 1 : 2, "msg", problem));
    }

    private Reply validateText(Req r) {
        String problem = textProblem(r.param("text"));
        return json(problem == null ? obj("success", 1) : obj("success", 0, "error", problem));
    }

    private String nickProblem(Account self, String nick) {
        if (nick.trim().isEmpty()) return "the nick is empty";
        String problem = textProblem(nick);
        if (problem != null) return problem;
        for (Account a : accounts.values()) {
            if (a != self && a.nick.equalsIgnoreCase(nick)) return "the nick is already used";
        }
        return null;
    }

    private String textProblem(String text) {
        for (String w : sensitiveWords) {
            if (text.toLowerCase().contains(w)) return "sensitive word: " + w;
        }
        return null;
    }

    private Reply uploadAvatar(Req r) {
        Account a = accounts.get(r.param("userId"));
        Part file = r.file("avatar");
        if (a == null || file == null) return json(obj("resp", 0, "msg", a == null ? "unknown user" : "no avatar file"));
        a.avatar = store(file);
        return json(obj("resp", 1, "url", a.avatar));
    }

    private Reply updateAvatar(Req r) {
        Account a = signed(r, "userId", "token", "timeStamp");
        if (a == null) return forbidden();
        if (r.param("avatar").isEmpty()) return json(obj("success", 0, "error", "no avatar"));
        a.avatar = r.param("avatar");
        return json(obj("success", 1));
    }

    private Reply updateLocation(Req r) {
        Account a = signed(r, "userId", "encryptToken", "timeStamp");
        if (a == null) return forbidden();
        a.longitude = Double.parseDouble(r.param("longitude"));
        a.latitude = Double.parseDouble(r.param("latitude"));
        return json(obj("status", "1"));
    }

    private Reply anchorMine(Req r) {
        if (byAccess(r) == null) return forbidden();
        Account a = accounts.get(r.param("userId"));
        if (a == null) return json(obj("success", 0, "error", "unknown user"));
        long total = 0, count = 0;
        for (Live l : livesOf(a.userId)) {
            total += l.duration();
            count++;
        }
        int level = level(a.anchorScore);
        return json(obj("success", 1, "nick", a.nick, "avatar", a.avatar, "liveTotalTime", total, "liveCount", count,
                "followedCount", followers(a.userId), "upgradeScore", nextLevelScore(a.anchorScore) - a.anchorScore,
                "percent", percent(a.anchorScore), "anchorLevel", level));
    }

    // ---- anchor status, registration and certification ----

    private Reply anchorInfo(Req r) {
        Account a = signed(r, "userId", "token", "timeStamp");
        if (a == null) return forbidden();
        return json(obj("status", 1, "msg", "", "isAnchor", a.anchorType, "isWhite", a.white, "anchorLevel", level(a.anchorScore), "link", ""));
    }

    private Reply register(Req r) {
        Account a = signed(r, "userId", "token", "timeStamp");
        if (a == null) return forbidden();
        if (a.anchorType == 2) return json(obj("status", "0", "msg", "certification failed: " + a.rejectReason, "code_needed", "0"));
        if (a.anchorType == 0 && a.codeNeeded) return json(obj("status", "0", "msg", "", "code_needed", "1"));
        makeAnchor(a.userId);
        return json(obj("status", "1", "msg", "", "code_needed", "0"));
    }

    private Reply unofficial(Req r) {
        Account a = signed(r, "userId", "token", "timeStamp");
        if (a == null) return forbidden();
        if (a.anchorType != 1 && !r.param("code").equals(anchorCode)) return json(obj("status", "0", "msg", "invalid invitation code"));
        makeAnchor(a.userId);
        return json(obj("status", "1", "msg", ""));
    }

    private Reply verifyInfo(Req r) {
        Account a = signed(r, "userId", "token", "timeStamp");
        if (a == null) return forbidden();
        // msg carries the name the application was made under (the app shows it as the certified name).
        String name = a.certification.getOrDefault("name", "");
        return json(obj("status", 1, "msg", name, "result", a.certResult, "rejectReason", a.rejectReason, "canSubmit", a.canSubmit, "applyTime", a.applyTime));
    }

    private Reply verifySave(Req r) {
        Account a = signed(r, "userId", "token", "timeStamp");
        if (a == null) return forbidden();
        if (a.certResult == 1 || a.certResult == 2 || (a.certResult == 3 && a.canSubmit == 0)) {
            return json(obj("status", 0, "msg", a.certResult == 1 ? "an application is under review" : "no new application can be submitted"));
        }
        for (String field : new String[]{"name", "idCard", "mobile", "mail"}) {
            if (r.param(field).isEmpty()) return json(obj("status", -1, "msg", field + " is missing"));
        }
        for (String files : new String[]{"idCardsPic", "artPic"}) {
            if (r.files(files).size() < 2) return json(obj("status", -1, "msg", "two " + files + " photos are needed"));
        }
        a.certification = new LinkedHashMap<>();
        for (String field : new String[]{"mail", "epayAccount", "idCard", "mobile", "name", "sex", "orderTime", "showType", "qq"}) {
            a.certification.put(field, r.param(field));
        }
        for (String files : new String[]{"idCardsPic", "artPic"}) {
            List<String> urls = new ArrayList<>();
            for (Part p : r.files(files)) urls.add(store(p));
            a.certification.put(files, String.join(",", urls));
        }
        a.certResult = 1;
        a.canSubmit = 0;
        a.rejectReason = "";
        a.applyTime = format(now(), "yyyy-MM-dd HH:mm:ss");
        return json(obj("status", 1, "msg", ""));
    }

    private Reply epayAccount(Req r) {
        Account a = signed(r, "userId", "encryptToken", "timeStamp");
        if (a == null) return forbidden();
        String account = r.param("epayAccount");
        if (account.isEmpty()) return json(obj("status", 400, "errorMsg", "no account given"));
        if (!epayAccounts.containsKey(account)) return json(obj("status", 608, "errorMsg", "no such wallet account"));
        for (Account other : accounts.values()) {
            if (other != a && other.epayAccount.equals(account)) return json(obj("status", 609, "errorMsg", "the account is bound to another user"));
        }
        a.epayAccount = account;
        a.epayName = epayAccounts.get(account);
        return json(obj("status", 1, "accountName", a.epayName));
    }

    private Reply walletPage(Req r) {
        String account = r.param("account"), name = r.param("name");
        if (!account.isEmpty() && !name.isEmpty()) {
            if (epayAccounts.containsKey(account)) return page("Open a wallet account", "<p class=\"error\">That account exists.</p>");
            epayAccounts.put(account, name);
            return page("Wallet account opened", "<p>Wallet account " + esc(account) + " opened for " + esc(name) + ".</p>");
        }
        return page("Open a wallet account", "<form method=\"get\" action=\"" + r.path + "\"><input name=\"account\"/><input name=\"name\"/>"
                + "<button type=\"submit\">Open</button></form>");
    }

    // ---- rooms and lives (extapi: access_token) ----

    private Reply createLive(Req r) {
        Account a = byAccess(r);
        if (a == null) return forbidden();
        Room room = rooms.get(r.intParam("roomId", 0));
        if (room == null) return json(obj("error", 404, "msg", "no such room"));
        if (!room.ownerId.equals(a.userId)) return json(obj("error", -1, "msg", "not your room"));
        Seal seal = sealOf(a.userId);
        if (seal != null) return json(obj("error", -2, "msg", "sealed: " + seal.reason));
        Live live = live(room.liveId);
        if (live == null || !live.open()) {
            live = new Live(nextLiveId++, room.roomId, a.userId);
            live.coverUrl = room.coverUrl;
            lives.add(live);
            room.liveId = live.id;
        }
        live.paused = false;
        if (chat != null) chat.openRoom(room.roomId);
        return json(obj("error", 0, "pushurl", live.pushUrl, "liveId", live.id));
    }

    private Reply pauseLive(Req r) {
        Object[] rl = ownLive(r);
        if (rl[0] instanceof Reply) return (Reply) rl[0];
        Live live = (Live) rl[1];
        if (live == null) return json(obj("error", 404, "msg", "no live open"));
        live.paused = true;
        return json(obj("error", 0));
    }

    private Reply cancelLive(Req r) {
        Object[] rl = ownLive(r);
        if (rl[0] instanceof Reply) return (Reply) rl[0];
        Room room = (Room) rl[0];
        Live live = (Live) rl[1];
        if (live != null) {
            live.end = now();
            room.liveId = -1;
            if (chat != null) chat.closeRoom(room.roomId);
        }
        return json(obj("error", 0));
    }

    private Reply heartbeat(Req r) {
        Object[] rl = ownLive(r);
        if (rl[0] instanceof Reply) return (Reply) rl[0];
        Live live = (Live) rl[1];
        if (live == null) return json(obj("error", 404, "msg", "no live open"));
        live.heartbeats++;
        return json(obj("error", 0));
    }

    private Reply updateCover(Req r) {
        Object[] rl = ownLive(r);
        if (rl[0] instanceof Reply) return (Reply) rl[0];
        Room room = (Room) rl[0];
        Live live = (Live) rl[1];
        Part file = r.file("file");
        if (file == null) return json(obj("error", 400, "msg", "no file"));
        String url = store(file);
        if ("1".equals(r.param("iscover"))) {
            room.coverUrl = url;
            if (live != null) live.coverUrl = url;
        } else if (live != null) {
            live.snapshots.add(url);
        }
        return json(obj("error", 0, "coverUrl", url));
    }

    /** {Room, Live-or-null} for the caller's own room, or {error Reply}. */
    private Object[] ownLive(Req r) {
        Account a = byAccess(r);
        if (a == null) return new Object[]{forbidden()};
        Room room = rooms.get(r.intParam("roomId", 0));
        if (room == null) return new Object[]{json(obj("error", 404, "msg", "no such room"))};
        if (!room.ownerId.equals(a.userId)) return new Object[]{json(obj("error", -1, "msg", "not your room"))};
        return new Object[]{room, live(room.liveId)};
    }

    private Reply anchorRecord(Req r) {
        if (byAccess(r) == null) return forbidden();
        List<Live> own = livesOf(r.param("userId"));
        int size = Math.max(1, r.intParam("pageSize", 10)), from = (Math.max(1, r.intParam("pageNum", 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = own.size() - 1 - from; i >= 0 && list.size() < size; i--) {
            Live l = own.get(i);
            list.add(obj("duration", l.duration(), "liveBegin", l.begin, "liveCoverUrl", l.coverUrl));
        }
        return json(obj("recordList", list));
    }

    private Reply anchorUpdate(Req r) {
        Account a = byAccess(r);
        if (a == null) return forbidden();
        Room room = roomOf(a.userId);
        String name = r.param("nick").trim(), problem = textProblem(name);
        if (room == null) return json(obj("respCode", 404, "errorMsg", "no room"));
        if (name.isEmpty() || problem != null) return json(obj("respCode", 400, "errorMsg", name.isEmpty() ? "the name is empty" : problem));
        room.name = name;
        return json(obj("respCode", 200, "errorMsg", ""));
    }

    // ---- room entry and sharing ----

    private Reply forbiddenUser(Req r) {
        Seal seal = sealOf(r.param("userId"));
        if (seal == null) return json(obj("resp", "0"));
        return json(obj("resp", "1", "seal", obj("sealReason", seal.reason, "content", seal.content, "expireTime", seal.expireTime)));
    }

    private Seal sealOf(String userId) {
        Seal seal = seals.get(userId);
        return seal != null && seal.expireTime > now() ? seal : null;
    }

    private Reply distribute(Req r) {
        Room room;
        try {
            room = rooms.get(JsonParser.parseString(r.param("data")).getAsJsonObject().get("roomId").getAsInt());
        } catch (RuntimeException e) {
            return json(obj("error", "bad data"));
        }
        if (room == null || chat == null) return json(obj("error", "no such room"));
        return json(obj("data", obj("domain", CHAT_HOST, "port", chat.port())));
    }

    private Reply shareText(Req r) {
        Room room = rooms.get(r.intParam("roomId", 0));
        if (room == null) return json(obj("status", "0", "content", ""));
        String nick = accounts.get(room.ownerId).nick;
        return json(obj("status", "1", "content", room.liveId != -1 ? nick + " is live now: " + room.name : "Visit " + nick + "'s room: " + room.name));
    }

    private Reply sharePage(Req r) {
        Room room = rooms.get(r.intParam("roomId", 0));
        if (room == null) return page("Room not found", "<p>There is no such room.</p>");
        Account owner = accounts.get(room.ownerId);
        return page(room.name, "<p>" + esc(owner.nick) + (room.liveId != -1 ? " is live now." : " is not live now.") + "</p>");
    }

    // ---- messages, reports and logs ----

    private Reply announceList(Req r) {
        int page = Math.max(1, r.intParam("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 20; i < announces.size() && list.size() < 20; i++) {
            Announce a = announces.get(i);
            list.add(obj("id", a.id, "subject", a.subject, "body", a.body, "displayOrder", i, "link", a.link, "postTime", a.postTime));
        }
        return json(obj("announces", list));
    }

    private Reply feedback(Req r) {
        if (r.param("message").trim().isEmpty()) return json(obj("respCode", 10000, "msg", "empty message"));
        Map<String, String> f = new LinkedHashMap<>();
        for (String k : new String[]{"userId", "message", "imei", "phonemodel", "systemversion", "serviceprovider"}) f.put(k, r.param(k));
        feedback.add(f);
        return json(obj("respCode", 200));
    }

    private Reply batchLog(Req r) {
        try {
            JsonObject log = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(r.param("data")), StandardCharsets.UTF_8)).getAsJsonObject();
            log.addProperty("liveLog", new String(Base64.getMimeDecoder().decode(log.get("liveLog").getAsString()), StandardCharsets.UTF_8));
            liveLogs.add(log);
            return json(obj("status", 200));
        } catch (RuntimeException e) {
            return json(obj("status", 400, "msg", "bad data"));
        }
    }

    private Reply updateFeed() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<release>\n");
        if (release != null) {
            for (Map.Entry<String, String> e : release.entrySet()) {
                xml.append("<item name=\"").append(esc(e.getKey())).append("\" value=\"").append(esc(e.getValue())).append("\"/>\n");
            }
        }
        return new Reply(200, "text/xml; charset=UTF-8", xml.append("</release>\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- images ----

    private String store(Part p) {
        String ext = p.filename != null && p.filename.contains(".") ? p.filename.substring(p.filename.lastIndexOf('.')).toLowerCase() : ".jpg";
        String path = "/upload/" + nextImage++ + ext;
        images.put(path, new Image(ext.equals(".png") ? "image/png" : "image/jpeg", p.data));
        return IMG_BASE + path;
    }

    /** imgsize.example/?imgurl=URL_WxHxQx95.jpg: serves the image it knows at URL (unscaled). */
    private Reply resized(Req r) {
        String url = r.query.substring("imgurl=".length()).replaceFirst("_\\d+x\\d+x\\d+x\\d+\\.jpg$", "");
        String path = url.replaceFirst("^http://[^/]+", "");
        if (path.startsWith("/gen/")) return new Reply(200, "image/png", png(path));
        Image i = images.get(path);
        return i == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, i.type, i.data);
    }

    /** A small PNG whose colour follows the key. */
    static byte[] png(String key) {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) img.setRGB(x, y, x < 4 || y < 4 || x > 43 || y > 43 ? 0xffffff : rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- helpers shared with the chat stand-in ----

    /** The account whose issued token signs these params (EncryptUtils.generateToken), or null. */
    private Account signed(Req r, String userKey, String tokenKey, String timeKey) {
        Session s = sessions.get(r.param(userKey));
        return s != null && signParts(s.token, r.param(timeKey), r.param("random")).equals(r.param(tokenKey)) ? accounts.get(s.userId) : null;
    }

    synchronized Account checkSigned(String userId, String signedToken, String timestamp, String random) {
        Session s = userId == null ? null : sessions.get(userId);
        return s != null && signParts(s.token, timestamp, random).equals(signedToken) ? accounts.get(userId) : null;
    }

    private Account byAccess(Req r) {
        String userId = accessTokens.get(r.param("access_token"));
        return userId == null ? null : accounts.get(userId);
    }

    private List<Live> livesOf(String userId) {
        List<Live> own = new ArrayList<>();
        for (Live l : lives) {
            if (l.userId.equals(userId)) own.add(l);
        }
        return own;
    }

    synchronized int followers(String userId) {
        int n = 0;
        for (Account a : accounts.values()) {
            if (a.following.contains(userId)) n++;
        }
        return n;
    }

    static int level(long score) {
        int l = 0;
        while (l + 1 < LEVELS.length && score >= LEVELS[l + 1]) l++;
        return l;
    }

    static long nextLevelScore(long score) {
        int l = level(score);
        return l + 1 < LEVELS.length ? LEVELS[l + 1] : LEVELS[l];
    }

    static double percent(long score) {
        int l = level(score);
        return l + 1 < LEVELS.length ? (double) (score - LEVELS[l]) / (LEVELS[l + 1] - LEVELS[l]) : 1.0;
    }

    static int age(long birthday) {
        Calendar b = Calendar.getInstance(), n = Calendar.getInstance();
        b.setTimeInMillis(birthday);
        n.setTimeInMillis(now());
        int age = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        return n.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
    }

    /** Wall-clock time (not Robolectric's clock). */
    static long now() {
        return Instant.now().toEpochMilli();
    }

    static long millis(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** EncryptUtils.signParts: md5 of the characters of p1+p2+p3 at indices EncryptUtils.isPrime rejects. */
    public static String signParts(String p1, String p2, String p3) {
        String me = p1 + p2 + p3;
        StringBuilder kept = new StringBuilder();
        for (int i = 0; i < me.length(); i++) {
            if (!isPrime(i)) kept.append(me.charAt(i));
        }
        return md5Hex(kept.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static boolean isPrime(int num) {
        if (num % 2 == 0) return false;
        for (int i = 3; i <= (int) Math.sqrt(num); i += 2) {
            if (num % i == 0) return false;
        }
        return true;
    }

    /** EncryptUtils.encryptDes: DES keyed by key's UTF-8 bytes, output as lower-case hex; null if the key is under 8 bytes. */
    static String encryptDes(String key, String data) {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return toHex(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    static String md5Hex(byte[] data) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(Character.forDigit((x >> 4) & 0xf, 16)).append(Character.forDigit(x & 0xf, 16));
        return s.toString();
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return toHex(b);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** A JSON object from key, value pairs (String, Number, Boolean or JsonElement values). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + esc(value) + "\"/>";
    }

    private static Reply page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply json(JsonObject o) {
        return new Reply(200, "application/json; charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply forbidden() {
        return new Reply(403, "application/json; charset=UTF-8", "{\"error\":\"unknown token\"}".getBytes(StandardCharsets.UTF_8));
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static final class Part {
        final String name, filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    /** A request: path, query and form parameters (first value wins), and multipart files. */
    static final class Req {
        final String path, query;
        final Map<String, String> params = new HashMap<>();
        final List<Part> files = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getRawPath();
            query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            form(query);
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (type != null && type.startsWith("multipart/") && boundary.find()) multipart(body, boundary.group(1));
            else form(new String(body, StandardCharsets.UTF_8));
        }

        private void form(String encoded) {
            for (String pair : encoded.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delim, 0);
            while (at >= 0) {
                int start = at + delim.length + 2;
                int next = indexOf(body, delim, start);
                int headEnd = indexOf(body, blank, start);
                if (next < 0 || headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                Matcher charset = Pattern.compile("charset=\"?([^\";\\s]+)").matcher(head); // the part's own, as sent
                byte[] data = Arrays.copyOfRange(body, headEnd + blank.length, next - 2);
                if (name.find()) {
                    if (file.find()) files.add(new Part(name.group(1), file.group(1), data));
                    else params.putIfAbsent(name.group(1), new String(data, charset.find() ? Charset.forName(charset.group(1)) : StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        String param(String name) {
            return params.getOrDefault(name, "");
        }

        int intParam(String name, int dflt) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        long longParam(String name, long dflt) {
            try {
                return Long.parseLong(param(name).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        Part file(String name) {
            List<Part> all = files(name);
            return all.isEmpty() ? null : all.get(0);
        }

        List<Part> files(String name) {
            List<Part> all = new ArrayList<>();
            for (Part p : files) {
                if (p.name.equals(name) && p.data.length > 0) all.add(p);
            }
            return all;
        }
    }
}
