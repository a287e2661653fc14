package com.netease.live.android.room;

import com.netease.live.android.R;

import org.junit.Test;

import standin.ChatViewer;

/** Audience count, joins and leaves: enter, exit and roomNumberUpdateMsg; greetings by level. */
public class AudienceCountTest extends RoomTest {

    @Test
    public void joinsAndLeavesUpdateCountsAndGreetJoiners() throws Exception {
        openLiveScreen();
        ChatViewer one = viewer("viewer01"); // wealth level 1: the welcome flower with the count
        see("2\nViewerOne\n");
        viewer("viewer02"); // level 5: a VIP entrance in the chat and a guide
        see("Welcome\nViewerTwo\n");
        see("ViewerTwo\n into the room");
        one.close();
        live.findViewById(R.id.root).performClick(); // the top panel
        see("Audience:2");
        live.findViewById(R.id.menu).performClick();
        see("Welcome ViewerOne to the room\nWelcome ViewerTwo to the room");
    }
}
