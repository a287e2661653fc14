/*
 * Checks how chat lines from other room members appear on the live screen. In the floating chat
 * the name and text sit on separate lines; in the message list, opened with the menu button, they
 * form one line. Names in @ lines are shortened by GBK width. The list keeps up with the newest of
 * many lines, and lines sent under the anchor's own id are not shown.
 */
package com.netease.live.android.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.netease.live.android.R;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.entity.SpecialInfoEntity;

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
        StandIns.http().addAccount("viewer03@mail.example", "viewer03pass", "张三李四"); // 8 GBK units in 4 chars
        viewer("viewer03").chatAt("10001", "hi too");
        // Names are cut to 6 GBK units before the ellipsis. "ViewerTwo" keeps 6 Latin letters, and
        // the four-character name keeps 3 characters of 2 units each.
        see("张三李... @ Anchor... : \nhi too");
        live.findViewById(R.id.menu).performClick();
        see("ViewerOne : hello anchor");
        see("Viewer... @ Anchor... : hi you");
        ListView list = live.findViewById(R.id.messages);
        // The last list item is serialized and read back, and its nick and content must still join
        // into the full line after the copy.
        SpecialInfoEntity line = copied((SpecialInfoEntity) list.getItemAtPosition(list.getCount() - 1));
        assertEquals("张三李... @ Anchor... : hi too", line.getNickName() + "" + line.getContent());
    }

    @Test
    public void theMessageListFollowsTheNewestLine() throws Exception {
        openLiveScreen();
        ChatViewer viewer = viewer("viewer01");
        for (int i = 1; i <= 135; i++) { // with the time and the welcome, 137 rows
            viewer.chat("line " + i);
        }
        // the chat stand-in paces its lines 100 ms apart: about 14 s for these
        until(() -> screenText(live).contains("line 135"), 30000);
        see("ViewerOne : \nline 135");
        // The message list, opened only after all 135 lines have arrived, must show the last one,
        // so it is positioned at its end.
        live.findViewById(R.id.menu).performClick();
        see("ViewerOne : line 135\n");
    }

    @Test
    public void anchorsOwnLinesAreNotShown() throws Exception {
        openLiveScreen();
        // A second connection using the anchor's own id and token acts as the anchor's other
        // device in the same room.
        ChatViewer otherDevice = new ChatViewer(StandIns.chat().port(), "10001", LoginInfo.getToken());
        otherDevice.enter(ROOM);
        otherDevice.chat("from my phone");
        otherDevice.chatAt("20001", "at from my phone");
        viewer("viewer01").chat("after that");
        // viewer01's line is sent after both of the anchor's lines, so once it shows, the earlier
        // two have had their chance to appear.
        see("after that");
        assertFalse(screenText(live).contains("from my phone"));
    }
}
