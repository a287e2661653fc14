package com.netease.live.android.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.netease.live.android.R;
import com.netease.live.android.activity.LiveActivity;
import com.netease.live.android.activity.MainActivity;

import org.junit.Test;

import standin.StandIns;

/** Connect and enter: seal check, distribute.do, the chat connection, dashboard, gift catalogue. */
public class ConnectTest extends RoomTest {

    @Test
    public void entersTheRoomAndLoadsDashboardAndGifts() {
        openLiveScreen();
        assertEquals("[10001]", StandIns.chat().usersIn(ROOM).toString());
        assertEquals(ROOM, live.getRoom().getRoomId());
        assertEquals("AnchorOne", live.getAnchor().getNick());
        assertEquals("10001", live.getCurrentUser().getUserId());
        assertEquals("Rocket", live.getGifts().get(2).getName());
        live.findViewById(R.id.root).performClick(); // the top panel shows room and count
        see(":1001\n");
        see(":1\n");
    }

    @Test
    public void sealedAnchorSeesTheSealAndTheRoomCloses() {
        MainActivity main = signIn();
        StandIns.http().sealUser("10001", "Spamming", "7 days", System.currentTimeMillis() + 86400000L);
        // sealed between going live and the room's own check: the room opens with MainActivity's intent
        live = start(new Intent(main, LiveActivity.class).putExtra("roomId", ROOM));
        until(() -> dialogText().contains("Spamming"), 5000);
        assertTrue(dialogText().contains("7 days"));
        until(live::isFinishing, 5000);
        assertTrue(StandIns.chat().usersIn(ROOM).isEmpty());
    }

    @Test
    public void heartbeatGoesOutEvery50Seconds() {
        openRoom();
        until(() -> live.getAnchor() != null, 5000);
        long entered = System.currentTimeMillis();
        until(() -> !StandIns.chat().heartbeats("10001").isEmpty(), 60000);
        long after = StandIns.chat().heartbeats("10001").get(0) - entered;
        assertTrue("first heartbeat after " + after + " ms", after > 48000 && after < 53000);
    }
}
