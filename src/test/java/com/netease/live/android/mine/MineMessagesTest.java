/*
 * Checks the announcement list under "Me". Two announcements are added on the HTTP side before the
 * list opens, and the list shows them after a welcome message, all marked unread. Each row starts
 * a screen chosen by which link field it carries. The read marks set by tapping survive reopening
 * the list for the same user, but not for another user signed in on the device. openList, unread
 * and tap share the list field, so openList must run before the other two.
 */
package com.netease.live.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.netease.live.android.R;
import com.netease.live.android.activity.MessageShowingActivity;
import com.netease.live.android.activity.MineActivity;
import com.netease.live.android.activity.MineMessageListActivity;
import com.netease.live.android.activity.SpecialActivity;

import org.junit.Test;

import standin.StandIns;

/** Announcements: the list from announce/list, what a row opens, and the read marks kept per user. */
public class MineMessagesTest extends MineTest {

    /**
     * Set by openList, so that unread and tap always read the list currently on screen.
     */
    private ListView list;

    private MineMessageListActivity openList(MineActivity mine) {
        mine.findViewById(R.id.mine_settings).performClick();
        MineMessageListActivity messages = opened(MineMessageListActivity.class);
        list = messages.findViewById(R.id.message_list);
        // Waiting on laid-out children rather than the adapter count ensures the row views exist
        // before their read marks are inspected.
        until(() -> list.getChildCount() == 4, 5000); // the header and 3 rows, laid out
        return messages;
    }

    /** The unread marks of the rows shown, in order: 1 unread, 0 read. */
    private String unread() {
        StringBuilder marks = new StringBuilder();
        // Starting at 1 skips the header child: three unread rows give "111" and three read rows
        // give "000".
        for (int i = 1; i < list.getChildCount(); i++) {
            marks.append(list.getChildAt(i).findViewById(R.id.main_message_read_state_text).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return marks.toString();
    }

    private Intent tap(int row) {
        // The row index is used as both position and id. Returning the next started intent lets
        // the test inspect what the row launched without starting that screen.
        list.performItemClick(list.getChildAt(row), row, row);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirPageAndStayRead() {
        // The first announcement fills only its third argument and the second only its second. The
        // taps below show the row with the second field sends its url alone, while the row with
        // the third field opens SpecialActivity with url and title.
        StandIns.http().addAnnounce("Summer event", "", "http://www.live-site.example/special/summer/");
        StandIns.http().addAnnounce("New rules", "http://www.live-site.example/special/rules/", "");
        MineActivity mine = openMine();
        MineMessageListActivity messages = openList(mine);
        assertTrue(screenText(messages).contains("Welcome\n"));
        assertEquals("111", unread());

        // newest first
        assertEquals("http://www.live-site.example/special/rules/", tap(1).getStringExtra("url"));
        Intent page = tap(2);
        assertEquals(SpecialActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.live-site.example/special/summer/", page.getStringExtra("url"));
        assertEquals("Summer event", page.getStringExtra("title"));
        page = tap(3);
        assertEquals(MessageShowingActivity.class.getName(), page.getComponent().getClassName());
        // The captured intent is started here, so its subject and body can be read from the
        // screen.
        MessageShowingActivity showing = start(page);
        String shown = screenText(showing);
        assertTrue(shown, shown.contains("Welcome\nWelcome to live streaming. Read the anchor rules before going live.\n"));
        // another message handed to the screen on top replaces the one shown
        new Instrumentation().callActivityOnNewIntent(showing, new Intent(page).putExtra("subject", "New rules").putExtra("body", "Read them."));
        shown = screenText(showing);
        assertTrue(shown, shown.contains("New rules\nRead them.\n"));

        // Finishing the list and opening it again redraws the rows from what was stored when the
        // three rows were tapped.
        messages.finish();
        openList(mine);
        assertEquals("000", unread());
        // another user on this device has read none of them
        openList(openMine(signIn("viewer01@mail.example", "viewer01pass")));
        assertEquals("111", unread());
    }
}
