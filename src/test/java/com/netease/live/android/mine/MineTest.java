/*
 * Shared steps for the "Me" tests. signIn drives the login screen and returns the main screen it
 * leads to, openMine taps the main screen's button to reach MineActivity, and opened takes queued
 * activity starts until one of the wanted class, which it starts. Every step reads the queue of
 * intents started from app. A caller must therefore call opened after each action that launches a
 * screen, or a later lookup meets stale intents first.
 */
package com.netease.live.android.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.netease.live.android.AppTest;
import com.netease.live.android.R;
import com.netease.live.android.activity.LoginActivity;
import com.netease.live.android.activity.MainActivity;
import com.netease.live.android.activity.MineActivity;

/** Shared steps of the profile tests: signing in through the login screen, opening "Me". */
abstract class MineTest extends AppTest {

    /** Signs in on the login screen the main screen opens; returns the main screen it leads to. */
    protected Activity signIn(String name, String password) {
        LoginActivity login = start(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.inputAccount)).setText(name);
        ((EditText) login.findViewById(R.id.inputPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // Login finishing marks the end of sign-in, and only then is the main screen's intent
        // looked up. The wait is limited to 8000 ms.
        until(login::isFinishing, 8000);
        return opened(MainActivity.class);
    }

    /** Signs the first anchor in and opens "Me" from the main screen's button. */
    protected MineActivity openMine() {
        return openMine(signIn("anchor01@mail.example", "anchor01pass"));
    }

    /**
     * Opens "Me" from the main screen's button, a room name typed first as that screen asks; the
     * button is tapped again while the screen still waits for its own requests.
     */
    protected MineActivity openMine(Activity main) {
        ((EditText) main.findViewById(R.id.room_number_edit_view)).setText("Evening songs");
        // Each poll taps the button again and stops once any start is queued.
        // peekNextStartedActivity leaves that intent in the queue for opened to take.
        until(() -> {
            main.findViewById(R.id.mine_btn).performClick();
            return shadowOf(app).peekNextStartedActivity() != null;
        }, 8000);
        return opened(MineActivity.class);
    }

    /** Starts the first activity of that type the app asked for, dropping the ones before it. */
    protected <T extends Activity> T opened(Class<T> type) {
        // getNextStartedActivity removes each intent as it is read, so starts of other screens
        // queued before the wanted one are discarded, and intents without a component are skipped.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return start(intent);
            }
        }
        // Reached when the queue runs dry without a match, failing the test with the wanted
        // class's simple name.
        throw new AssertionError(type.getSimpleName() + " was not opened");
    }
}
