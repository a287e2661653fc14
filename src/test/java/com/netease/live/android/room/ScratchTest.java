package com.netease.live.android.room;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.live.android.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIns;

public class ScratchTest extends RoomTest {

    @Test
    public void explore() throws Exception {
        long t0 = System.currentTimeMillis();
        for (int i = 1; i <= 31; i++) {
            String name = String.format("fan%02d", i);
            StandIns.http().addAccount(name + "@mail.example", name + "pass", "Fan" + i);
            viewer(name);
        }
        System.out.println("DBG T fans " + (System.currentTimeMillis() - t0));
        openLiveScreen();
        System.out.println("DBG T open " + (System.currentTimeMillis() - t0));
        live.findViewById(R.id.welcome_flower_click_area).performClick();
        see("Fan2");
        System.out.println("DBG T panel " + (System.currentTimeMillis() - t0));
        AdapterView<?> grid = gridOf("AnchorOne");
        System.out.println("DBG count " + grid.getCount() + " h=" + grid.getHeight() + " children=" + grid.getChildCount());
        grid.setSelection(grid.getCount() - 1);
        pass(300);
        View pull = grid;
        while (!(pull instanceof PullToRefreshBase)) pull = (View) pull.getParent();
        Object p = pull;
        System.out.println("DBG last=" + grid.getLastVisiblePosition() + " first=" + grid.getFirstVisiblePosition() + " ready=" + ReflectionHelpers.callInstanceMethod(p, "isReadyForPullEnd")
            + " mode=" + ReflectionHelpers.getField(p, "mMode") + " cur=" + ReflectionHelpers.getField(p, "mCurrentMode") + " footer=" + ReflectionHelpers.callInstanceMethod(p, "getFooterSize") + " slop=" + ReflectionHelpers.getField(p, "mTouchSlop") + " h=" + pull.getHeight());
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 280},
                {MotionEvent.ACTION_MOVE, 270}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 20}}) {
            boolean r = pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
            System.out.println("DBG ev " + e[0] + " -> " + r + " state=" + ReflectionHelpers.getField(p, "mState") + " drag=" + ReflectionHelpers.getField(p, "mIsBeingDragged"));
        }
        pass(2000);
        System.out.println("DBG after count " + grid.getCount());
    }
}
