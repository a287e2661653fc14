package com.netease.live.android.room;

import static org.junit.Assert.assertFalse;

import com.netease.live.android.R;
import com.netease.live.android.entity.LoginInfo;

import org.junit.Test;

import standin.ChatViewer;
import standin.StandIns;

/** Chat received: groupChatMsg and groupChatWithAtMsg in the floating chat and the message list. */
public class ChatTest extends RoomTest {

    @Test
    public void viewersChatShowsInFloatingChatAndMessageList() throws Exception {
        openLiveScreen();
        viewer("viewer01").chat("hello anchor");
        see("ViewerOne : \nhello anchor");
        viewer("viewer02").chatAt("10001", "hi you");
        see("Viewer... @ Anchor... : \nhi you");
        live.findViewById(R.id.menu).performClick();
        see("ViewerOne : hello anchor");
        see("Viewer... @ Anchor... : hi you");
    }

    @Test
    public void anchorsOwnLinesAreNotShown() throws Exception {
        openLiveScreen();
        ChatViewer otherDevice = new ChatViewer(StandIns.chat().port(), "10001", LoginInfo.getToken());
        otherDevice.enter(ROOM);
        otherDevice.chat("from my phone");
        otherDevice.chatAt("20001", "at from my phone");
        viewer("viewer01").chat("after that");
        see("after that");
        assertFalse(screenText(live).contains("from my phone"));
    }
}
