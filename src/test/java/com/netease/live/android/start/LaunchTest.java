/*
 * Tests app start and the splash screen. The first start saves app credentials and copies two
 * location databases, recording the copied version in versionInitDB. Raising the package
 * versionCode and rerunning onCreate must copy the bundled databases again. Online, the splash
 * shows a server picture whose click opens a special page instead of the main screen. Offline, it
 * shows the bundled cover with no link and still moves on to the main screen.
 */
package com.netease.live.android.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.netease.live.android.R;
import com.netease.live.android.activity.MainActivity;
import com.netease.live.android.activity.SpecialActivity;
import com.netease.live.android.utils.LivePreferences;
import com.netease.live.android.utils.UrsCredentials;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** App start (LiveApplication.onCreate) and the splash screen. */
public class LaunchTest extends StartBase {

    @Test
    public void startsWithSplashPictureThenMainScreen() {
        ImageView logo = launch().findViewById(R.id.img_logo);
        // onCreate: app credentials from initMobApp saved, location databases copied from the raw resources
        until(() -> LivePreferences.getInstance().getRawString("urs_id", null) != null
                && app.getDatabasePath("location.db").exists() && app.getDatabasePath("location_zh_hant.db").exists(), 5000);
        assertTrue(UrsCredentials.hasCredentials()); // as the next start reads them back
        // the splash picture of splash-pic.htm replaces the bundled logo
        until(() -> logo.getDrawable() != null && shadowOf(logo.getDrawable()).getCreatedFromResId() == -1, 3000);
        // The splash then opens the main screen.
        assertTrue(this.<MainActivity>await() != null);
    }

    @Test
    public void upgradeReplacesTheBundledDatabases() throws Exception {
        File db = app.getDatabasePath("location.db");
        // The first start recorded database version 1.
        until(() -> LivePreferences.getInstance().getInt("versionInitDB", 0) == 1, 5000);
        byte[] bundled = Files.readAllBytes(db.toPath());
        // Overwrites the copied database with distinct bytes, so a fresh copy can be detected.
        Files.write(db.toPath(), "location data of version 1".getBytes());
        // version 2 is installed over it and starts
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionCode = 2;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Reruns application start with versionCode 2 installed, as a restart after an upgrade
        // would.
        app.onCreate();
        until(() -> LivePreferences.getInstance().getInt("versionInitDB", 0) == 2, 5000);
        // The database holds the bundled bytes again, showing it was recopied for version 2.
        assertArrayEquals(bundled, Files.readAllBytes(db.toPath()));
    }

    @Test
    public void splashLinkOpensSpecialPageInsteadOfMain() {
        ImageView logo = launch().findViewById(R.id.img_logo);
        // The click listener is set only once the splash picture and its link are loaded.
        until(logo::hasOnClickListeners, 3000);
        logo.performClick();
        Intent special = shadowOf(app).getNextStartedActivity();
        assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("http://www.live-portal.example/special/signup_ml/", special.getStringExtra("url"));
        assertEquals("Become an anchor", special.getStringExtra("title"));
        // Waits past the splash's 3 s delay; no main screen may start, because the click replaced
        // it.
        pass(3500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void offlineSplashShowsCoverAndStillOpensMain() {
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ImageView logo = launch().findViewById(R.id.img_logo);
        // Without a network, the bundled main_cover is shown.
        assertEquals(R.drawable.main_cover, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // The bundled cover carries no link, so nothing is clickable.
        assertFalse(logo.hasOnClickListeners());
        assertTrue(this.<MainActivity>await() != null);
    }
}
