/*
 * Checks the certification status screen for an account whose application the StandIns HTTP server
 * already holds. applied stores a name and rejects the application with a reason and a resubmit
 * flag. The tests compare the whole screen text: the redo button appears only when resubmitting is
 * allowed, and after approval the screen shows the certified mode.
 */
package com.netease.live.android.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.live.android.R;
import com.netease.live.android.activity.CertificationActivity;
import com.netease.live.android.activity.CertificationInfoActivity;
import com.netease.live.android.activity.MainActivity;
import com.netease.live.android.activity.MineActivity;

import org.junit.Test;

import standin.HttpStandIn;
import standin.StandIns;

/** The certification status, opened from the profile's live row once an application exists. */
public class CertificationInfoTest extends CertTest {

    HttpStandIn.Account applied(String reason, boolean canSubmit) {
        HttpStandIn.Account a = StandIns.http().account("newbie02@mail.example");
        a.certification.put("name", "Li Lei");
        StandIns.http().rejectCertification(a.userId, reason, canSubmit);
        return a;
    }

    @Test
    public void rejectedShowsReasonAndRedoOpensTheForm() {
        applied("ID card photo unreadable", true);
        MineActivity mine = openMine(signIn("newbie02@mail.example", "newbie02pass"));
        // While the application is rejected, the profile's live row shows the expired prompt.
        assertTrue(screenText(mine).contains(app.getString(R.string.prompt_mine_certification_expired)));
        CertificationInfoActivity info = click(mine, R.id.mine_menu_open);
        assertEquals("Li Lei\nCertification not passed\nID card photo unreadable\nApply again\n", screenText(info));
        CertificationActivity form = click(info, R.id.cert_info_redo);
        assertTrue(screenText(form).contains("newbie02@mail.example"));
    }

    @Test
    public void redoOnlyWhenTheServerTakesAnotherApplicationAndCertifiedShowsTheMode() {
        HttpStandIn.Account a = applied("Photos of someone else", false);
        MainActivity main = signIn("newbie02@mail.example", "newbie02pass");
        CertificationInfoActivity info = click(openMine(main), R.id.mine_menu_open);
        assertEquals("Li Lei\nCertification not passed\nPhotos of someone else\n", screenText(info));
        // Approval happens on the server after the first visit. Reopening the profile from the
        // same main screen must fetch the new status, not reuse the old one.
        StandIns.http().approveCertification(a.userId);
        info = click(openMine(main), R.id.mine_menu_open);
        assertEquals("Li Lei\nCertified\nCertified as: Chat\n", screenText(info));
    }
}
