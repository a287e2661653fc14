/*
 * Tests the live-record list opened from Me, using touch events instead of calls into the list.
 * The pull field is set only after the records screen opens. rows counts adapter rows, leaving out
 * list headers and footers. drag plays a 400 px upward finger movement on the
 * PullToRefreshListView and reports its scroll offset before release. pullUp chains two drags: the
 * first reaches the end of the list and the second pulls past it.
 */
package com.netease.live.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.netease.live.android.R;
import com.netease.live.android.activity.LiveRecordActivity;
import com.netease.live.android.activity.MineActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

import standin.HttpStandIn;
import standin.StandIns;

/** Live records: anchor/record a page of 10 at a time, pulled up for more, then the no-more footer. */
public class LiveRecordTest extends MineTest {

    /**
     * The list on the opened records screen. It is assigned in the test before any of the helpers
     * run; they read it and would fail while it is unset.
     */
    private PullToRefreshListView pull;

    /** Records listed, the adapter's no-more row included. */
    private int rows() {
        ListView list = pull.getRefreshableView();
        // getCount includes header and footer views, so both are subtracted to leave only adapter
        // rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Drags a finger 400 px up the list; returns how far the pull view followed it (0: no pull), before letting go. */
    private int drag() {
        long t = SystemClock.uptimeMillis();
        // The finger starts mid-width, one pixel above the bottom. Forty moves of 10 px, 100 ms
        // apart, carry it 400 px up by t+4000, and it lifts at t+4100.
        float x = pull.getWidth() / 2f, y = pull.getHeight() - 1;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 40; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - i * 10, 0));
        }
        // The offset is read while the finger is still down, before the up event ends the gesture.
        int followed = pull.getScrollY();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 4100, MotionEvent.ACTION_UP, x, y - 400, 0));
        return followed;
    }

    /** Scrolls the list to its end with one drag, then pulls up with another. */
    private int pullUp() {
        drag();
        pass(200);
        return drag();
    }

    @Test
    public void listsTheLivesPageByPageThenSaysNoMore() {
        HttpStandIn http = StandIns.http();
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2026, Calendar.MARCH, 1, 20, 0);
        // Twelve past lives on consecutive days. The i-th lasts i × 60 + 5 seconds, so the first
        // lasts 65 s, shown as 00:01:05. openLive then adds a thirteenth, open live.
        for (int i = 1; i <= 12; i++) {
            http.addPastLive("10001", day.getTimeInMillis(), i * 60 + 5);
            day.add(Calendar.DATE, 1);
        }
        http.openLive(http.roomOf("10001").roomId);

        MineActivity mine = openMine();
        ImageView level = mine.findViewById(R.id.level);
        until(() -> level.getDrawable() != null, 5000); // anchor/info has answered
        mine.findViewById(R.id.mine_menu_account).performClick();
        LiveRecordActivity records = opened(LiveRecordActivity.class);
        pull = records.findViewById(R.id.records_list);
        // 13 lives, the open one first
        String now = records.getString(R.string.live_duration_now);
        // Ten rows is the first page, and the live_duration_now text marks the open live among
        // them. The total of 13 must appear on its own line.
        until(() -> rows() == 10 && screenText(records).contains(now), 5000);
        assertTrue(screenText(records).contains("\n13\n"));

        // The pull must visibly move the view. The second page brings the total to 13 lives plus
        // the no-more row, which makes 14 rows.
        assertTrue(pullUp() > 0);
        until(() -> rows() == 14, 5000);
        drag(); // down to the new end
        String screen = screenText(records);
        // After the loop, day is one past the last live added, so going back 12 days reaches the
        // first and oldest live, which is listed last with its 00:01:05 duration.
        day.add(Calendar.DATE, -12);
        assertTrue(screen, screen.contains(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(day.getTime()) + "\n00:01:05\n"));
        assertTrue(screen, screen.contains(records.getString(R.string.mine_records_no_more)));
        // the no-more row's view type is one the list can keep for reuse
        ListView list = pull.getRefreshableView();
        // The no-more row is the last adapter row, just before the footer views.
        int noMore = list.getCount() - list.getFooterViewsCount() - 1;
        assertTrue(list.getAdapter().getItemViewType(noMore) < list.getAdapter().getViewTypeCount());
        // nothing more to pull
        assertEquals(0, pullUp());
    }
}
