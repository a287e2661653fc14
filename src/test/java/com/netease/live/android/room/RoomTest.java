/*
 * Base for the room tests. signIn takes the app from launch through login to the main screen, with
 * a connected Wi-Fi network and the camera preview surface created. openRoom takes a cover picture
 * and starts the live room, and openLiveScreen also waits for the room's menu and the three-gift
 * catalogue. openRoom sets the live field, which see, cell and the tests read. Viewers are
 * separate ChatViewer clients signed in and entered into the room. The remaining helpers read the
 * screen: waiting for text, dialog titles and messages, views found by exact text, and copies
 * through serialization.
 */
package com.netease.live.android.room;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.live.android.AppTest;
import com.netease.live.android.R;
import com.netease.live.android.activity.LiveActivity;
import com.netease.live.android.activity.MainActivity;
import com.netease.live.android.helper.CameraManager;
import com.netease.live.android.settings.AnchorSession;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.ChatViewer;
import standin.StandIns;

/** The anchor (anchor01) goes live from the launcher; viewers are chat clients of the stand-in. */
abstract class RoomTest extends AppTest {
    /**
     * The room the anchor goes live in and viewers enter; ConnectTest expects live.getRoom() to
     * return it.
     */
    static final int ROOM = 1001;
    /**
     * Set by openRoom, or directly by a test that starts LiveActivity itself; null until then, so
     * see and cell need one of these first.
     */
    LiveActivity live;

    /** From the launcher to the main screen, signed in as the test anchor, the camera previewing. */
    MainActivity signIn() {
        // Clearing the CameraManager singleton makes each test start with a new camera instead of
        // the previous test's.
        ReflectionHelpers.setStaticField(CameraManager.class, "instance", null); // a new phone's camera
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The app sees a connected Wi-Fi network as the active network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        launch();
        // Tapping the Me button while signed out leads to the login screen, which next() returns.
        await().findViewById(R.id.mine_btn).performClick();
        Activity login = next();
        ((EditText) login.findViewById(R.id.inputAccount)).setText("anchor01@mail.example");
        ((EditText) login.findViewById(R.id.inputPassword)).setText("anchor01pass");
        login.findViewById(R.id.btnLogin).performClick();
        MainActivity main = await();
        SurfaceView preview = main.findViewById(R.id.preview_cover);
        // The shadow SurfaceView's holder does not create a surface by itself, so each registered
        // callback is told the surface exists and is given the view's size.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
            cb.surfaceChanged(preview.getHolder(), 4, preview.getWidth(), preview.getHeight());
        }
        // Sign-in counts as done once the anchor session holds a user.
        until(() -> AnchorSession.getInstance().hasAnchorUser(), 5000);
        return main;
    }

    /** Signed in, the cover taken and start pressed, as the anchor does: the live room, its surface up. */
    LiveActivity openRoom() {
        MainActivity main = signIn();
        main.findViewById(R.id.title_text_view).performClick(); // the cover picture
        Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
        // The camera is taken from the CameraManager singleton so that its shadow can report a
        // successful autofocus to the callback the cover tap registered.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        // The preview background showing is the sign that the cover step finished, so start is
        // pressed only after it.
        until(() -> main.findViewById(R.id.preview_bg).isShown(), 5000);
        main.findViewById(R.id.live_ready_start).performClick();
        return live = await();
    }

    /** Opens the room and waits for the live screen (after the countdown) with the gift catalogue. */
    LiveActivity openLiveScreen() {
        openRoom();
        // menu is absent until the live layout replaces the countdown, and a catalogue size of 3
        // shows the gifts are loaded. The wait is limited to 10000 ms.
        until(() -> live.findViewById(R.id.menu) != null && live.getGifts().size() == 3, 10000);
        return live;
    }

    /** A test viewer (viewer01, viewer02, or an added account with password name + "pass") in the room. */
    static ChatViewer viewer(String name) throws IOException {
        // The password is the name plus "pass", matching the accounts AudiencePanelTest and
        // ChatTest add.
        ChatViewer v = ChatViewer.signIn(name + "@mail.example", name + "pass");
        v.enter(ROOM);
        return v;
    }

    /** Waits for a text; a guide shows up to one 6 s tick after it is queued, so one tick and a margin. */
    void see(String text) {
        try {
            until(() -> screenText(live).contains(text), 9000);
        } catch (AssertionError e) {
            // On timeout, the failure also prints the screen text and dialog text, showing what
            // was visible instead.
            throw new AssertionError("not shown: " + text + "\n---\n" + screenText(live) + "---\n" + dialogText());
        }
    }

    /** A copy made through Java serialization, as an intent extra or a saved state carries it. */
    @SuppressWarnings("unchecked")
    static <T extends Serializable> T copied(T object) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        // Reading back the bytes just written gives a separate instance, so tests can compare it
        // with the original through equals.
        return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    void toast(String text) {
        // Matches the latest toast exactly. No reset happens first, so an earlier toast with the
        // same text satisfies it at once.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Titles and messages of the dialogs on screen. */
    static String dialogText() {
        StringBuilder out = new StringBuilder();
        // getShownDialogs also keeps dialogs shown earlier, so isShowing limits the output to
        // those still on screen. Each dialog adds its title and then its message, one per line.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            for (int id : new int[]{R.id.dialog_title, R.id.dialog_message}) {
                View v = d.findViewById(id);
                if (d.isShowing() && v instanceof TextView) {
                    out.append(((TextView) v).getText()).append('\n');
                }
            }
        }
        return out.toString();
    }

    /** The grid cell that shows this text. */
    View cell(String text) {
        // Finds the TextView by exact text, then climbs until the parent is an AdapterView; that
        // view is the item cell. If no view shows the text, find returns null and the climb throws
        // NullPointerException.
        View cell = find(live.getWindow().getDecorView(), text);
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        return cell;
    }

    AdapterView<?> gridOf(String text) {
        return (AdapterView<?>) cell(text).getParent();
    }

    void tapCell(String text) {
        View cell = cell(text);
        // The position is read from the grid itself, and the id argument is always 0.
        gridOf(text).performItemClick(cell, gridOf(text).getPositionForView(cell), 0);
    }

    static View find(View view, String text) {
        // Searches depth first, children in order, and returns the first view whose whole text
        // equals the given text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
