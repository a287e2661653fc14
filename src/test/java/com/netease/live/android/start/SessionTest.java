/*
 * Tests the session around the main screen. A stored login is read back from preferences, as in a
 * new process, and must be checked against the server and get an access token. A token made void
 * by a login elsewhere must log the app out and return to the login screen with the account filled
 * in. Logout from settings must clear the login on the device and on the server. Logout's cover
 * clearing relies on FileUtils.deleteFile reporting success for both files and folders.
 */
package com.netease.live.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.activity.LoginActivity;
import com.netease.live.android.activity.SettingsActivity;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.utils.FileUtils;
import com.netease.live.android.utils.LivePreferences;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The session check when the main screen starts logged in, the access token, and log out. */
public class SessionTest extends StartBase {

    /**
     * True if any broadcast sent so far carried this action.
     */
    private boolean broadcast(String action) {
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    @Test
    public void storedLoginIsCheckedAndFetchesAccessToken() {
        signIn("anchor01@mail.example", "anchor01pass");
        until(() -> AnchorSession.getInstance().hasAnchorUser(), 5000);
        // a new process: no anchor in memory, the login read back from the encrypted preferences
        AnchorSession.reset();
        LoginInfo.init(LivePreferences.getInstance());
        assertEquals("10001", LoginInfo.getUserId());
        assertTrue(LoginInfo.isLogin());
        toMain();
        until(() -> AnchorSession.getInstance().hasAnchorUser(), 5000);
        assertEquals("AnchorOne", AnchorSession.getInstance().getAnchor().getNick());
        // The anchor type comes from the server check, not from preferences.
        assertEquals(1, AnchorSession.getInstance().getAnchorType());
        // The check also fetched an access token.
        assertFalse(LoginInfo.getAccessToken().isEmpty());
        assertTrue(LoginInfo.isLogin());
    }

    @Test
    public void rejectedTokenLogsOut() {
        typeLogin(toLogin(), "anchor01@mail.example", "anchor01pass");
        // Waits for the main screen to be requested without consuming that request, so the
        // server-side login below happens before the screen runs.
        until(() -> shadowOf(app).peekNextStartedActivity() != null, 5000);
        http().login("anchor01@mail.example", "anchor01pass"); // signed in elsewhere: the app's token is void
        // Only now is the main screen started, with a token the server already refuses.
        next();
        until(() -> broadcast("com.netease.live.android.ACTION_LOGOUT_SUCCEEDED"), 5000);
        // validateToken's rejection or another request's 403, whichever answers first
        assertTrue(ShadowToast.showedToast(app.getString(R.string.login_error))
                || ShadowToast.showedToast(app.getString(R.string.token_expired)));
        assertFalse(LoginInfo.isLogin());
        LoginActivity login = await();
        // The login screen comes back with the saved account already filled in.
        assertEquals("anchor01@mail.example", ((TextView) login.findViewById(R.id.inputAccount)).getText().toString());
    }

    @Test
    public void logoutFromSettings() {
        signIn("anchor01@mail.example", "anchor01pass");
        SettingsActivity settings = start(new Intent(app, SettingsActivity.class));
        settings.findViewById(R.id.logout).performClick();
        // Logout starts the login screen at once, before the server has answered.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(broadcast("com.netease.live.android.ACTION_LOGOUT_SUCCEEDED"));
        assertFalse(LoginInfo.isLogin());
        assertTrue(settings.isFinishing());
        // The server session ends asynchronously, after the screen has finished.
        until(() -> !http().loggedIn("10001"), 5000);
    }

    /** What logout's cover clearing calls: a deleted folder or file reports success. */
    @Test
    public void deletingCoversReportsSuccess() throws Exception {
        File covers = new File(app.getFilesDir(), "covers");
        // Gives covers a subfolder as well as a file, so deleting the folder must remove nested
        // content.
        new File(covers, "old").mkdirs();
        File cover = new File(covers, "room_cover_10001");
        Files.write(cover.toPath(), new byte[] {1});
        // The file is deleted first; the folder still holds its empty subfolder.
        assertTrue(FileUtils.deleteFile(cover));
        // Deleting a folder that still has a subfolder reports success and removes the whole tree.
        assertTrue(FileUtils.deleteFile(covers));
        assertFalse(covers.exists());
    }
}
