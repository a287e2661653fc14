/*
 * Checks how the live screen reports viewers entering and leaving the room. The tests cover the
 * count shown with each joiner in the welcome strip, greetings that depend on wealth level, the
 * top panel's room and audience count, and the welcome lines in the message list. The second test
 * clears the activity's room field first, and counts must still show from the chat messages alone.
 */
package com.netease.live.android.room;

import com.netease.live.android.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import standin.ChatViewer;

/** Audience count, joins and leaves: enter, exit and roomNumberUpdateMsg; greetings by level. */
public class AudienceCountTest extends RoomTest {

    @Test
    public void joinsAndLeavesUpdateCountsAndGreetJoiners() throws Exception {
        openLiveScreen();
        ChatViewer one = viewer("viewer01"); // wealth level 1: the welcome flower with the count
        // 2 is the anchor plus viewer01, shown with the joiner's nick.
        see("2\nViewerOne\n");
        viewer("viewer02"); // level 5: a VIP entrance in the chat and a guide
        see("Welcome\nViewerTwo\n");
        see("ViewerTwo\n into the room");
        one.close();
        live.findViewById(R.id.root).performClick(); // the top panel
        // The anchor, viewer01 and viewer02 made 3; after viewer01 leaves, 2 remain.
        see("Audience:2");
        live.findViewById(R.id.menu).performClick();
        see("Welcome ViewerOne to the room\nWelcome ViewerTwo to the room");
    }

    @Test
    public void countsShowWhileTheRoomIsNotKept() throws Exception {
        openLiveScreen();
        ReflectionHelpers.setField(live, "room", null); // the activity holds no room (yet)
        ChatViewer one = viewer("viewer01");
        see("2\nViewerOne\n");
        one.close();
        live.findViewById(R.id.root).performClick(); // the top panel
        // With viewer01 gone, only the anchor is counted, and the room id still shows even though
        // the room field is null.
        see("Room:1001\nAudience:1");
        live.findViewById(R.id.welcome_flower_click_area).performClick(); // the audience panel, then back
        pass(300);
        live.findViewById(R.id.audience_close).performClick();
        pass(300);
        live.findViewById(R.id.root).performClick();
        // After the audience panel has opened and closed, the top panel shows the same room and
        // count under the ID and Viewers labels.
        see("ID:1001\nViewers:1");
    }
}
