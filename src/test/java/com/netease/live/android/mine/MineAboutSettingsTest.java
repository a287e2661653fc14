/*
 * Tests two information screens. About is reached from Me: it shows the version, opens the
 * agreement in SpecialActivity and closes on back. Settings is reached from the login screen: it
 * shows the account number and starts Help and About. Each started activity is read from the
 * application shadow right after the click that caused it.
 */
package com.netease.live.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.netease.live.android.R;
import com.netease.live.android.activity.LoginActivity;
import com.netease.live.android.activity.MineAboutActivity;
import com.netease.live.android.activity.MineHelpActivity;
import com.netease.live.android.activity.SettingsActivity;
import com.netease.live.android.activity.SpecialActivity;

import org.junit.Test;

/** About (from "Me") and Settings (from the login screen). */
public class MineAboutSettingsTest extends MineTest {

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreement() {
        openMine().findViewById(R.id.mine_menu_about).performClick();
        MineAboutActivity about = opened(MineAboutActivity.class);
        assertTrue(screenText(about).contains("version 1.0\n"));
        about.findViewById(R.id.protocol_content).performClick();
        // The agreement opens as a SpecialActivity carrying the page address in its url extra.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(SpecialActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://corp.example/special/about.html", page.getStringExtra("url"));
        about.findViewById(R.id.mine_tab_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void settingsShowTheNumberAndOpenHelpAndAbout() {
        LoginActivity login = start(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.btnSettings).performClick();
        SettingsActivity settings = opened(SettingsActivity.class);
        // The number 1234567890 is formatted into settings_bobo_number to get the text the screen
        // must show.
        assertTrue(screenText(settings).contains(settings.getString(R.string.settings_bobo_number, "1234567890")));
        settings.findViewById(R.id.menu_help).performClick();
        // getNextStartedActivity returns the oldest start not yet read, so each check follows its
        // own click.
        assertEquals(MineHelpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.menu_about).performClick();
        assertEquals(MineAboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
