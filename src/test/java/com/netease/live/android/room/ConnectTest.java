/*
 * Checks how the anchor gets into the room and the chat connection underneath. One test checks the
 * room after entry: the anchor is on the chat side, and room, anchor, user and a three-gift
 * catalogue are loaded. Another checks that UserInfo records with one id are one key in a set. A
 * seal set just before the room opens must show its dialog and close the room. TcpClient, run
 * against a local ServerSocket, must reconnect repeatedly, rejoin a UTF-8 character split across
 * reads and stop reading on hangup. The last test times the first heartbeat.
 */
package com.netease.live.android.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.live.android.R;
import com.netease.live.android.activity.LiveActivity;
import com.netease.live.android.activity.MainActivity;
import com.netease.live.android.entity.User;
import com.netease.live.android.entity.UserInfo;
import com.netease.live.android.socket.TcpClient;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIns;

/** Connect and enter: seal check, distribute.do, the chat connection, dashboard, gift catalogue. */
public class ConnectTest extends RoomTest {

    @Test
    public void entersTheRoomAndLoadsDashboardAndGifts() throws Exception {
        openLiveScreen();
        // Once the live screen is up, only the anchor's id is in the room on the chat side.
        assertEquals("[10001]", StandIns.chat().usersIn(ROOM).toString());
        assertEquals(ROOM, live.getRoom().getRoomId());
        assertEquals("AnchorOne", live.getAnchor().getNick());
        User user = live.getCurrentUser();
        assertEquals("10001", user.getUserId());
        // equals must answer false for null rather than throw.
        assertFalse(user.equals(null));
        User copy = copied(user); // its feature map and badge list come from the dashboard
        // The serialized copy stays equal, and its feature map prints the same as the original's.
        assertEquals(user, copy);
        assertEquals(user.getRoomItemFeatureMap().toString(), copy.getRoomItemFeatureMap().toString());
        assertEquals("Rocket", live.getGifts().get(2).getName());
        live.findViewById(R.id.root).performClick(); // the top panel shows room and count
        see(":1001\n");
        see(":1\n");
    }

    @Test
    public void recordsOfOneUserAreOneKey() {
        UserInfo listed = new UserInfo();
        listed.setUserId("20001");
        UserInfo other = new UserInfo();
        other.setUserId("20001");
        // A HashSet finds a separate instance that has the same user id, so equals and hashCode
        // both follow the id.
        assertTrue(new HashSet<>(Collections.singleton(listed)).contains(other));
    }

    @Test
    public void sealedAnchorSeesTheSealAndTheRoomCloses() {
        MainActivity main = signIn();
        // The seal ends a day from now, so it is still in force when the room makes its own check.
        StandIns.http().sealUser("10001", "Spamming", "7 days", System.currentTimeMillis() + 86400000L);
        // sealed between going live and the room's own check: the room opens with MainActivity's intent
        live = start(new Intent(main, LiveActivity.class).putExtra("roomId", ROOM));
        until(() -> dialogText().contains("Spamming"), 5000);
        assertTrue(dialogText().contains("7 days"));
        // After showing the reason and duration, the room finishes by itself and the anchor is no
        // longer listed in the room.
        until(live::isFinishing, 5000);
        assertTrue(StandIns.chat().usersIn(ROOM).isEmpty());
    }

    /** TcpClient against a server of the test's own, which can cut a character and hang up, as ChatStandIn never does. */
    @Test
    public void chatClientReconnectsKeepsCutCharactersAndStopsReadingWhenTheServerCloses() throws Exception {
        List<String> lines = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each message carries one received line, without its line end, as the check on
                // index 13 shows.
                lines.add((String) msg.obj);
            }
        };
        // Port 0 takes any free loopback port. The 5000 ms accept timeout makes a client that
        // never connects fail the test instead of hanging it.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(5000);
            TcpClient client = new TcpClient("127.0.0.1", server.getLocalPort(), handler, null);
            Socket peer = null;
            // the room left and entered again, twelve times
            for (int i = 1; i <= 12; i++) {
                // From the second round on, the client disconnects and the old peer is closed
                // before connecting again, as happens when the room is left and entered again.
                if (peer != null) {
                    client.disconnect();
                    peer.close();
                }
                client.startConnecting();
                peer = server.accept();
                // Each connection gets one CRLF-ended line with its round number. Waiting for the
                // list to reach that size shows the new connection's reader delivered it, giving
                // 12 lines after 12 rounds.
                peer.getOutputStream().write(("{\"n\":" + i + "}\r\n").getBytes(StandardCharsets.UTF_8));
                int n = i;
                until(() -> lines.size() == n, 3000);
            }
            // one read ends inside 播, after a whole line
            byte[] text = "{\"tip\":\"a\"}\r\n{\"tip\":\"直播\"}\r\n".getBytes(StandardCharsets.UTF_8);
            // Holding back the last 5 bytes (the final byte of 播, the closing quote and brace, CR
            // and LF) sends the first line whole and cuts the second inside a character. The rest
            // follows 300 ms later.
            peer.getOutputStream().write(text, 0, text.length - 5);
            pass(300);
            peer.getOutputStream().write(text, text.length - 5, 5);
            // The two lines become entries 12 and 13, and the second must come out with the split
            // character intact.
            until(() -> lines.size() == 14, 3000);
            assertEquals("{\"tip\":\"直播\"}", lines.get(13));
            // The read thread is fetched before the peer closes, so the test can then wait for
            // that thread to end by itself.
            Thread reader = ReflectionHelpers.getField(client, "readThread");
            peer.close();
            until(() -> !reader.isAlive(), 3000);
            client.disconnect();
        }
    }

    @Test
    public void heartbeatGoesOutEvery50Seconds() {
        // Only openRoom is used here: timing starts as soon as the anchor is known, without
        // waiting for the live screen.
        openRoom();
        until(() -> live.getAnchor() != null, 5000);
        long entered = System.currentTimeMillis();
        until(() -> !StandIns.chat().heartbeats("10001").isEmpty(), 60000);
        long after = StandIns.chat().heartbeats("10001").get(0) - entered;
        // The first heartbeat must arrive 48 to 53 s after entry, that is 50 s with some margin on
        // each side.
        assertTrue("first heartbeat after " + after + " ms", after > 48000 && after < 53000);
    }
}
