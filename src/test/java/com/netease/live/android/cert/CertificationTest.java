/*
 * Walks the three certification steps through the real screens. Step one takes contact details,
 * identity, sex and two ID photos. Step two binds a payment account whose owner name the server
 * returns. Step three picks one talent type and two talent photos, then submits. The tests check
 * what the server received, the first validation message at each step, and that going back and
 * forward keeps what was entered.
 */
package com.netease.live.android.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.live.android.R;
import com.netease.live.android.activity.CertificationActivity;
import com.netease.live.android.activity.CertificationInfoActivity;
import com.netease.live.android.activity.MainActivity;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;

import standin.HttpStandIn;
import standin.StandIns;

/** Applying for certification: the form, the payment account, the talent, the upload and the status after it. */
public class CertificationTest extends CertTest {

    static void type(Activity on, int id, String text) {
        ((EditText) on.findViewById(id)).setText(text);
    }

    CertificationActivity openForm(MainActivity main) {
        return click(openMine(main), R.id.mine_menu_open);
    }

    /** Fills step 1 with valid details and both ID photos. */
    void fillForm(CertificationActivity cert) throws Exception {
        type(cert, R.id.certification_mobile, "13812345678");
        type(cert, R.id.certification_qq, "123456");
        type(cert, R.id.certification_name, "周敏");
        type(cert, R.id.certification_id_number, "110101199003071234");
        cert.findViewById(R.id.male).performClick();
        pickPhoto(cert, R.id.certification_front_cover);
        pickPhoto(cert, R.id.certification_back_cover);
    }

    /**
     * The 100 ms pass lets the step change or the toast appear before the caller checks.
     */
    void next(CertificationActivity cert) {
        cert.findViewById(R.id.next).performClick();
        pass(100);
    }

    /** Enters the payment account and waits for the name the server gives it. */
    void bindAccount(CertificationActivity cert, String account) {
        type(cert, R.id.epay_accoun, account);
        next(cert);
        TextView accountName = cert.findViewById(R.id.epay_accoun_name_input);
        // Waits until the name field is shown and filled, which happens after the server answers
        // the account check.
        until(() -> accountName.isShown() && accountName.length() > 0, 5000);
    }

    void chooseType(CertificationActivity cert, String type) {
        // Scans every touchable view in the window and clicks each toggle whose label equals the
        // type; the image view is only a way to reach the root.
        for (View b : cert.findViewById(R.id.image_cover_1).getRootView().getTouchables()) {
            if (b instanceof ToggleButton && type.contentEquals(((ToggleButton) b).getText())) b.performClick();
        }
    }

    @Test
    public void applyInThreeStepsThenStatusShowsTheReview() throws Exception {
        MainActivity main = signIn("newbie02@mail.example", "newbie02pass");
        CertificationActivity cert = openForm(main);
        fillForm(cert);
        next(cert);
        bindAccount(cert, "pay01@wallet.example");
        assertEquals("Zhang San", ((TextView) cert.findViewById(R.id.epay_accoun_name_input)).getText().toString());
        next(cert);
        chooseType(cert, "Dancing");
        pickPhoto(cert, R.id.image_cover_1);
        pickPhoto(cert, R.id.image_cover_2);
        cert.findViewById(R.id.button_certification_submit).performClick();
        // The done button appears only after submission, so waiting for it marks the upload as
        // finished.
        until(() -> cert.findViewById(R.id.cert_info_done) != null, 10000);

        HttpStandIn.Account a = StandIns.http().account("newbie02@mail.example");
        Map<String, String> sent = a.certification;
        // The value the later test sets by hand to mimic an application already sent.
        assertEquals(1, a.certResult);
        // The fields are joined with | so one comparison shows every mismatch at once. The last
        // field is the sex code sent for the male choice.
        assertEquals("周敏|110101199003071234|13812345678|123456|pay01@wallet.example|Dancing|1",
                String.join("|", sent.get("name"), sent.get("idCard"), sent.get("mobile"), sent.get("qq"),
                        sent.get("epayAccount"), sent.get("showType"), sent.get("sex")));
        String[] idPhotos = sent.get("idCardsPic").split(",");
        BufferedImage front = ImageIO.read(new URL(idPhotos[0]));
        // The 300 by 300 photo came back at 4:3 after cropping: height times 4 equals width times
        // 3, as with 400 by 300.
        assertEquals(4 * front.getHeight(), 3 * front.getWidth());
        assertEquals(2, idPhotos.length);
        assertEquals(2, sent.get("artPic").split(",").length);
        cert.findViewById(R.id.cert_info_done).performClick();
        assertTrue(cert.isFinishing());

        CertificationInfoActivity info = click(openMine(main), R.id.mine_menu_open);
        assertEquals("周敏\nCertification under review\nYour application was sent; please wait for the review\n",
                screenText(info));
    }

    @Test
    public void formReportsTheFirstFailingCheckAndStays() {
        CertificationActivity cert = openForm(signIn("newbie02@mail.example", "newbie02pass"));
        // Each row holds the value typed and the toast expected after pressing next. The first row
        // types nothing, so it checks the empty form.
        String[][] steps = {
                {"", "Enter a valid mobile number"},
                {"13812345678", "Enter a valid QQ number"},
                {"12a3", "Enter a valid QQ number"},
                {"123456", "Enter your real name"},
                {"Li Lei", "Enter a valid ID card number"},
                {"11010119900307", "Enter a valid ID card number"},
                {"110101199003071234", "Add photos of both sides of your ID card"}};
        // fields[i] is the view row i types into; 0 means type nothing.
        int[] fields = {0, R.id.certification_mobile, R.id.certification_qq, R.id.certification_qq,
                R.id.certification_name, R.id.certification_id_number, R.id.certification_id_number};
        // Earlier fields stay filled, so each toast names the first field still failing. The name
        // row expects the ID message because the ID is still empty, and the 14-digit ID is refused
        // the same way.
        for (int i = 0; i < steps.length; i++) {
            if (fields[i] != 0) type(cert, fields[i], steps[i][0]);
            next(cert);
            assertEquals(steps[i][1], toast());
        }
        // Still on step one: the payment field was never shown.
        assertNull(cert.findViewById(R.id.epay_accoun));
        ((CheckBox) cert.findViewById(R.id.live_agreement_cancel)).setChecked(false);
        // Unchecking the agreement disables the next button.
        assertFalse(cert.findViewById(R.id.next).isEnabled());
    }

    @Test
    public void laterStepsRefuseWhatTheyCannotSend() throws Exception {
        CertificationActivity cert = openForm(signIn("newbie02@mail.example", "newbie02pass"));
        fillForm(cert);
        next(cert);
        type(cert, R.id.epay_accoun, "nobody@wallet.example");
        next(cert);
        // An account the server rejects shows its error toast. Pressing next afterwards must not
        // reach step three, which the missing talent image confirms.
        until(() -> "The account did not pass the check (608)".equals(toast()), 5000);
        next(cert);
        assertNull(cert.findViewById(R.id.image_cover_1));

        bindAccount(cert, "pay01@wallet.example");
        // Going back to step one and forward again must keep the typed name and the bound account
        // name.
        cert.findViewById(R.id.previous_button).performClick();
        pass(100);
        assertEquals("周敏", ((EditText) cert.findViewById(R.id.certification_name)).getText().toString());
        next(cert);
        assertEquals("Zhang San", ((TextView) cert.findViewById(R.id.epay_accoun_name_input)).getText().toString());
        until(() -> cert.findViewById(R.id.bind_account_completed).isShown(), 5000); // checked again
        next(cert);

        cert.findViewById(R.id.button_certification_submit).performClick();
        // Submit checks run in order: the talent type is checked before the photos.
        assertEquals("Choose one talent type", toast());
        chooseType(cert, "Singing");
        cert.findViewById(R.id.button_certification_submit).performClick();
        assertEquals("Add two talent photos", toast());
        pickPhoto(cert, R.id.image_cover_1);
        pickPhoto(cert, R.id.image_cover_2);
        StandIns.http().account("newbie02@mail.example").certResult = 1; // sent meanwhile from another phone
        cert.findViewById(R.id.button_certification_submit).performClick();
        // The server refuses the submission, and the form stays, so no done button appears.
        until(() -> "an application is under review".equals(toast()), 10000);
        assertNull(cert.findViewById(R.id.cert_info_done));
    }
}
