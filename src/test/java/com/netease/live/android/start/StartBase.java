/*
 * Shared helpers for the start tests: HTTP access, the latest toast, and the route from launch to
 * the main screen and then to login. toMain, toLogin and signIn build on each other, so a sign-in
 * always goes launcher, splash, main, login, main. toast wraps the text with String.valueOf, so it
 * yields "null" when no toast has been shown and polling with equals never throws.
 */
package com.netease.live.android.start;

import android.widget.TextView;

import com.netease.live.android.AppTest;
import com.netease.live.android.R;
import com.netease.live.android.activity.LoginActivity;
import com.netease.live.android.activity.MainActivity;

import org.robolectric.shadows.ShadowToast;

import standin.HttpStandIn;
import standin.StandIns;

/** The app from its launcher to the main and login screens, and a sign-in through the login screen. */
abstract class StartBase extends AppTest {

    static HttpStandIn http() {
        return StandIns.http();
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The launcher, then the main screen the splash opens after 3 s. */
    MainActivity toMain() {
        launch();
        return await();
    }

    /** The login screen a logged-out user reaches from the main screen's gated buttons. */
    LoginActivity toLogin() {
        // A logged-out user is sent to login by this button; next returns the activity it started.
        toMain().findViewById(R.id.mine_btn).performClick();
        return next();
    }

    LoginActivity typeLogin(LoginActivity login, String account, String password) {
        ((TextView) login.findViewById(R.id.inputAccount)).setText(account);
        ((TextView) login.findViewById(R.id.inputPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // Returns the same screen, so a caller can chain on the submitted login.
        return login;
    }

    /** Signs in through the login screen and returns the main screen it opens. */
    MainActivity signIn(String account, String password) {
        typeLogin(toLogin(), account, password);
        // Waits for the main screen that a successful login opens; a failing login leaves await
        // with nothing to return.
        return await();
    }
}
