/*
 * Checks how gifts and room events sent by viewers reach the anchor. Each kind shows a line in the
 * floating chat or strip and then in the message list, and a guard purchase lights a red dot. A
 * gift id missing from the loaded catalogue shows nothing, and the free-gift total adds up the
 * flowers. The second test follows live end and start, then two operator notices arriving in one
 * packet, the last of which closes the room.
 */
package com.netease.live.android.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.netease.live.android.R;

import org.junit.Test;

import standin.ChatViewer;
import standin.HttpStandIn;
import standin.StandIns;

/** Gifts and events received: free, mobile free, paid, combo, guard, live state, operator notices. */
public class GiftEventsTest extends RoomTest {

    @Test
    public void giftsAndGuardsShowInChatStripAndList() throws Exception {
        openLiveScreen();
        ChatViewer one = viewer("viewer01");
        ChatViewer two = viewer("viewer02");
        one.sendFreeGift(3);
        see("ViewerOne\n送");
        one.mobileFreeGift(2);
        two.sendGift(3, 2);
        see("ViewerTwo\n sent Rocketx2");
        two.giftCombo(2, 1, 4);
        see("ViewerTwo\n sent Lipstickx1 X5 combo");
        two.buyGuard();
        see("ViewerTwo\n became a guard");
        assertEquals(View.VISIBLE, live.findViewById(R.id.red_dot2).getVisibility());
        // Gift 9 exists only on the chat side. The Flower line sent after it shows that messages
        // keep flowing past the unknown one.
        StandIns.chat().addGift(9, "Yacht", 1000, ""); // not in the catalogue the app loaded
        two.sendGift(9, 1);
        two.sendGift(1, 1);
        see("ViewerTwo\n sent Flowerx1");
        // 3 free flowers from viewer01 plus 2 mobile free gifts make 5; the paid Flower is not
        // part of this total.
        assertEquals(5, live.getAnchor().getFreeGiftTotal());
        live.findViewById(R.id.menu).performClick();
        for (String line : new String[]{"ViewerOne sent 3 flowers to the anchor", "ViewerOne sent 2 Flow of love for the anchor",
                "ViewerTwo sent Rocketx2", "ViewerTwo sent Lipstickx1 X5 combo", "ViewerTwo became a guard",
                "ViewerTwo sent Flowerx1"}) {
            see("\n" + line + "\n");
        }
        assertFalse(screenText(live).contains("Rocketx1")); // the unknown gift shows nothing
    }

    @Test
    public void liveStateAndOperatorNotices() throws Exception {
        openLiveScreen();
        ChatViewer one = viewer("viewer01");
        one.liveEnd();
        // The open state follows the liveEnd and liveStart messages a viewer sends, each within
        // 5000 ms.
        until(() -> !live.isRoomOpen(), 5000);
        one.liveStart();
        until(live::isRoomOpen, 5000);
        StandIns.chat().notice(ROOM, "boardcastMsg", HttpStandIn.obj("tip", "Keep the stream clean"),
                "beforeCloseMsg", HttpStandIn.obj()); // two lines in one packet
        // Both lines of the one packet must be acted on: the operator tip is shown with its
        // heading, the interruption dialog appears, and the screen then finishes.
        until(() -> dialogText().contains("Notice from the operators\nKeep the stream clean\n") && dialogText().contains("Live room interrupted"), 5000);
        until(live::isFinishing, 8000);
    }
}
