/*
 * Tests becoming an anchor with a registration code. A new user signs in on wifi, gets the live
 * preview surface and a cover ready, and presses start. The server then asks for a code, and
 * confirming the app's dialog opens RegisterAnchorActivity. Codes are submitted through that
 * screen, and the result is read back as the anchorType of account 10002 on the HTTP side: 0 while
 * refused, 1 once registered.
 */
package com.netease.live.android.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.activity.MainActivity;
import com.netease.live.android.activity.RegisterAnchorActivity;
import com.netease.live.android.activity.SpecialActivity;
import com.netease.live.android.helper.RoomHelper;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Register as an anchor with a code: going live asks a new user for one (register.htm code_needed). */
public class AnchorRegisterTest extends StartBase {

    /**
     * Reads the text of the app's own dialog layout; a dialog without a dialog_message view would
     * throw a NullPointerException here.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    /** A new user on wifi, camera up, a cover taken and a room name typed, taps start. */
    private RegisterAnchorActivity startAsNewUser() throws Exception {
        // Reports an active, connected wifi network before signing in, so the start path sees the
        // device as online over wifi.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = signIn("newbie02@mail.example", "newbie02pass");
        SurfaceView preview = main.findViewById(R.id.preview_cover);
        // Plays the platform's part by calling every registered surface callback with created,
        // then changed at 1080 by 1920.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
            cb.surfaceChanged(preview.getHolder(), 4, 1080, 1920);
        }
        // A one-byte file at the path RoomHelper gives as the room cover, so a cover exists when
        // start is pressed.
        Files.write(RoomHelper.getRoomCoverFile(main).toPath(), new byte[]{1});
        ((TextView) main.findViewById(R.id.room_number_edit_view)).setText("Newbie room");
        pass(500);
        main.findViewById(R.id.live_ready_start).performClick();
        // Checking for dialog_message rules out other dialogs that lack the app's message layout.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null, 8000);
        Dialog rename = ShadowDialog.getLatestDialog();
        assertEquals("A registration code is needed before you can go live.", message(rename));
        // Confirming leads to the registration screen, which await returns.
        rename.findViewById(R.id.dialog_confirm).performClick();
        return await();
    }

    private void submit(RegisterAnchorActivity register, String code) {
        ((TextView) register.findViewById(R.id.input)).setText(code);
        register.findViewById(R.id.submit_button).performClick();
    }

    @Test
    public void codeMakesTheUserAnAnchor() throws Exception {
        RegisterAnchorActivity register = startAsNewUser();
        // no code yet: the link explains and opens the anchor sign-up page
        register.findViewById(R.id.message).performClick();
        // The explanation dialog appears without waiting, because the link needs no request.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You need a registration code to become an anchor. Sign up on the anchor page to get one.", message(dialog));
        dialog.findViewById(R.id.dialog_confirm).performClick();
        pass(100);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(SpecialActivity.class.getName(), page.getComponent().getClassName());
        // The sign-up page is opened as a SpecialActivity, with its address passed in the "url"
        // extra.
        assertEquals("http://www.live-portal.example/special/signup_ml/", page.getStringExtra("url"));

        submit(register, "");
        // An empty code is refused on the device with an immediate toast; no wait is needed
        // because no request is made.
        assertEquals("Please enter the registration code", toast());
        submit(register, "WRONG-CODE");
        until(() -> toast().equals("invalid invitation code"), 5000);
        // The server refused the wrong code, so account 10002 is still not an anchor.
        assertEquals(0, http().account("10002").anchorType);
        submit(register, "INVITE-2024");
        // Success first shows the close button, and the screen then finishes on its own.
        until(() -> register.findViewById(R.id.close_button).getVisibility() == View.VISIBLE, 5000);
        until(register::isFinishing, 2000);
        assertEquals(1, http().account("10002").anchorType);
    }

    @Test
    public void aRequestTheServerRefusesIsNotShownAsARegistration() {
        signIn("newbie02@mail.example", "newbie02pass");
        // The registration screen is opened directly, skipping the start path and its dialog.
        RegisterAnchorActivity register = start(new Intent(app, RegisterAnchorActivity.class));
        http().login("newbie02@mail.example", "newbie02pass"); // signed in elsewhere: this device's token is refused
        submit(register, "INVITE-2024");
        // A refused request shows the generic submit_failed message instead of reporting a
        // registration.
        until(() -> toast().equals(register.getString(R.string.submit_failed)), 5000);
        assertEquals(0, http().account("10002").anchorType);
    }
}
