/*
 * Robolectric tests of the main screen reached after signing in: the camera preview and the
 * first-run guide, the room-name editor, taking a cover photo, the camera controls, sharing, and
 * the checks made before going live. Each test gets a MainActivity from signIn, drives its views
 * by id with clicks or typed text, and then reads the result. Results come from views, the camera
 * shadow, the latest toast or dialog, and the server state held by StandIns.http(). until and pass
 * come from LiveBase and sit wherever a result appears only after other work has run.
 */
package com.netease.live.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.activity.MainActivity;
import com.netease.live.android.activity.MineActivity;
import com.netease.live.android.dialog.PromptDialog;
import com.netease.live.android.helper.CameraManager;
import com.netease.live.android.helper.RoomHelper;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HttpStandIn;
import standin.StandIns;

public class MainScreenTest extends LiveBase {

    /**
     * Counts the children of the main_guide container. The first launch expects exactly one and a
     * later launch expects none.
     */
    private static int guides(MainActivity main) {
        return ((ViewGroup) main.findViewById(R.id.main_guide)).getChildCount();
    }

    @Test
    public void mainScreenShowsRoomPreviewAndGuideOnce() {
        MainActivity main = signIn();
        // The guide is not asserted at once: the test waits until exactly one child is present.
        until(() -> guides(main) == 1, 3000);
        assertTrue(shadowOf(camera()).isPreviewing());
        assertTrue(screenText(main).contains(main.getString(R.string.face_select)));

        // Renaming the room on the server side and then relaunching checks two things: the new
        // screen takes its name from the server, not from anything kept locally, and no guide is
        // added the second time.
        room().name = "Renamed on the web";
        AnchorSession.reset(); // the app starts anew
        launch();
        MainActivity again = await();
        surface(again);
        until(() -> "Renamed on the web".equals(roomName(again)), 5000);
        assertEquals(0, guides(again));
    }

    @Test
    public void roomNameIsClearedOnceCappedAndChecked() {
        MainActivity main = signIn();
        EditText name = main.findViewById(R.id.room_number_edit_view);
        // The first tap on the layout empties the field, as the assertion after the short pause
        // shows.
        main.findViewById(R.id.room_number_layout).performClick();
        pass(100);
        assertEquals("", name.getText().toString());
        // Twenty-six letters go in one keystroke at a time and twenty stay, so the field stops at
        // 20 characters and u to z are dropped.
        type(name, "abcdefghijklmnopqrstuvwxyz");
        assertEquals("abcdefghijklmnopqrst", name.getText().toString());

        // A three-letter name is refused on Done with the room_name_invalid toast and keeps focus.
        // Adding a fourth letter makes abcd, which is accepted, and focus is released.
        name.setText("");
        type(name, "abc");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(main.getString(R.string.room_name_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(name.hasFocus());
        type(name, "d");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(name.hasFocus());

        // A second tap no longer clears the field: the accepted abcd remains, so only the first
        // tap empties it.
        main.findViewById(R.id.room_number_layout).performClick();
        pass(100);
        assertEquals("abcd", name.getText().toString());
    }

    @Test
    public void aLongChineseUserNameIsCutToFitTheRoomName() {
        HttpStandIn.Account cn = StandIns.http().addAccount("主播一二三四五六七@mail.example", "cn01pass", "Cn");
        StandIns.http().makeAnchor(cn.userId).name = ""; // no room name yet: the login name (18 GBK units) is used
        MainActivity main = signIn("主播一二三四五六七@mail.example", "cn01pass");
        // The expected title keeps 主播一二三, five characters or 10 GBK units, then adds an ellipsis
        // and the 's live suffix.
        until(() -> "主播一二三...'s live".equals(roomName(main)), 10000);
    }

    @Test
    public void coverIsShotCroppedSavedAndCanBeRetaken() {
        MainActivity main = signIn();
        takeCover(main);
        Bitmap cover = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.preview_bg)).getDrawable()).getBitmap();
        // Width × 3 equal to height × 4 means a 4:3 landscape crop; for example, 640 wide needs
        // 480 high.
        assertEquals(cover.getWidth() * 3, cover.getHeight() * 4);
        // The cover file is named with the anchor id 10001 under covers/ and must not be empty.
        assertTrue(RoomHelper.getRoomCoverFile(main).getPath().endsWith("covers/room_cover_10001"));
        assertTrue(RoomHelper.getRoomCoverFile(main).length() > 0);
        TextView title = main.findViewById(R.id.title_text_view);
        assertEquals(main.getString(R.string.face_reselect), title.getText().toString());

        // Tapping the face_reselect title brings back face_select and hides the captured image, so
        // a new cover can be shot.
        title.performClick();
        assertEquals(main.getString(R.string.face_select), title.getText().toString());
        assertFalse(main.findViewById(R.id.preview_bg).isShown());
    }

    @Test
    public void cameraSwitchFocusSettingsAndMine() {
        MainActivity main = signIn();
        // The opened id is remembered so the switch can be checked as 1 - before. Starting on
        // camera 1, the switch must open camera 0.
        int before = ShadowCamera.getLastOpenedCameraId();
        assertTrue(CameraManager.getInstance().isFrontCamera()); // the preview opens on camera 1, the front one
        main.findViewById(R.id.camera_btn).performClick();
        assertEquals(1 - before, ShadowCamera.getLastOpenedCameraId());
        assertFalse(CameraManager.getInstance().isFrontCamera());
        Camera camera = camera();
        assertTrue(shadowOf(camera).isPreviewing());

        // The camera's autofocus callback is answered with success before the tap. After the tap,
        // an autofocus request must have been made.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        main.findViewById(R.id.focus_area).performClick();
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());

        // The dialog shown before the tap is kept so the test can tell that mirror_btn opened a
        // new one, a PromptDialog that is showing.
        Dialog shown = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.mirror_btn).performClick();
        assertNotSame(shown, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        main.findViewById(R.id.mine_btn).performClick();
        assertTrue(next() instanceof MineActivity);
    }

    @Test
    public void aPhoneWithNoCameraStaysOnTheMainScreen() {
        // Clearing the shadow's camera info leaves nothing to switch to. The tap must then leave
        // the activity running.
        ShadowCamera.clearCameraInfo();
        MainActivity main = signIn();
        main.findViewById(R.id.camera_btn).performClick();
        assertFalse(main.isFinishing());
    }

    @Test
    public void roomIsSharedToWeChat() {
        MainActivity main = signIn();
        // Sharing passes through WXEntryActivity, which finishes itself and leaves a toast ending
        // in share_successed.
        main.findViewById(R.id.main_share_wechat).performClick();
        WXEntryActivity entry = await();
        assertTrue(entry.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(main.getString(R.string.share_successed)));
    }

    @Test
    public void goingLiveNeedsCoverAndFastNetwork() {
        MainActivity main = signIn();
        // With no cover taken yet, starting is refused with cover_pic_hint.
        main.findViewById(R.id.live_ready_start).performClick();
        assertEquals(main.getString(R.string.cover_pic_hint), ShadowToast.getTextOfLatestToast());

        takeCover(main);
        // With a cover but a 3G connection, starting is refused with network_2g3g_limit, and
        // lastLive() is still null a second later.
        mobile3g();
        main.findViewById(R.id.live_ready_start).performClick();
        assertEquals(main.getString(R.string.network_2g3g_limit), ShadowToast.getTextOfLatestToast());
        pass(1000);
        assertEquals(null, lastLive());
    }

    /**
     * Inserts each character at the cursor as its own edit, so filters and watchers see one
     * keystroke at a time instead of a single setText.
     */
    static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
        }
    }
}
