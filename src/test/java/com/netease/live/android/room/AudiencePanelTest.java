/*
 * Checks the audience panel opened from the welcome strip. With 31 added fans and the anchor in
 * the room, the panel shows the audience, follower and flower counts and the guard list. It also
 * shows a grid of managers followed by one page of viewers, and pulling up loads the next page. A
 * later follow and gifts from viewer02 update the counts and put that viewer first in the
 * contribution rank.
 */
package com.netease.live.android.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.live.android.R;

import org.junit.Test;

import standin.ChatViewer;
import standin.StandIns;

/** Audience panel (tap the welcome strip): audience and manager lists, paging, guards, rank, counts. */
public class AudiencePanelTest extends RoomTest {

    @Test
    public void panelShowsListsGuardsRankAndCountsAndPagesOnPullUp() throws Exception {
        // Thirty fans enter before the anchor goes live and fan31 after, so fan31 is the joiner
        // shown in the strip and the count reaches 32 with the anchor.
        for (int i = 1; i <= 31; i++) {
            String name = String.format("fan%02d", i);
            StandIns.http().addAccount(name + "@mail.example", name + "pass", "Fan" + i);
            if (i < 31) {
                viewer(name);
            }
        }
        // With user 20001 made a guard before the room opens, the guard list shows ViewerOne
        // instead of its empty text.
        StandIns.chat().addGuard(ROOM, "20001");
        openLiveScreen();
        viewer("fan31");
        see("32\nFan31");
        live.findViewById(R.id.welcome_flower_click_area).performClick();
        see("Audience:32\nFollowers:0\nFlowers:0");
        see("ViewerOne"); // the guard list
        assertFalse(screenText(live).contains("No guards yet"));
        AdapterView<?> grid = gridOf("AnchorOne");
        // One manager, then 30 viewers. After the pull the grid holds 1 + 31, the last fan having
        // come in on the second page.
        assertEquals(1 + 30, grid.getCount()); // managers first, then the first page of 30
        grid.setSelection(grid.getCount() - 1); // scrolled to the end, the user pulls up
        pass(300);
        View pull = grid;
        // The touch events must reach the enclosing PullToRefreshBase, found by walking up the
        // parents, because the pull gesture is handled there and not by the grid.
        while (!(pull instanceof PullToRefreshBase)) {
            pull = (View) pull.getParent();
        }
        // The finger goes down at y 300, moves up in small steps and then far to y 20 before
        // release, with x fixed at 100, so the sequence reads as a pull upward.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 280},
                {MotionEvent.ACTION_MOVE, 270}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 20}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
        until(() -> grid.getCount() == 1 + 31, 5000);

        ChatViewer two = viewer("viewer02");
        two.follow("10001");
        two.sendFreeGift(4);
        two.sendGift(3, 2);
        // viewer02 raises the audience from 32 to 33 and the followers to 1, and the 4 free gifts
        // show as Flowers:4.
        see("Audience:33\nFollowers:1\nFlowers:4");
        see("1\nViewerTwo\n1000"); // the contribution rank
    }
}
