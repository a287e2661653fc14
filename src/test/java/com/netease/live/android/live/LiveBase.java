/*
 * Base class for the live tests. It shapes the Robolectric device the way the live screens need it
 * and offers the steps the tests share: signing in, taking a cover, going live and feeding camera
 * frames. start() keeps its own stack of activity controllers, so an activity that is covered is
 * paused and stopped, and finished activities are destroyed before another starts or when back()
 * runs. closeAll() empties the stack after each test. Singletons are reset and wifi is set before
 * each test, so no state carries over between tests.
 */
package com.netease.live.android.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.live.android.AppTest;
import com.netease.live.android.R;
import com.netease.live.android.activity.LiveActivity;
import com.netease.live.android.activity.MainActivity;
import com.netease.live.android.fragment.LiveInFragment;
import com.netease.live.android.helper.CameraManager;
import com.netease.live.android.helper.NetworkMonitor;
import com.netease.live.android.helper.PromptDialogHelper;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.settings.PreferenceStore;
import com.netease.livestreamingFilter.view.CameraSurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.HttpStandIn;
import standin.ShadowLsMediaNative;
import standin.ShadowPreviewCamera;
import standin.StandIns;

/**
 * The phone as the live screens need it: on wifi, activities stopped when another covers them and
 * destroyed when finished, the camera focusing and delivering frames when asked.
 */
abstract class LiveBase extends AppTest {
    /**
     * Controllers ordered from the bottom screen to the top; start() pushes, and start() and
     * back() pop finished screens from the top.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Before
    public void phone() {
        // Clears the instance field of each of these singletons, so each test builds them anew.
        for (Class<?> single : new Class<?>[] {CameraManager.class, NetworkMonitor.class, PromptDialogHelper.class, PreferenceStore.class}) {
            ReflectionHelpers.setStaticField(single, "instance", null); // as in a new process
        }
        ShadowLsMediaNative.reset();
        // Every test starts on a connected wifi network unless it changes this.
        network(ConnectivityManager.TYPE_WIFI, 0);
    }

    @After
    public void closeAll() {
        // Closes from the top down, so each screen is destroyed before the one it covered.
        for (int i = stack.size() - 1; i >= 0; i--) {
            close(stack.get(i));
        }
        // Lets up to 500 ms of work run after the screens close.
        pass(500); // replies to what the closing screens sent, e.g. the stream's stop after live/cancel
    }

    void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means no active network at all, which network(-1, 0) uses; any other
        // type is reported as connected with the given subtype.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    void mobile3g() {
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        // Finished screens at the top are destroyed first, so the screen that gets covered next is
        // one still in use.
        for (int i = stack.size() - 1; i >= 0 && stack.get(i).get().isFinishing(); i--) {
            close(stack.remove(i));
        }
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            // The screen being covered is paused and stopped, as the system does when another
            // activity comes to the front.
            top.pause().stop();
        }
        try {
            // The intent must name its component, since the activity class is loaded from the
            // component's class name.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
            View decor = c.get().getWindow().getDecorView(); // the window is on screen
            // setup() alone leaves the window marked as not visible, so the window visibility in
            // the decor's attach info is set and dispatched; views that check window visibility
            // then act as on screen.
            ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mWindowVisibility", View.VISIBLE);
            decor.dispatchWindowVisibilityChanged(View.VISIBLE);
            stack.add(c);
            return (T) c.get();
        } catch (ClassNotFoundException e) {
            // An intent whose class cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    /** Destroys the finished activities; the one below comes back to the front. */
    Activity back() {
        // Pops finished screens; this needs at least one unfinished screen in the stack, otherwise
        // the index becomes -1 and get() throws.
        while (stack.get(stack.size() - 1).get().isFinishing()) {
            close(stack.remove(stack.size() - 1));
        }
        // The uncovered screen is restarted and resumed, as when the user comes back to it.
        Activity front = stack.get(stack.size() - 1).restart().resume().get();
        if (front instanceof MainActivity) {
            // The main screen's camera preview needs its surface callbacks again after coming
            // back.
            surface((MainActivity) front);
        }
        return front;
    }

    private static void close(ActivityController<? extends Activity> c) {
        try {
            // Any RuntimeException from the lifecycle calls is dropped, so close() can be used on
            // controllers in any state.
            c.pause().stop().destroy();
        } catch (RuntimeException alreadyDone) {
            // destroyed before
        }
    }

    /** From the launcher to the main screen, signed in as the test anchor, the camera previewing. */
    MainActivity signIn() {
        MainActivity main = signIn("anchor01@mail.example", "anchor01pass");
        // Waits up to 5 s until the main screen shows the room name held by the server and the
        // session has the anchor's user.
        until(() -> room().name.equals(roomName(main)) && AnchorSession.getInstance().hasAnchorUser(), 5000);
        return main;
    }

    static String roomName(MainActivity main) {
        return ((TextView) main.findViewById(R.id.room_number_edit_view)).getText().toString();
    }

    MainActivity signIn(String name, String password) {
        launch();
        // After launch the main screen comes up signed out, and its mine button leads to the login
        // screen.
        MainActivity first = await();
        first.findViewById(R.id.mine_btn).performClick();
        Activity login = next();
        ((EditText) login.findViewById(R.id.inputAccount)).setText(name);
        ((EditText) login.findViewById(R.id.inputPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        MainActivity main = await();
        // Brings up the preview surface and lets 300 ms pass so the camera preview can start.
        surface(main);
        pass(300);
        return main;
    }

    /** The preview surface comes up, as the window lays it out. */
    static void surface(MainActivity main) {
        SurfaceView preview = main.findViewById(R.id.preview_cover);
        // Each registered callback first hears that the surface was created and then that it
        // changed, with format 4 and the view's own size.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
            cb.surfaceChanged(preview.getHolder(), 4, preview.getWidth(), preview.getHeight());
        }
    }

    static Camera camera() {
        // Reads the private field camera of the CameraManager singleton.
        return ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
    }

    /** Takes the cover picture: the camera focuses and shoots. */
    void takeCover(MainActivity main) {
        main.findViewById(R.id.title_text_view).performClick();
        // Reports a successful autofocus, after which the shot is taken; the test then waits up to
        // 5 s for preview_bg to be shown.
        shadowOf(camera()).invokeAutoFocusCallback(true, camera());
        until(() -> main.findViewById(R.id.preview_bg).isShown(), 5000);
    }

    /** Signed in with a cover, the start button pressed: the live screen after its countdown. */
    LiveActivity goLive() {
        MainActivity main = signIn();
        takeCover(main);
        main.findViewById(R.id.live_ready_start).performClick();
        LiveActivity live = await();
        // Waits up to 4 s for the countdown to end and LiveInFragment to be shown.
        until(() -> fragment(live) instanceof LiveInFragment, 4000);
        return live;
    }

    static Fragment fragment(LiveActivity live) {
        return live.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The live camera delivers a preview frame. */
    static void frame(LiveActivity live) {
        CameraSurfaceView view = live.findViewById(R.id.camera_surfaceview);
        Camera camera = view.getMediaCapture().getCameraManager().getCamera();
        ((ShadowPreviewCamera) Shadow.extract(camera)).frame(new byte[640 * 480 * 3 / 2]);
    }

    /** The test anchor's room on the server. */
    static HttpStandIn.Room room() {
        // The room the HTTP server from StandIns holds for user 10001, the test anchor.
        return StandIns.http().roomOf("10001");
    }

    /** The last live opened on the server, or null. */
    static HttpStandIn.Live lastLive() {
        List<HttpStandIn.Live> lives = StandIns.http().lives();
        // Lives are kept in the order they were opened, so the last one is the newest.
        return lives.isEmpty() ? null : lives.get(lives.size() - 1);
    }
}
