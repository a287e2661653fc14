/*
 * Shared helpers for the certification tests, built on AppTest. Before each test the
 * CertificationInfo singleton is cleared by reflection. The helpers sign in through the real login
 * screen, reach the profile and click through to later screens. pickPhoto plays the picture flow
 * by hand. It starts the picker and crop requests the app makes, plays the camera's part itself,
 * and passes each result back to the activity that asked, so the app's own result handling runs
 * unchanged.
 */
package com.netease.live.android.cert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.netease.live.android.AppTest;
import com.netease.live.android.R;
import com.netease.live.android.activity.LoginActivity;
import com.netease.live.android.activity.MainActivity;
import com.netease.live.android.activity.MineActivity;
import com.netease.live.android.entity.CertificationInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the certification, special page and share tests. */
abstract class CertTest extends AppTest {

    /** The application the three steps fill lives as long as the process; each test is a fresh process. */
    @Before
    public void freshProcess() throws Exception {
        // The private static field is cleared so no state from an earlier test carries into this
        // one.
        Field instance = CertificationInfo.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Signs in on the app's login screen; returns the main screen it opens. */
    MainActivity signIn(String account, String password) {
        LoginActivity login = start(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.inputAccount)).setText(account);
        ((EditText) login.findViewById(R.id.inputPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // The login screen finishing marks a completed sign-in; the main-screen request it left is
        // then started.
        until(login::isFinishing, 10000);
        return next();
    }

    /** Opens the profile from the main screen (a room name typed first, as the screen asks) and waits for its live row. */
    MineActivity openMine(MainActivity main) {
        ((EditText) main.findViewById(R.id.room_number_edit_view)).setText("Evening songs");
        // The button does nothing while the screen is still busy with the sign-in; the user taps again.
        until(() -> {
            main.findViewById(R.id.mine_btn).performClick();
            // peek leaves the intent queued, so next below still starts it. A click that starts
            // nothing is repeated every 50 ms.
            return shadowOf(app).peekNextStartedActivity() != null;
        }, 10000);
        MineActivity mine = next();
        // Tests click this row next, so this waits until it is enabled.
        until(() -> mine.findViewById(R.id.mine_menu_open).isEnabled(), 10000);
        return mine;
    }

    /** Clicks a view and starts the activity the app asks for. */
    <T extends Activity> T click(Activity on, int id) {
        on.findViewById(id).performClick();
        // The 100 ms pass gives the click handler and any work it posts time to request the next
        // activity.
        pass(100);
        return next();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Picks a picture for the image view id on host: the picker's camera cell, a photo the camera
     * writes where asked, the 4:3 crop confirmed; each result is handed back as the system would.
     */
    void pickPhoto(Activity host, int id) throws Exception {
        host.findViewById(id).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(host).getNextStartedActivityForResult();
        Activity picker = start(toPicker.intent);
        GridView grid = picker.findViewById(R.id.mine_edit_avatar_gv_content);
        // Item clicks need the adapter, so this waits until the picker has set one.
        until(() -> grid.getAdapter() != null, 5000);
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult toCamera = shadowOf(picker).getNextStartedActivityForResult();
        // The camera activity is never run. The test writes a 300 by 300 JPEG to the path the
        // picker put in EXTRA_OUTPUT, then returns RESULT_OK with no data.
        Uri output = toCamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        BufferedImage photo = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(photo, "jpg", new File(output.getPath()));
        shadowOf(picker).receiveResult(toCamera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult toCrop = shadowOf(picker).getNextStartedActivityForResult();
        Activity crop = start(toCrop.intent);
        crop.findViewById(R.id.crop_confirm).performClick();
        until(crop::isFinishing, 10000);
        // Each finished child's result goes to its parent in turn: crop to picker, then picker to
        // host.
        shadowOf(picker).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        until(picker::isFinishing, 5000);
        shadowOf(host).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
