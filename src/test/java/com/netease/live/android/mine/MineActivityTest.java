/*
 * Tests the Me screen. It checks the header filled from the anchor profile, the level icon and
 * certification text on the live row, and which screen each row starts. It also checks the badge
 * on a row not yet opened and the renewal of an access token that the server refuses or that has
 * aged. Tests open Me with openMine, wait for the later answers with until, and read started
 * activities from the application shadow. recordCount reads the liveCount extra that the records
 * screen is started with, so a count of 1 shows the profile loaded with a working token.
 */
package com.netease.live.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.netease.live.android.R;
import com.netease.live.android.activity.CertificationActivity;
import com.netease.live.android.activity.LiveRecordActivity;
import com.netease.live.android.activity.MineAboutActivity;
import com.netease.live.android.activity.MineActivity;
import com.netease.live.android.activity.MineEditActivity;
import com.netease.live.android.activity.MineHelpActivity;
import com.netease.live.android.activity.MineMessageListActivity;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.settings.NewSymbolBadges;
import com.netease.live.android.view.MineMenuItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

/** "Me": the anchor's header, the rows and what each opens. */
public class MineActivityTest extends MineTest {

    @Test
    public void showsTheAnchorAndOpensEachRow() {
        MineActivity mine = openMine();
        ImageView avatar = mine.findViewById(R.id.mask);
        ImageView level = mine.findViewById(R.id.level);
        MineMenuItem live = mine.findViewById(R.id.mine_menu_open);
        // the avatar loaded, anchor/info and then verifyInfo answered
        until(() -> avatar.getDrawable() != null && level.getDrawable() != null && live.isEnabled(), 8000);
        String screen = screenText(mine);
        assertTrue(screen, screen.contains("AnchorOne\nSinging every night\n"));
        // score 150 is anchor level 1, the second icon
        assertEquals(R.drawable.level2, shadowOf(level.getDrawable()).getCreatedFromResId());
        // verifyInfo says never certified
        assertEquals(mine.getString(R.string.prompt_mine_anchor_no_permission), live.getValueView().getText().toString());

        // rows and screens are parallel arrays: clicking rows[i] must start screens[i].
        // mine_settings leads to MineMessageListActivity.
        int[] rows = {R.id.mine_menu_account, R.id.mine_menu_open, R.id.mine_settings, R.id.mine_menu_help,
                R.id.mine_menu_about, R.id.mine_edit};
        Class<?>[] screens = {LiveRecordActivity.class, CertificationActivity.class, MineMessageListActivity.class,
                MineHelpActivity.class, MineAboutActivity.class, MineEditActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // The more button shows a dialog, and the back button finishes Me.
        mine.findViewById(R.id.mine_more).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        mine.findViewById(R.id.mine_title_back).performClick();
        assertTrue(mine.isFinishing());
    }

    @Test
    public void certifiedAnchorSeesItOnTheLiveRow() {
        // Approving certification for 10001 before Me opens makes the live row show
        // prompt_mine_certificated instead of the no-permission text.
        StandIns.http().approveCertification("10001");
        MineActivity mine = openMine();
        MineMenuItem live = mine.findViewById(R.id.mine_menu_open);
        String certified = mine.getString(R.string.prompt_mine_certificated);
        until(() -> certified.equals(live.getValueView().getText().toString()), 5000);
    }

    @Test
    public void aNewRowBadgeGoesOnceOpened() {
        Activity main = signIn("anchor01@mail.example", "anchor01pass");
        // With the symbol state of mine_settings set to 0 before Me opens, its badge shows.
        // Opening the row clears it, so a new Me started from the same intent hides the badge.
        NewSymbolBadges.setSymbolState(app, R.id.mine_settings, 0);
        MineActivity mine = openMine(main);
        View badge = mine.findViewById(R.id.mine_settings).findViewById(R.id.menu_item_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        mine.findViewById(R.id.mine_settings).performClick();
        assertNotNull(opened(MineMessageListActivity.class));
        Activity again = start(mine.getIntent());
        assertFalse(again.findViewById(R.id.mine_settings).findViewById(R.id.menu_item_badge).isShown());
    }

    @Test
    public void aRefusedOrTimedOutAccessTokenIsRenewedAndTheProfileReloads() {
        // One past live from a day ago gives the records screen a count of 1 once the profile has
        // loaded.
        StandIns.http().addPastLive("10001", System.currentTimeMillis() - 86400000L, 65);
        Activity main = signIn("anchor01@mail.example", "anchor01pass");
        settled(main); // the main screen's own token requests are answered first; only then is the token lost
        // The server does not know this token. The count of 1 can arrive only after a new token is
        // fetched, and the stored token must then differ.
        LoginInfo.setAccessToken("forgotten-by-the-server");
        MineActivity mine = openMine(main);
        until(() -> recordCount(mine) == 1, 8000);
        assertNotEquals("forgotten-by-the-server", LoginInfo.getAccessToken());

        String held = LoginInfo.getAccessToken();
        LoginInfo.setAccessTokenTimestamp("1"); // long past its 23.5 hours
        // Restarting Me with the aged token must fetch a new one, so the held value is replaced.
        start(mine.getIntent());
        until(() -> !held.equals(LoginInfo.getAccessToken()), 8000);
    }

    /** The live count the records screen is opened with, or -1. */
    private long recordCount(MineActivity mine) {
        // Every start queued on the application shadow is drained and the last one is kept, which
        // is the records screen this click started. If nothing was started, or liveCount is
        // absent, the result is -1.
        mine.findViewById(R.id.mine_menu_account).performClick();
        Intent last = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last == null ? -1 : last.getLongExtra("liveCount", -1);
    }
}
