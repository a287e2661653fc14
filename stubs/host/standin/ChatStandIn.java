// Stands in for the chat server the app reaches through distribute.do (socket/TcpClient, ReadThread, WriteThread):
// one JSON object per "\r\n"-terminated line each way. Replies and broadcasts use the envelope
// {"respType","respHeader":{"type":"reply"|"boardcast"},"respBody","respCode"}. Lines out are ASCII (non-ASCII
// characters escaped) and paced. Room, user and live data come from the HTTP stand-in, whose monitor guards all
// shared state.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import static standin.HttpStandIn.obj;

public class ChatStandIn {
    /** Pause after each line written to one socket, so that the app's ReadThread gets one line per read. */
    static final long PACE_MS = 100;

    public static class Gift {
        public final int giftId, price;
        public final String name, giftGroup;

        Gift(int giftId, String name, int price, String giftGroup) {
            this.giftId = giftId;
            this.name = name;
            this.price = price;
            this.giftGroup = giftGroup;
        }
    }

    public static class Contribution {
        public final String userId;
        public final long liveId, time;
        public final int value;

        Contribution(String userId, long liveId, int value) {
            this.userId = userId;
            this.liveId = liveId;
            this.value = value;
            this.time = HttpStandIn.now();
        }
    }

    public static class ChatRoom {
        public final int roomId;
        public final Set<String> managers = new LinkedHashSet<>(), gagged = new LinkedHashSet<>(), guards = new LinkedHashSet<>();
        public String guardPrince = "";
        public final List<Contribution> contributions = new ArrayList<>();

        ChatRoom(int roomId) {
            this.roomId = roomId;
        }
    }

    private final class Conn {
        final Socket socket;
        final LinkedBlockingQueue<String> out = new LinkedBlockingQueue<>();
        String userId;
        int roomId;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void send(String line) {
            out.add(line);
        }

        void reply(String respType, int code, JsonObject body) {
            send(line(respType, "reply", code, body));
        }

        void write() {
            try {
                OutputStream os = socket.getOutputStream();
                while (true) {
                    os.write((out.take() + "\r\n").getBytes(StandardCharsets.US_ASCII));
                    os.flush();
                    Thread.sleep(PACE_MS);
                }
            } catch (IOException | InterruptedException ignored) {
            }
        }

        void read() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) onLine(this, line);
                }
            } catch (IOException ignored) {
            } finally {
                synchronized (http) {
                    if (roomId != 0) leave(this);
                    conns.remove(this);
                }
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    final HttpStandIn http;
    private ServerSocket server;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final Map<Integer, ChatRoom> rooms = new LinkedHashMap<>();
    private final Map<Integer, Gift> gifts = new LinkedHashMap<>();
    private final Map<String, List<Long>> heartbeats = new LinkedHashMap<>();

    public ChatStandIn(HttpStandIn http) {
        this.http = http;
        http.chat = this;
        reset();
    }

    /** Forgets rooms and restores the gift catalogue. Open connections stay open but leave their rooms. */
    public void reset() {
        synchronized (http) {
            rooms.clear();
            gifts.clear();
            heartbeats.clear();
            addGift(1, "Flower", 1, "");
            addGift(2, "Lipstick", 10, "");
            addGift(3, "Rocket", 500, "advanced");
            for (Conn c : conns) {
                c.userId = null;
                c.roomId = 0;
            }
        }
    }

    // ---- methods for tests ----

    public int port() {
        return server.getLocalPort();
    }

    public void addGift(int giftId, String name, int price, String giftGroup) {
        synchronized (http) {
            gifts.put(giftId, new Gift(giftId, name, price, giftGroup));
        }
    }

    public List<Gift> gifts() {
        synchronized (http) {
            return new ArrayList<>(gifts.values());
        }
    }

    /** The room's chat state (created empty on first use). */
    public ChatRoom room(int roomId) {
        synchronized (http) {
            return rooms.computeIfAbsent(roomId, ChatRoom::new);
        }
    }

    public void addManager(int roomId, String userId) {
        synchronized (http) {
            room(roomId).managers.add(userId);
        }
    }

    public void addGuard(int roomId, String userId) {
        synchronized (http) {
            ChatRoom cr = room(roomId);
            cr.guards.add(userId);
            if (cr.guardPrince.isEmpty()) cr.guardPrince = userId;
        }
    }

    public void gag(int roomId, String userId) {
        synchronized (http) {
            room(roomId).gagged.add(userId);
        }
    }

    /** When the heartbeat lines {"t":millis} of that user's connections arrived (wall-clock ms). */
    public List<Long> heartbeats(String userId) {
        synchronized (http) {
            return new ArrayList<>(heartbeats.getOrDefault(userId, new ArrayList<>()));
        }
    }

    /**
     * Messages of the operators to everyone in the room (e.g. "boardcastMsg" {tip}, "beforeCloseMsg" {}), given as
     * respType, body, respType, body...; they are written together, in one packet, as a busy server may do.
     */
    public void notice(int roomId, Object... typeAndBody) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < typeAndBody.length; i += 2) {
            if (i > 0) lines.append("\r\n");
            lines.append(line((String) typeAndBody[i], "boardcast", 200, (JsonObject) typeAndBody[i + 1]));
        }
        synchronized (http) {
            for (Conn c : conns) {
                if (c.roomId == roomId) c.send(lines.toString());
            }
        }
    }

    /** Ids of the users connected to the room, in order of entry. */
    public List<String> usersIn(int roomId) {
        synchronized (http) {
            Set<String> ids = new LinkedHashSet<>();
            for (Conn c : conns) {
                if (c.roomId == roomId && c.userId != null) ids.add(c.userId);
            }
            return new ArrayList<>(ids);
        }
    }

    // ---- called by the HTTP stand-in (holding its monitor) ----

    void openRoom(int roomId) {
        room(roomId);
        for (Conn c : conns) {
            if (c.roomId == roomId) c.send(line("roomBroadcastStart", "boardcast", 200, obj("anchor", anchorJson(roomId, c.userId))));
        }
    }

    void closeRoom(int roomId) {
        broadcast(roomId, "roomBroadcastEnd", new JsonObject());
    }

    // ---- server ----

    void start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByAddress(new byte[]{127, 0, 0, 1}));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Conn c = new Conn(server.accept());
                    conns.add(c);
                    daemon(c::read, "standin-chat-read");
                    daemon(c::write, "standin-chat-write");
                } catch (IOException ignored) {
                }
            }
        }, "standin-chat-accept");
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        try {
            server.close();
            for (Conn c : conns) c.socket.close();
        } catch (IOException ignored) {
        }
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void onLine(Conn c, String text) {
        JsonObject in;
        try {
            in = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String action = str(in, "action");
        if (action.isEmpty()) { // the heartbeat {"t":millis} needs no reply
            synchronized (http) {
                if (in.has("t") && c.userId != null) heartbeats.computeIfAbsent(c.userId, k -> new ArrayList<>()).add(HttpStandIn.now());
            }
            return;
        }
        synchronized (http) {
            if (action.equals("enter")) {
                enter(c, in);
                return;
            }
            HttpStandIn.Room room = http.room(c.roomId);
            HttpStandIn.Account me = http.account(c.userId == null ? "" : c.userId);
            if (room == null || me == null) {
                c.reply(action, 403, obj("error", "enter a room first"));
                return;
            }
            ChatRoom cr = room(room.roomId);
            boolean owner = room.ownerId.equals(me.userId), moderator = owner || me.superAdmin || cr.managers.contains(me.userId);
            String target = in.has("userId") ? str(in, "userId") : in.has("targetUserId") ? str(in, "targetUserId") : str(in, "followId");
            HttpStandIn.Account other = http.account(target);
            switch (action) {
                case "giftListAll": {
                    JsonArray list = new JsonArray();
                    for (Gift g : gifts.values()) {
                        String image = HttpStandIn.IMG_BASE + "/gen/gift-" + g.giftId + ".png";
                        list.add(obj("giftId", g.giftId, "name", g.name, "type", 0, "image", image, "imageUrl", image, "hdImageUrl", image,
                                "effect", 0, "price", g.price, "giftGroup", g.giftGroup, "roomShowType", 0, "needFeature", "", "star", 0,
                                "status", 1, "cornerMark", 0, "show", true));
                    }
                    c.reply(action, 200, obj("giftList", list));
                    break;
                }
                case "listManagerOnline":
                case "userList": {
                    boolean managers = action.equals("listManagerOnline");
                    List<HttpStandIn.Account> users = new ArrayList<>();
                    for (String id : usersIn(room.roomId)) {
                        boolean isManager = id.equals(room.ownerId) || cr.managers.contains(id);
                        if (isManager == managers) users.add(http.account(id));
                    }
                    if (managers) users.sort((a, b) -> Boolean.compare(b.userId.equals(room.ownerId), a.userId.equals(room.ownerId)));
                    else users.sort((a, b) -> b.wealthLevel - a.wealthLevel);
                    JsonArray list = new JsonArray();
                    for (HttpStandIn.Account u : slice(users, in)) {
                        list.add(obj("avatar", u.avatar, "nick", u.nick, "type", type(u, cr), "userId", u.userId, "wealthLevel", u.wealthLevel,
                                "anchor", u.anchorType == 1, "cCurrency", (int) u.cCurrency, "gagged", cr.gagged.contains(u.userId),
                                "roomItemFeatureMap", featureMap(u.userId)));
                    }
                    c.reply(action, 200, managers ? obj("total", users.size(), "managerList", list)
                            : obj("total", users.size(), "tempTotal", 0, "userList", list));
                    break;
                }
                case "guardList": {
                    JsonArray list = new JsonArray();
                    for (String id : cr.guards) {
                        HttpStandIn.Account g = http.account(id);
                        list.add(obj("userId", g.userId, "nick", g.nick, "avatar", g.avatar, "wealthLevel", g.wealthLevel,
                                "isGuardPrince", id.equals(cr.guardPrince), "mobileSVipType", 0));
                    }
                    c.reply(action, 200, obj("guardList", list));
                    break;
                }
                case "currentRank":
                    c.reply(action, 200, obj("currentRank", rank(cr, in.has("liveId") ? in.get("liveId").getAsLong() : room.liveId, 0, in)));
                    break;
                case "weeklyRank":
                    c.reply(action, 200, obj("weeklyRank", rank(cr, null, HttpStandIn.now() - 7L * 24 * 3600 * 1000, in)));
                    break;
                case "userInfo":
                    if (other == null) {
                        c.reply(action, 404, obj("error", "no such user"));
                        break;
                    }
                    c.reply(action, 200, obj("user", obj("userId", other.userId, "nick", other.nick, "avatar", other.avatar,
                            "wealthLevel", other.wealthLevel, "type", type(other, cr), "roomItemFeatureMap", featureMap(other.userId),
                            "gagged", cr.gagged.contains(other.userId), "followed", me.following.contains(other.userId))));
                    break;
                case "gagUser":
                case "kickUser":
                    if (other == null || (action.equals("kickUser") && !usersIn(room.roomId).contains(other.userId))) {
                        c.reply(action, 404, obj("error", "no such user in the room"));
                    } else if (!moderator || other.userId.equals(room.ownerId) || other.superAdmin) {
                        c.reply(action, 403, obj("error", "not allowed"));
                    } else if (action.equals("gagUser")) {
                        if (in.has("type") && in.get("type").getAsInt() == 1) cr.gagged.add(other.userId);
                        else cr.gagged.remove(other.userId);
                        c.reply(action, 200, obj("userId", other.userId, "type", in.has("type") ? in.get("type").getAsInt() : 0));
                    } else {
                        c.reply(action, 200, obj("userId", other.userId));
                        broadcast(room.roomId, "exit", obj("list", list(obj("userId", other.userId, "nick", other.nick))));
                        for (Conn k : conns) {
                            if (k.roomId == room.roomId && other.userId.equals(k.userId)) k.roomId = 0;
                        }
                        broadcast(room.roomId, "roomNumberUpdateMsg", obj("roomNum", usersIn(room.roomId).size()));
                    }
                    break;
                case "approveManager":
                case "unapproveManager":
                    if (!owner || other == null) {
                        c.reply(action, other == null ? 404 : 403, obj("error", other == null ? "no such user" : "only the anchor can do that"));
                        break;
                    }
                    if (action.equals("approveManager")) cr.managers.add(other.userId);
                    else cr.managers.remove(other.userId);
                    c.reply(action, 200, obj("targetUserId", other.userId));
                    break;
                case "follow":
                case "unfollow":
                    if (other == null) {
                        c.reply(action, 404, obj("error", "no such user"));
                        break;
                    }
                    if (action.equals("follow")) me.following.add(other.userId);
                    else me.following.remove(other.userId);
                    c.reply(action, 200, obj("followId", Long.parseLong(other.userId)));
                    if (other.userId.equals(room.ownerId)) {
                        broadcast(room.roomId, "followedCountUpdateMsg", obj("followedCount", String.valueOf(http.followers(other.userId))));
                    }
                    break;
                case "groupChat": {
                    if (cr.gagged.contains(me.userId)) {
                        c.reply(action, 403, obj("error", "you are gagged"));
                        break;
                    }
                    String message = in.has("message") ? str(in, "message") : str(in, "content");
                    JsonObject body = obj("senderUser", obj("userId", me.userId, "nick", me.nick), "message", HttpStandIn.esc(message));
                    String atId = str(in, "atUserId");
                    HttpStandIn.Account at = atId.isEmpty() ? null : http.account(atId);
                    if (at != null) body.add("atUser", obj("userId", at.userId, "nick", at.nick));
                    broadcast(room.roomId, at == null ? "groupChatMsg" : "groupChatWithAtMsg",
                            obj("list", list(obj("header", obj("actionTime", HttpStandIn.now()), "body", body))));
                    break;
                }
                // Events only viewers send; the anchor's app only receives what they turn into.
                case "sendGift":
                case "giftCombo": {
                    Gift g = gifts.get(in.has("giftId") ? in.get("giftId").getAsInt() : 0);
                    if (g == null) {
                        c.reply(action, 404, obj("error", "no such gift"));
                        break;
                    }
                    boolean combo = action.equals("giftCombo");
                    int num = in.has(combo ? "quantity" : "num") ? in.get(combo ? "quantity" : "num").getAsInt() : 1;
                    cr.contributions.add(new Contribution(me.userId, room.liveId, g.price * num));
                    http.account(room.ownerId).anchorScore += (long) g.price * num;
                    JsonObject from = obj("userId", me.userId, "nick", me.nick);
                    broadcast(room.roomId, combo ? "giftComboMsg" : "sendAnchorGiftMsg", combo
                            ? obj("fromUser", from, "giftId", g.giftId, "quantity", num, "combo", in.has("combo") ? in.get("combo").getAsInt() : 0)
                            : obj("fromUser", from, "giftId", g.giftId, "num", num));
                    broadcast(room.roomId, "currentRankMsg", obj("currentRank", rank(cr, room.liveId, 0, new JsonObject())));
                    break;
                }
                case "sendFreeGift":
                case "mobileFreeGift": {
                    int num = in.has("num") ? in.get("num").getAsInt() : 1;
                    http.account(room.ownerId).freeGiftTotal += num;
                    broadcast(room.roomId, action.equals("sendFreeGift") ? "sendAnchorFreeGiftMsg" : "mobileFreeGiftMsg",
                            obj("fromUser", obj("userId", me.userId, "nick", me.nick), "num", num));
                    break;
                }
                case "buyGuard":
                    cr.guards.add(me.userId);
                    if (cr.guardPrince.isEmpty()) cr.guardPrince = me.userId;
                    broadcast(room.roomId, "guardBuyMsg", obj("user", obj("userId", me.userId, "nick", me.nick)));
                    break;
                case "liveStart":
                    openRoom(room.roomId);
                    break;
                case "liveEnd":
                    closeRoom(room.roomId);
                    break;
                default:
                    c.reply(action, 404, obj("error", "unknown action"));
            }
        }
    }

    private void enter(Conn c, JsonObject in) {
        HttpStandIn.Account u = http.checkSigned(str(in, "userId"), str(in, "token"), str(in, "timestamp"), str(in, "random"));
        HttpStandIn.Room room = http.room(in.has("roomId") ? in.get("roomId").getAsInt() : 0);
        if (u == null || room == null) {
            c.reply("dashboard", u == null ? 403 : 404, obj("error", u == null ? "unknown token" : "no such room"));
            return;
        }
        if (c.roomId != 0) leave(c);
        c.userId = u.userId;
        c.roomId = room.roomId;
        ChatRoom cr = room(room.roomId);
        HttpStandIn.Live live = http.live(room.liveId);
        JsonObject roomJson = obj("roomId", room.roomId, "capacity", room.capacity, "name", room.name, "liveId", room.liveId,
                "ownerId", Long.parseLong(room.ownerId), "roomStatus", room.liveId != -1 ? 1 : 0, "greetUrl", room.greetUrl,
                "videoStream", 1, "audioStream", 1, "greetInfo", room.greetInfo, "carsCount", 0, "bulletin", room.bulletin,
                "roomEventId", 0, "roomType", 0, "chatLevel", 0, "duration", live == null ? 0 : (HttpStandIn.now() - live.begin) / 1000);
        JsonObject anchor = anchorJson(room.roomId, u.userId);
        JsonObject dashboard = obj("room", roomJson, "user", userJson(u, cr), "anchor", anchor, "owner", anchor,
                "roomNum", usersIn(room.roomId).size());
        if (!cr.guardPrince.isEmpty()) dashboard.addProperty("guardPrince", cr.guardPrince);
        c.reply("dashboard", 200, dashboard);
        String enter = line("enter", "boardcast", 200, obj("user", userJson(u, cr)));
        for (Conn o : conns) {
            if (o != c && o.roomId == room.roomId) o.send(enter);
        }
        broadcast(room.roomId, "roomNumberUpdateMsg", obj("roomNum", usersIn(room.roomId).size()));
    }

    private void leave(Conn c) {
        int roomId = c.roomId;
        String userId = c.userId;
        c.roomId = 0;
        if (userId == null || usersIn(roomId).contains(userId)) return;
        HttpStandIn.Account u = http.account(userId);
        broadcast(roomId, "exit", obj("list", list(obj("userId", userId, "nick", u == null ? "" : u.nick))));
        broadcast(roomId, "roomNumberUpdateMsg", obj("roomNum", usersIn(roomId).size()));
    }

    private void broadcast(int roomId, String respType, JsonObject body) {
        String line = line(respType, "boardcast", 200, body);
        for (Conn c : conns) {
            if (c.roomId == roomId) c.send(line);
        }
    }

    /** The keys LiveJsonParser.parseUser reads. */
    private JsonObject userJson(HttpStandIn.Account u, ChatRoom cr) {
        int wealthScore = 0;
        for (ChatRoom r : rooms.values()) {
            for (Contribution x : r.contributions) {
                if (x.userId.equals(u.userId)) wealthScore += x.value;
            }
        }
        return obj("userId", u.userId, "nick", u.nick, "avatar", u.avatar, "type", type(u, cr), "superAdmin", u.superAdmin,
                "anchor", u.anchorType == 1, "wealthLevel", u.wealthLevel, "wealthScore", wealthScore, "familyId", 0,
                "badgeImageUrl", "", "effectLevel", 0, "freeGiftAmount", 0, "roomItemFeatureMap", featureMap(u.userId),
                "cCurrency", u.cCurrency, "cBean", u.cBean, "featureCodes", "", "eventBadgeList", new JsonArray());
    }

    /** The keys LiveJsonParser.parseLiveAnchor reads, for the room's owner as seen by viewerId. */
    private JsonObject anchorJson(int roomId, String viewerId) {
        HttpStandIn.Room room = http.room(roomId);
        HttpStandIn.Account a = http.account(room.ownerId), viewer = viewerId == null ? null : http.account(viewerId);
        JsonObject o = obj("userId", a.userId, "sex", a.sex, "age", HttpStandIn.age(a.birthday), "anchorLevel", HttpStandIn.level(a.anchorScore),
                "wealthLevel", a.wealthLevel, "anchorScore", a.anchorScore, "upAnchorLevelScore", HttpStandIn.nextLevelScore(a.anchorScore),
                "upWealthLevelScore", 0, "nick", a.nick, "avatar", a.avatar, "followedCount", http.followers(a.userId), "intro", a.intro,
                "freeGiftTotal", a.freeGiftTotal, "activityGiftId", 0, "activityGiftTotal", 0, "activityGiftOngoing", 0, "userNum", a.userNum,
                "forbidOrderSong", false, "followed", viewer != null && viewer.following.contains(a.userId), "cityId", a.city, "city", "",
                "provinceId", a.province, "curAnchorScorePercent", HttpStandIn.percent(a.anchorScore), "eventIcons", "", "config", "",
                "familyId", 0, "familyBadge", 0, "familyBadgeName", "", "familyBadgeImageUrl", "", "familyAnchor", false, "badgeList", "");
        if (!room.coverUrl.isEmpty()) o.addProperty("liveCoverUrl", room.coverUrl);
        return o;
    }

    /** 6 super admin, 4 manager of this room, otherwise the account's own type. */
    private static int type(HttpStandIn.Account u, ChatRoom cr) {
        return u.superAdmin ? 6 : cr.managers.contains(u.userId) ? 4 : u.type;
    }

    /** One key per room the user guards (the app tests has("<roomId>")). */
    private JsonObject featureMap(String userId) {
        JsonObject map = new JsonObject();
        for (ChatRoom r : rooms.values()) {
            if (r.guards.contains(userId)) map.add(String.valueOf(r.roomId), obj("guard", 1));
        }
        return map;
    }

    /** Contributions of one live (liveId non-null) or since a time, summed per user, highest first. */
    private JsonArray rank(ChatRoom cr, Long liveId, long since, JsonObject in) {
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (Contribution x : cr.contributions) {
            if (liveId != null ? x.liveId == liveId : x.time >= since) sums.merge(x.userId, x.value, Integer::sum);
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(sums.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : slice(sorted, in)) {
            HttpStandIn.Account u = http.account(e.getKey());
            list.add(obj("userId", u.userId, "nick", u.nick, "avatar", u.avatar, "type", type(u, cr), "wealthLevel", u.wealthLevel,
                    "contributionValue", e.getValue()));
        }
        return list;
    }

    private static <T> List<T> slice(List<T> all, JsonObject in) {
        int start = in.has("start") ? in.get("start").getAsInt() : 0, limit = in.has("limit") ? in.get("limit").getAsInt() : all.size();
        return all.subList(Math.min(start, all.size()), Math.min(all.size(), start + limit));
    }

    private static JsonArray list(JsonObject item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return a;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** One line of the wire format, with non-ASCII characters escaped as \\uXXXX. */
    static String line(String respType, String headerType, int code, JsonObject body) {
        String json = HttpStandIn.GSON.toJson(obj("respType", respType, "respHeader", obj("type", headerType), "respBody", body, "respCode", code));
        StringBuilder s = new StringBuilder(json.length());
        for (char ch : json.toCharArray()) {
            if (ch < 0x80) s.append(ch);
            else s.append(String.format("\\u%04x", (int) ch));
        }
        return s.toString();
    }
}
