/*
 * Covers app-wide events, each in its own scenario. A crash reported through ACRA must show a
 * toast and reach the HTTP side's crash reports. A connectivity broadcast with no active network
 * must reach the main screen as a toast. Confirming exit must finish the activity and then exit
 * with status 0, which the test observes through a SecurityManager that refuses the exit. A live
 * left open must be closed on the server at the next start, and an announcement must render its
 * subject and HTML body from intent extras.
 */
package com.netease.live.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.activity.MainActivity;
import com.netease.live.android.activity.MessageShowingActivity;
import com.netease.live.android.helper.LiveExitHelper;
import com.netease.live.android.settings.AnchorSession;

import java.security.Permission;

import org.acra.ACRA;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HttpStandIn;

/** Crash reports, network changes, exit, an open live left behind, and reading an announcement. */
public class AppEventsTest extends StartBase {

    @Test
    public void crashIsToastedAndReported() {
        launch();
        // handleException reports the exception without throwing it into the test. The report
        // arrives asynchronously, hence the wait of up to 10 s.
        ACRA.getErrorReporter().handleException(new IllegalStateException("broken on purpose"));
        until(() -> !http().crashReports().isEmpty(), 10000);
        assertTrue(http().crashReports().get(0).contains("broken on purpose"));
        assertTrue(ShadowToast.showedToast("Sorry, the app stopped unexpectedly. A crash report is being sent."));
    }

    @Test
    public void lostNetworkReachesTheMainScreen() {
        toMain();
        // Clearing the active network and then sending CONNECTIVITY_ACTION is what the app's
        // receiver reacts to; without the broadcast the change goes unnoticed.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Gives the receiver 200 ms to run and show its toast.
        pass(200);
        assertEquals("No network connection", toast());
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity main = toMain();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Exit the app?", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_cancel).performClick();
        // Cancel only closes the dialog; the activity keeps running.
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // exitApp ends the process with System.exit; the test refuses that exit to watch what comes before it
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission lets this manager be installed and lets every other check
            // pass, so only the exit is refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status is put into the message so the test can assert it.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Confirm runs the exit path; if it returns normally, no exit was attempted and the
            // test fails.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
            fail("the app did not exit");
        } catch (SecurityException expected) {
            // The app asked to exit with status 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Removed in finally, so the manager never outlives this test even when an assertion
            // fails.
            System.setSecurityManager(null);
        }
        // The activity was finished before the exit was refused, so finishing comes ahead of
        // System.exit.
        assertTrue(main.isFinishing());
    }

    @Test
    public void liveLeftOpenIsClosedAtNextStart() {
        settled(signIn("anchor01@mail.example", "anchor01pass")); // its token renewed before the live is left open
        until(() -> AnchorSession.getInstance().hasAnchorUser(), 5000);
        // Opens a live on the server in anchor 10001's room, as if a session had been cut off.
        HttpStandIn.Live live = http().openLive(http().roomOf("10001").roomId);
        LiveExitHelper.getInstance().saveExitState(false); // as the live screen records while live
        toMain();
        // On the next start the app closes that live on the server, and only then marks the exit
        // complete.
        until(() -> !http().live(live.id).open(), 5000);
        until(() -> LiveExitHelper.getInstance().isCompleteExit(), 2000);
    }

    @Test
    public void announcementShowsSubjectAndBody() {
        // The body is passed as HTML, and the activity renders it as text.
        MessageShowingActivity message = start(new Intent(app, MessageShowingActivity.class).putExtra("id", 1L)
                .putExtra("subject", "Welcome").putExtra("body", "<p>Read the <b>anchor rules</b>.</p>"));
        assertEquals("Welcome", ((TextView) message.findViewById(R.id.titlebar_title)).getText().toString());
        assertEquals("Welcome", ((TextView) message.findViewById(R.id.subject)).getText().toString());
        // Tags are stripped when the body is rendered; trim drops the whitespace the rendering
        // leaves around the paragraph.
        assertEquals("Read the anchor rules.", ((TextView) message.findViewById(R.id.body)).getText().toString().trim());
    }
}
