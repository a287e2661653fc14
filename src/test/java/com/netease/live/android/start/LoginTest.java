/*
 * Tests the login screen through StartBase's helpers against accounts on the HTTP side. A
 * successful login must leave state in four places: LoginInfo, the saved user name, a login
 * broadcast and a server session for user 10001. Failures are split into a refusal on the device
 * (empty password) and refusals by the server (wrong password, failed certification). A phone
 * number is signed in under its mail-form account.
 */
package com.netease.live.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.activity.LoginActivity;
import com.netease.live.android.activity.MainActivity;
import com.netease.live.android.entity.LoginInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Log in with account and password (LoginActivity). */
public class LoginTest extends StartBase {

    @Test
    public void signsInWithAccountAndPassword() {
        MainActivity main = signIn("anchor01@mail.example", "anchor01pass");
        // The toast is read right after await, since the main screen opens only after the login
        // answer.
        assertEquals("Logged in", toast());
        assertTrue(http().loggedIn("10001"));
        assertTrue(LoginInfo.isLogin());
        assertEquals("anchor01@mail.example", LoginInfo.getSavedUserName());
        // Other components learn of the login through this broadcast action.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.netease.live.android.ACTION_LOGIN_SUCCEEDED".equals(i.getAction())));
        assertFalse(main.isFinishing());
    }

    @Test
    public void emptyPasswordIsRefused() {
        LoginActivity login = typeLogin(toLogin(), "anchor01@mail.example", "");
        assertEquals("Please enter your account and password", toast());
        // Waits 500 ms to show that no screen is started later, not just that none has started
        // yet.
        pass(500);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = typeLogin(toLogin(), "anchor01@mail.example", "nope");
        until(() -> toast().equals("Wrong account or password"), 5000);
        assertFalse(LoginInfo.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void phoneNumberSignsInWithMailAccount() {
        // An account whose name is the phone number with the mail domain attached.
        http().addAccount("13800001111@mail.example", "phone01pass", "Phone");
        signIn("13800001111", "phone01pass");
        // The stored user name is the mail form, not the digits typed in.
        assertEquals("13800001111@mail.example", LoginInfo.getUserName());
    }

    @Test
    public void failedCertificationShowsDialogAndDropsSession() {
        typeLogin(toLogin(), "failed03@mail.example", "failed03pass");
        until(() -> ShadowDialog.getLatestDialog() != null, 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your anchor certification did not pass, so you cannot log in as an anchor.",
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // The app ends the server session of account 10003 that the login had opened.
        until(() -> !http().loggedIn("10003"), 5000);
        assertFalse(LoginInfo.isLogin());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        pass(100);
        // Confirming only closes the dialog; no main screen is opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
