/*
 * Base class for Robolectric tests that drive the whole app. A class-wide hook starts StandIns
 * once. Before each test their state is reset, LoginManager's inProgress flag is cleared, and a
 * back and a front camera are registered. Tests open screens with launch, start, next or await,
 * and each controller is recorded so the after hook can pause, stop and destroy them in reverse
 * order. pass, until and settled advance real threads and the main looper together in 50 ms steps,
 * and screenText reads what a screen shows.
 */
package com.netease.live.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.live.android.helper.LoginManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import standin.ShadowGLSurfaceViewHost;
import standin.ShadowLsMediaNative;
import standin.ShadowPreviewCamera;
import standin.ShadowYuvImage;
import standin.StandIns;

/**
 * Runs the app as its host does: the application from the manifest, the launcher activity, and the
 * activities the app starts, against the stand-ins of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowLsMediaNative.class, ShadowYuvImage.class, ShadowGLSurfaceViewHost.class, ShadowPreviewCamera.class},
        instrumentedPackages = "com.netease.LSMediaCapture")
public abstract class AppTest {

    protected Application app;
    // Every controller built by start, in start order. closeActivities walks the list backwards,
    // so later screens close before the screens that opened them.
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** The stand-ins run before the application is made, as the servers would. */
    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    @Before
    public void startHost() {
        StandIns.reset();
        // as in a new process: a token check an earlier test left in flight would drop every later one
        ReflectionHelpers.setStaticField(LoginManager.class, "inProgress", false);
        app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is registered as back and camera 1 as front before any activity opens, so code
        // that counts or looks up cameras finds both facings.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
    }

    /** Closes what the test opened, so that no timer or listener of it reaches the next test. */
    @After
    public void closeActivities() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = started.get(i);
            // Each lifecycle step is tried on its own, so an activity that fails one step still
            // has the later steps attempted.
            for (Runnable step : new Runnable[] {controller::pause, controller::stop, controller::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException e) {
                    // the app had already taken it past that step
                }
            }
        }
    }

    /** Starts the activity that the manifest names as the launcher. */
    protected Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Expects at least one launcher activity; get(0) throws if the manifest declares none.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // The class name is set explicitly so that start can load it through getComponent.
        return start(new Intent(main).setClassName(app, found.get(0).activityInfo.name));
    }

    /** Builds and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name an explicit component; for an implicit one getComponent returns
            // null and this line throws.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // Recorded before setup, so an activity whose setup throws is still torn down after
            // the test.
            started.add(controller);
            // setup drives create, start, post-create, resume and visible, as for a fresh launch.
            return (T) controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the app asked for last, started; null when it asked for none. */
    protected <T extends Activity> T next() {
        // getNextStartedActivity removes the intent it returns, so each start request is handled
        // only once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : this.<T>start(intent);
    }

    /** The activity the app starts next, started once it asks for it (waiting up to 10 s). */
    protected <T extends Activity> T await() {
        Object[] found = new Object[1];
        // The array lets the lambda hand back the started activity; next is retried every 50 ms of
        // app time until it returns one.
        until(() -> (found[0] = next()) != null, 10000);
        @SuppressWarnings("unchecked")
        T t = (T) found[0];
        return t;
    }

    /** Lets time pass for the app: its own threads run, and the main looper runs what falls due. */
    protected void pass(long millis) {
        // Time advances in 50 ms slices. A real sleep lets background threads progress, then the
        // paused main looper runs whatever falls due in that slice. For 120 ms the loop runs three
        // slices, 150 ms in all.
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Lets time pass until the main screen's own requests (session, anchor, token) are answered. */
    protected void settled(Activity main) {
        // The activity's private isRequesting and LoginManager's inProgress are both read by
        // reflection, so renaming either breaks this wait at run time, not at compile time.
        until(() -> !(boolean) ReflectionHelpers.callInstanceMethod(main, "isRequesting")
                && !(boolean) ReflectionHelpers.getStaticField(LoginManager.class, "inProgress"), 8000);
    }

    /** Lets time pass until the condition holds; fails after the given time. */
    protected void until(BooleanSupplier condition, long maxMillis) {
        // The condition is checked before each slice, so one that already holds costs no time.
        // With 10000 ms the loop fails once t reaches 10050, after 201 slices.
        for (long t = 0; !condition.getAsBoolean(); t += 50) {
            if (t > maxMillis) {
                throw new AssertionError("condition not met in " + maxMillis + " ms");
            }
            pass(50);
        }
    }

    /** The texts shown on an activity's screen, in view order. */
    protected static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Each non-empty text ends with a newline, so tests can compare a whole screen as one
            // newline-joined string; empty views add nothing.
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited depth first in index order, which gives the view order the
            // assertions rely on.
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }
}
