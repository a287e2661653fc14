// Stands in for a viewer's chat client (the other side of the anchor's room): it signs in through the HTTP
// stand-in, enters a room on the chat stand-in with a signed token as socket/TcpClient does, chats, and sends
// the events the anchor's app only receives (gifts, free gifts, combos, guard purchase, live start and end).
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static standin.HttpStandIn.obj;

/**
 * enter opens the loopback socket only on its first call and starts a daemon thread that reads one
 * JSON object per non-empty line; send and every action method need that socket, so they must come
 * after enter. The reader appends each line both to received, which keeps the whole history, and
 * to unclaimed, which await consumes, and it notifies on the received monitor that guards both
 * lists. await removes the oldest matching line, so two waits for the same respType get two
 * successive lines, and it sleeps only for the time still left. signIn takes the session and the
 * chat port from StandIns.
 */
public class ChatViewer implements Closeable {
    public final String userId;
    private final String token;
    private final int port;
    private Socket socket;
    private final List<JsonObject> received = new ArrayList<>();
    private final List<JsonObject> unclaimed = new ArrayList<>();

    public ChatViewer(int port, String userId, String token) {
        this.port = port;
        this.userId = userId;
        this.token = token;
    }

    /** Signs in to the stand-ins started by StandIns with a test account's plain password. */
    public static ChatViewer signIn(String name, String password) {
        HttpStandIn.Session s = StandIns.http().login(name, password);
        if (s == null) throw new IllegalArgumentException("wrong user name or password: " + name);
        return new ChatViewer(StandIns.chat().port(), s.userId, s.token);
    }

    /** Connects (once), enters the room and returns the dashboard line, or null if none came in 5 s. */
    public JsonObject enter(int roomId) throws IOException {
        if (socket == null) {
            socket = new Socket(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port);
            Thread t = new Thread(this::read, "standin-viewer-" + userId);
            t.setDaemon(true);
            t.start();
        }
        String timestamp = String.valueOf(HttpStandIn.now()), random = String.valueOf(Math.random());
        send(obj("action", "enter", "userId", userId, "roomId", roomId, "platform", "android", "region", "zh_cn",
                "token", HttpStandIn.signParts(token, timestamp, random), "timestamp", timestamp, "random", random,
                "captchaToken", "", "captchaCode", ""));
        return await("dashboard", 5000);
    }

    public void chat(String message) throws IOException {
        send(obj("action", "groupChat", "content", message, "message", message, "type", 0, "fly", 0));
    }

    public void chatAt(String atUserId, String message) throws IOException {
        send(obj("action", "groupChat", "content", message, "message", message, "atUserId", atUserId, "type", 0, "fly", 0));
    }

    public void sendGift(int giftId, int num) throws IOException {
        send(obj("action", "sendGift", "giftId", giftId, "num", num));
    }

    public void giftCombo(int giftId, int quantity, int combo) throws IOException {
        send(obj("action", "giftCombo", "giftId", giftId, "quantity", quantity, "combo", combo));
    }

    public void sendFreeGift(int num) throws IOException {
        send(obj("action", "sendFreeGift", "num", num));
    }

    public void mobileFreeGift(int num) throws IOException {
        send(obj("action", "mobileFreeGift", "num", num));
    }

    public void buyGuard() throws IOException {
        send(obj("action", "buyGuard"));
    }

    public void liveStart() throws IOException {
        send(obj("action", "liveStart"));
    }

    public void liveEnd() throws IOException {
        send(obj("action", "liveEnd"));
    }

    public void follow(String followId) throws IOException {
        send(obj("action", "follow", "followId", Long.parseLong(followId)));
    }

    public void unfollow(String followId) throws IOException {
        send(obj("action", "unfollow", "followId", Long.parseLong(followId)));
    }

    /** Any action line, as the app's WriteThread sends it. */
    public synchronized void send(JsonObject action) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write((HttpStandIn.GSON.toJson(action) + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** Every line received so far. */
    public List<JsonObject> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The oldest line of that respType not returned by await before; waits up to timeoutMs, null if none came. */
    public JsonObject await(String respType, long timeoutMs) {
        long end = HttpStandIn.now() + timeoutMs;
        synchronized (received) {
            while (true) {
                for (JsonObject o : unclaimed) {
                    if (o.get("respType").getAsString().equals(respType)) {
                        unclaimed.remove(o);
                        return o;
                    }
                }
                long left = end - HttpStandIn.now();
                if (left <= 0) return null;
                try {
                    received.wait(left);
                } catch (InterruptedException e) {
                    return null;
                }
            }
        }
    }

    private void read() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isEmpty()) continue;
                JsonObject o = JsonParser.parseString(line).getAsJsonObject();
                synchronized (received) {
                    received.add(o);
                    unclaimed.add(o);
                    received.notifyAll();
                }
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public void close() throws IOException {
        if (socket != null) socket.close();
    }
}
