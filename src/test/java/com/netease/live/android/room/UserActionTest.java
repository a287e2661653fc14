/*
 * Drives the room's user-action dialog from the anchor's side of a live room. Each action taps a
 * viewer's cell, waits for a fresh dialog, checks the button label against the viewer's current
 * state and presses it. The result is then checked in three places: the toast, the icons on the
 * viewer's cell, and the room or account records kept by StandIns. The dialog is reopened for
 * every action, so one test can chain gag, ungag, promote, demote, follow, unfollow and kick, and
 * each label shows the state the earlier steps left.
 */
package com.netease.live.android.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.netease.live.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ChatViewer;
import standin.StandIns;

/** User actions: tap a cell, userInfo, then the dialog's gag, kick, manager and follow, with replies. */
public class UserActionTest extends RoomTest {

    /** Taps the viewer's cell and waits for the action dialog. */
    Dialog dialogFor(String nick) {
        // Keeps the dialog that was latest before the tap, so the wait can tell a new dialog from
        // one left over from an earlier action.
        Dialog before = ShadowDialog.getLatestDialog();
        tapCell(nick);
        // Both checks are needed: without the identity check, the dialog from the previous action
        // would satisfy the wait at once.
        until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 5000);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the cell, checks the button's label and presses it. */
    void act(String nick, int button, String label) {
        // A fresh dialog per action, so the label reflects the state after earlier steps: "Gag"
        // first, then "Ungag" once the viewer is gagged.
        TextView b = dialogFor(nick).findViewById(button);
        assertEquals(label, b.getText().toString());
        // Clears earlier toasts, so the toast checked after the press comes from this action only.
        ShadowToast.reset();
        b.performClick();
    }

    /**
     * True when the given icon on the viewer's cell is shown; the tests poll it to see a server
     * change reach the list.
     */
    boolean icon(String nick, int icon) {
        return cell(nick).findViewById(icon).getVisibility() == View.VISIBLE;
    }

    void openPanel() {
        openLiveScreen();
        // Runs after the live screen is open and before any cell is looked up or tapped.
        live.findViewById(R.id.welcome_flower_click_area).performClick();
    }

    @Test
    public void anchorGagsPromotesFollowsAndKicksAViewer() throws Exception {
        viewer("viewer01");
        openPanel();
        see("ViewerOne");
        act("ViewerOne", R.id.button_gag, "Gag");
        toast("Done");
        until(() -> icon("ViewerOne", R.id.gag_icon), 5000);
        // The gag is recorded in the chat room under the viewer's user id, 20001 for ViewerOne
        // here.
        assertTrue(StandIns.chat().room(ROOM).gagged.contains("20001"));
        act("ViewerOne", R.id.button_gag, "Ungag");
        toast("Done");
        until(() -> !icon("ViewerOne", R.id.gag_icon), 5000);
        // Ungag empties the set again, so no second gag entry lingers.
        assertTrue(StandIns.chat().room(ROOM).gagged.isEmpty());

        act("ViewerOne", R.id.button_manager, "Make manager");
        toast("Done");
        until(() -> icon("ViewerOne", R.id.show_type_icon), 5000);
        act("ViewerOne", R.id.button_manager, "Remove manager");
        toast("Done");
        until(() -> !icon("ViewerOne", R.id.show_type_icon), 5000);
        assertTrue(StandIns.chat().room(ROOM).managers.isEmpty());

        act("ViewerOne", R.id.button_follow, "Follow");
        toast("Done");
        // Following goes through the HTTP side: it lands on the anchor account 10001's following
        // list, not in the chat room.
        assertTrue(StandIns.http().account("10001").following.contains("20001"));
        // After a follow the same button reads "Following", and pressing it again unfollows.
        act("ViewerOne", R.id.button_follow, "Following");
        toast("Done");
        assertFalse(StandIns.http().account("10001").following.contains("20001"));

        act("ViewerOne", R.id.button_kick, "Kick out");
        toast("Done");
        // The kicked viewer leaves the list, and only the anchor 10001 stays in the room.
        until(() -> !screenText(live).contains("ViewerOne"), 5000);
        assertEquals("[10001]", StandIns.chat().usersIn(ROOM).toString());
    }

    @Test
    public void superAdminsAndGuardsAreProtectedAndALeftViewerCannotBeKicked() throws Exception {
        // Account 20002 is ViewerTwo's, so any action on ViewerTwo must be refused.
        StandIns.http().account("20002").superAdmin = true;
        // ViewerOne (20001) becomes a guard of the room before the panel opens.
        StandIns.chat().addGuard(ROOM, "20001");
        ChatViewer one = viewer("viewer01");
        viewer("viewer02");
        openPanel();
        see("ViewerTwo");
        act("ViewerTwo", R.id.button_gag, "Gag");
        toast("A super admin cannot be managed");
        act("ViewerOne", R.id.button_kick, "Kick out");
        toast("A guard of this room cannot be kicked");
        // A guard is protected only from actions such as kick; follow still succeeds.
        act("ViewerOne", R.id.button_follow, "Follow"); // guards can still be followed
        toast("Done");
        // Neither refused action left a gag entry behind.
        assertTrue(StandIns.chat().room(ROOM).gagged.isEmpty());

        // With the guard gone, the kick below is refused for the viewer's absence rather than for
        // a guard.
        StandIns.chat().room(ROOM).guards.clear();
        // Opens the dialog while ViewerOne is still present, so its kick button can be pressed
        // after ViewerOne has left.
        Dialog d = dialogFor("ViewerOne");
        one.close();
        // Two users remain, the anchor and ViewerTwo, once ViewerOne's connection is closed.
        until(() -> StandIns.chat().usersIn(ROOM).size() == 2, 5000);
        ShadowToast.reset();
        d.findViewById(R.id.button_kick).performClick();
        toast("Failed");
    }
}
