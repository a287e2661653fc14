/*
 * Tests the path from the signed-in main screen to a running stream, and the cases that stop it.
 * Each test signs in through LiveBase, optionally renames the room, takes a cover picture and
 * presses start. It then checks the HTTP server's room and live records from StandIns together
 * with the counters that ShadowLsMediaNative keeps for the native streaming calls. Frames are fed
 * by hand with frame(), so the video counts are exact.
 */
package com.netease.live.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.netease.live.android.R;
import com.netease.live.android.activity.LiveActivity;
import com.netease.live.android.activity.MainActivity;
import com.netease.live.android.activity.RegisterAnchorActivity;
import com.netease.live.android.dialog.MessageDialog;
import com.netease.live.android.fragment.CountdownFragment;
import com.netease.live.android.fragment.LiveInFragment;
import com.netease.livestreamingFilter.view.CameraSurfaceView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ShadowLsMediaNative;
import standin.StandIns;

public class GoLiveTest extends LiveBase {

    /**
     * Renames the room: clicking the layout makes the field editable, the 100 ms pass lets that
     * settle, and the IME done action commits the typed name.
     */
    private void rename(MainActivity main, String name) {
        EditText field = main.findViewById(R.id.room_number_edit_view);
        main.findViewById(R.id.room_number_layout).performClick();
        pass(100);
        MainScreenTest.type(field, name);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void goingLiveRenamesUploadsCoverAndStreams() {
        MainActivity main = signIn();
        rename(main, "Evening songs");
        takeCover(main);
        main.findViewById(R.id.live_ready_start).performClick();
        LiveActivity live = await();
        // The live screen is opened for the room the server holds for the test anchor, and the
        // server now has the new name.
        assertEquals(room().roomId, live.getIntent().getIntExtra("roomId", 0));
        assertEquals("Evening songs", room().name);
        // The cover upload is asynchronous, so the test waits up to 3 s for the room's coverUrl to
        // be set and then checks that the server stores an image at it.
        until(() -> !room().coverUrl.isEmpty(), 3000);
        assertNotNull(StandIns.http().image(room().coverUrl));

        // The countdown fragment shows first and is replaced by LiveInFragment within 4 s.
        assertTrue(fragment(live) instanceof CountdownFragment);
        until(() -> fragment(live) instanceof LiveInFragment, 4000);
        // The native push is given exactly the push URL that the server issued for this live.
        assertEquals(lastLive().pushUrl, ShadowLsMediaNative.pushUrl);
        until(() -> ShadowLsMediaNative.audioFrames > 0, 3000);
        // 1200 ms pass before any frame is fed, as in the other frame tests; after two frames,
        // video has been set up once and both frames were sent.
        pass(1200);
        frame(live);
        frame(live);
        assertEquals(1, ShadowLsMediaNative.videoInits);
        assertEquals(2, ShadowLsMediaNative.videoFrames);
    }

    @Test
    public void verticalLiveSendsItsFrames() {
        LiveActivity live = goLive();
        ((CameraSurfaceView) live.findViewById(R.id.camera_surfaceview)).getMediaCapture().setVideoPosition("vertical");
        pass(1200);
        frame(live);
        assertTrue(ShadowLsMediaNative.encodeWidth < ShadowLsMediaNative.encodeHeight); // encoded upright
        assertEquals(1, ShadowLsMediaNative.videoFrames);
    }

    @Test
    public void liveScreenClosesWhenTheNetworkIsGone() {
        MainActivity main = signIn();
        takeCover(main);
        main.findViewById(R.id.live_ready_start).performClick();
        // The network is removed only after the server has opened the live, so the live screen
        // itself starts without a network.
        until(() -> lastLive() != null, 3000);
        network(-1, 0);
        LiveActivity live = await();
        pass(100);
        assertEquals(live.getString(R.string.main_no_network), ShadowToast.getTextOfLatestToast());
        assertTrue(live.isFinishing());
    }

    @Test
    public void sealedAnchorCannotGoLive() {
        MainActivity main = signIn();
        // Seals the anchor's account until one day from now (86400000 ms is 24 h) before start is
        // pressed.
        StandIns.http().sealUser("10001", "spam", "3 days", System.currentTimeMillis() + 86400000L);
        takeCover(main);
        main.findViewById(R.id.live_ready_start).performClick();
        until(() -> main.getString(R.string.live_create_sealed).equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Only the sealed toast follows, and no screen is started.
        assertNull(next());
    }

    @Test
    public void rejectedRoomNameStopsGoingLive() {
        MainActivity main = signIn();
        // The server rejects a name containing admin with a sensitive-word toast, and no live is
        // opened.
        rename(main, "admin corner");
        takeCover(main);
        main.findViewById(R.id.live_ready_start).performClick();
        until(() -> "sensitive word: admin".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertNull(lastLive());
    }

    @Test
    public void nonAnchorIsSentToRegisterWithCode() {
        // newbie02 is not an anchor, so start brings up a MessageDialog whose confirm button leads
        // to RegisterAnchorActivity.
        MainActivity main = signIn("newbie02@mail.example", "newbie02pass");
        pass(1000);
        rename(main, "Newbie corner");
        takeCover(main);
        main.findViewById(R.id.live_ready_start).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(await() instanceof RegisterAnchorActivity);
    }
}
