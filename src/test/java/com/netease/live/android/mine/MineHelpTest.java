/*
 * Drives the feedback screen reached from "Me". Each send types a text, taps the title bar action
 * and returns the toast that follows. This lets the test check the local empty and length guards,
 * the server's refusal of blank text, and a successful send. A successful send closes the screen
 * and records one entry in StandIns.http() with the signed-in user's id and the text.
 */
package com.netease.live.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.netease.live.android.R;
import com.netease.live.android.activity.MineHelpActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** Feedback: the checks before sending, and uploadMessage.htm's answers. */
public class MineHelpTest extends MineTest {

    private MineHelpActivity help;

    private String send(String text) {
        ((EditText) help.findViewById(R.id.feedback)).setText(text);
        // Resetting the toasts before the tap means the wait ends only on a toast raised by this
        // send, not on one left over from the previous send.
        ShadowToast.reset();
        help.findViewById(R.id.titlebar_action).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checksThenSendsTheFeedback() {
        openMine().findViewById(R.id.mine_menu_help).performClick();
        help = opened(MineHelpActivity.class);
        assertEquals(help.getString(R.string.feedback_empty), send(""));
        // under 10 bytes in GBK
        assertEquals(help.getString(R.string.feedback_too_short), send("Too short"));
        // blank text passes the length check; the server refuses it
        assertEquals(help.getString(R.string.submit_failed), send("          "));
        // A refused submission leaves the screen open, so the user can edit the text and try
        // again.
        assertFalse(help.isFinishing());

        assertEquals(help.getString(R.string.submit_succeed), send("The beauty filter makes my stream lag."));
        assertEquals(true, help.isFinishing());
        // Only the successful send is recorded: the empty and short texts never left the screen,
        // and the blank one refused by the server is not among the entries, so exactly one map is
        // expected.
        List<Map<String, String>> sent = StandIns.http().feedback();
        assertEquals(1, sent.size());
        assertEquals("10001", sent.get(0).get("userId"));
        assertEquals("The beauty filter makes my stream lag.", sent.get(0).get("message"));
    }
}
