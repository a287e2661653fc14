/*
 * Tests the live screen once it is streaming. goLive() from LiveBase brings it up. ChatViewer
 * accounts then join the room and send gifts, and camera frames are fed with frame(). The results
 * are read from the live screen's views, from the server records that StandIns holds and from the
 * ShadowLsMediaNative counters. Other tests cover pausing, ending, losing the stream or the
 * network, switching camera or filter, and opening the room from a web page. Several tests wait on
 * chat membership before a viewer joins, so a gift is sent only once the anchor can receive it.
 */
package com.netease.live.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Vibrator;
import android.widget.Chronometer;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.activity.LiveActivity;
import com.netease.live.android.activity.MainActivity;
import com.netease.live.android.activity.SpecialActivity;
import com.netease.live.android.dialog.MessageDialog;
import com.netease.live.android.fragment.AnimatedLoadingFragment;
import com.netease.live.android.fragment.LiveInFragment;
import com.netease.live.android.helper.CameraManager;
import com.netease.live.android.helper.LiveFragmentsHelper;
import com.netease.live.android.utils.Html5Util;
import com.netease.live.android.wxapi.WXEntryActivity;
import com.netease.livestreamingFilter.camera.CameraRecordRenderer;
import com.netease.livestreamingFilter.view.CameraSurfaceView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.ChatViewer;
import standin.ShadowLsMediaNative;
import standin.StandIns;

public class LiveScreenTest extends LiveBase {

    @Test
    public void serverHearsHeartbeatStatsLogAndSnapshots() throws Exception {
        LiveActivity live = goLive();
        // Waits up to 3 s for the server to log a heartbeat.
        until(() -> lastLive().heartbeats > 0, 3000);
        pass(1200);
        frame(live);
        // Stats reach the server as a log entry; the test waits up to 12 s for the first one.
        until(() -> !StandIns.http().liveLogs().isEmpty(), 12000);
        String log = StandIns.http().liveLogs().get(0).get("liveLog").getAsString();
        // The log starts with three numbers and a size written as width x height, each followed by
        // a space.
        assertTrue(log, log.matches("\\d+ \\d+ \\d+ \\d+x\\d+ .*"));
        frame(live);
        // Another frame leads to a snapshot on the live within 3 s.
        until(() -> !lastLive().snapshots.isEmpty(), 3000);

        File pcm = File.createTempFile("mix", ".pcm");
        pcm.deleteOnExit();
        // 4096 * 3 = 12288 zero bytes of PCM are written as the sound to mix.
        Files.write(pcm.toPath(), new byte[4096 * 3]);
        ((LiveFragmentsHelper) live.getHelper()).handleCommand(13, pcm.getPath()); // a sound mixed into the stream
        until(() -> ShadowLsMediaNative.mixAudioFrames > 0, 3000);
    }

    @Test
    public void liveScreenShowsStateAndSwitchesCamera() throws Exception {
        String[] sizes = {"640x480", "320x240"}; // the back and the front camera preview at different sizes
        // Sets each camera's supported preview sizes before going live: camera 0 gets 640x480 and
        // camera 1 gets 320x240.
        for (int id = 0; id < sizes.length; id++) {
            Camera c = Camera.open(id);
            c.getParameters().set("preview-size-values", sizes[id]);
            c.release();
        }
        LiveActivity live = goLive();
        TextView status = live.findViewById(R.id.status);
        assertEquals(live.getString(R.string.live_status_good), status.getText().toString());
        // Clicking the root shows the timer; after 1100 ms its text has changed.
        live.findViewById(R.id.root).performClick();
        Chronometer timer = live.findViewById(R.id.timer);
        String started = timer.getText().toString();
        pass(1100);
        assertNotEquals(started, timer.getText().toString());
        live.findViewById(R.id.flow_entry).performClick();
        assertTrue(live.findViewById(R.id.flow_panel).isShown());
        // The data panel shows an amount that ends in M.
        assertTrue(((TextView) live.findViewById(R.id.flow_amount)).getText().toString().endsWith("M"));
        // Waits up to 5 s until the anchor, user 10001, is in the chat room, so a viewer's gift
        // can reach the screen.
        until(() -> StandIns.chat().usersIn(room().roomId).contains("10001"), 5000);
        ChatViewer viewer = ChatViewer.signIn("viewer01@mail.example", "viewer01pass");
        viewer.enter(room().roomId);
        viewer.sendGift(3, 1);
        // The gift shows the guide overlay within 7 s, with the sender's nickname.
        until(() -> live.findViewById(R.id.overlay).isShown(), 7000);
        assertEquals("ViewerOne", ((TextView) live.findViewById(R.id.guide_nickname)).getText().toString());
        viewer.close();

        int camera = CameraManager.getInstance().getCameraId();
        // The exit button switches the camera, so the camera id changes, and the new camera
        // previews at 640x480.
        live.findViewById(R.id.exit).performClick();
        assertNotEquals(camera, CameraManager.getInstance().getCameraId());
        Camera.Size size = ((CameraSurfaceView) live.findViewById(R.id.camera_surfaceview)).getMediaCapture()
                .getCameraManager().getCamera().getParameters().getPreviewSize();
        assertEquals("640x480", size.width + "x" + size.height);

        // An accelerometer reading of 9.8 on the y axis is sent twice, 1900 ms apart, and
        // afterwards the shake detector shows its dialog.
        SensorEvent upright = SensorEventBuilder.newBuilder().setValues(new float[] {0f, 9.8f, 0f})
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).build();
        live.getShakeDetector().onSensorChanged(upright);
        pass(1900);
        live.getShakeDetector().onSensorChanged(upright);
        assertTrue(live.getShakeDetector().isDialogShowing());
    }

    @Test
    public void roomIsSharedFromTheLiveScreen() {
        LiveActivity live = goLive();
        // gift_3 shares the room, which reaches the WeChat entry screen; that screen finishes at
        // once.
        live.findViewById(R.id.gift_3).performClick();
        WXEntryActivity entry = await();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void pausingTellsServerReleasesStreamAndCloses() {
        LiveActivity live = goLive();
        // watch shows AnimatedLoadingFragment, and retry_button then pauses the live.
        live.findViewById(R.id.watch).performClick();
        pass(100);
        assertTrue(fragment(live) instanceof AnimatedLoadingFragment);
        live.findViewById(R.id.retry_button).performClick();
        // After the pause the server marks the live paused, native streaming is torn down once and
        // the screen finishes, but the live stays open on the server.
        until(() -> lastLive().paused, 3000);
        until(() -> ShadowLsMediaNative.uninits == 1, 3000);
        until(live::isFinishing, 5000);
        assertTrue(lastLive().open());
    }

    @Test
    public void endingClosesTheLiveAndReturnsToMain() {
        LiveActivity live = goLive();
        // Back press followed by retry_enter_button ends the live: the server closes it within 3 s
        // and the screen finishes within 6 s.
        live.onBackPressed();
        pass(100);
        live.findViewById(R.id.retry_enter_button).performClick();
        until(() -> !lastLive().open(), 3000);
        until(live::isFinishing, 6000);
        // The room then has no live, shown by liveId -1, and back() returns to the main screen.
        assertEquals(-1, room().liveId);
        assertTrue(back() instanceof MainActivity);
    }

    @Test
    public void aNewLiveShowsOnlyItsOwnGuides() throws Exception {
        LiveActivity first = goLive();
        // Keeps the first live's native callback thread, so the test can wait below until it has
        // ended.
        Thread callbacks = ReflectionHelpers.getField(((CameraSurfaceView) first.findViewById(R.id.camera_surfaceview))
                .getMediaCapture(), "mNativeCallbackHandlerThread");
        until(() -> StandIns.chat().usersIn(room().roomId).contains("10001"), 5000);
        ChatViewer one = ChatViewer.signIn("viewer01@mail.example", "viewer01pass");
        one.enter(room().roomId);
        for (int i = 0; i < 3; i++) {
            one.sendGift(3, 1); // queued, one guide shown every 6 s
        }
        // Lets 500 ms pass so the first guide has started while the other two gifts are still
        // queued.
        pass(500);
        first.onBackPressed();
        pass(100);
        first.findViewById(R.id.retry_enter_button).performClick();
        until(first::isFinishing, 6000);
        MainActivity main = (MainActivity) back();
        one.close();
        // the next live opens as the main screen opens it
        LiveActivity second = start(new Intent(main, LiveActivity.class).putExtra("roomId", room().roomId));
        until(() -> fragment(second) instanceof LiveInFragment, 4000);
        until(() -> !callbacks.isAlive(), 1000); // the first live's native callback thread has ended
        until(() -> StandIns.chat().usersIn(room().roomId).contains("10001"), 5000);
        ChatViewer two = ChatViewer.signIn("viewer02@mail.example", "viewer02pass");
        two.enter(room().roomId);
        two.sendGift(1, 1);
        TextView nick = second.findViewById(R.id.guide_nickname);
        // The assertion runs on every poll, so the test fails as soon as ViewerOne shows on the
        // second screen, not only when the wait times out.
        until(() -> {
            assertNotEquals("ViewerOne", nick.getText().toString()); // nothing from the last live
            return "ViewerTwo".contentEquals(nick.getText());
        }, 9000);
        two.close();
    }

    @Test
    public void aChosenFilterOutlivesANewSurface() {
        LiveActivity live = goLive();
        CameraSurfaceView view = live.findViewById(R.id.camera_surfaceview);
        CameraRecordRenderer renderer = view.getRenderer();
        view.changeFilter(3);
        // One frame is drawn so filter 3 is in use before the surface is lost.
        renderer.onDrawFrame(null);
        // as the GL thread does when the screen pauses and resumes
        renderer.notifyPausing();
        renderer.onSurfaceCreated(null, null);
        renderer.onDrawFrame(null);
        // The full-screen drawer's mFilter is still 3 after the new surface and the next frame.
        assertEquals(3, (int) ReflectionHelpers.getField(ReflectionHelpers.getField(renderer, "mFullScreen"), "mFilter"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aComboGuideIsFollowedByTheFirstGiftGuidesAtTheirSize() throws Exception {
        LiveActivity live = goLive();
        // Also waits until the gift list has loaded its three entries.
        until(() -> StandIns.chat().usersIn(room().roomId).contains("10001") && live.getGifts().size() == 3, 5000);
        ChatViewer viewer = ChatViewer.signIn("viewer01@mail.example", "viewer01pass");
        viewer.enter(room().roomId);
        viewer.giftCombo(2, 1, 4); // the first gift: its guide, then the two guides on received gifts
        TextView nick = live.findViewById(R.id.guide_nickname);
        TextView comment = live.findViewById(R.id.guide_comment);
        // Waits up to 15 s for the click_give_you_gift comment, which follows the combo's guide.
        until(() -> live.getString(R.string.click_give_you_gift).contentEquals(comment.getText()), 15000);
        assertEquals("ViewerOne", nick.getText().toString());
        // The nickname uses the huge guide text size, to within 0.5 px.
        assertEquals(live.getResources().getDimension(R.dimen.guide_text_size_huge), nick.getTextSize(), 0.5f);
        viewer.close();
    }

    @Test
    public void streamRefusedShowsStopDialog() {
        LiveActivity live = goLive();
        pass(1200);
        // From now on a video frame returns -2 from the native call.
        ShadowLsMediaNative.videoResult = -2;
        frame(live);
        // The server's live is closed within 3 s, and the refused-URL dialog follows within 6 s;
        // its confirm button finishes the screen.
        until(() -> !lastLive().open(), 3000);
        until(() -> live.getString(R.string.live_streaming_url_refused).equals(dialogMessage()), 6000);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(live.isFinishing());
    }

    @Test
    public void lostNetworkEndsTheLive() {
        LiveActivity live = goLive();
        network(-1, 0);
        // The network is removed and the change is broadcast, so the live screen sees it at once.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        pass(100);
        // The network-unavailable dialog shows first; the live is closed within 7 s and the
        // error_unknown dialog follows.
        assertEquals(live.getString(R.string.notification_network_unavailable_live), dialogMessage());
        until(() -> !lastLive().open(), 7000);
        until(() -> live.getString(R.string.error_unknown).equals(dialogMessage()), 6000);
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is a MessageDialog still showing, so a closed
        // dialog never matches a waited-for message.
        return dialog instanceof MessageDialog && dialog.isShowing()
                ? ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString() : null;
    }

    @Test
    public void webPageEntersLiveRoom() {
        signIn();
        SpecialActivity page = start(new Intent(app, SpecialActivity.class)
                .putExtra("url", "http://www.live-portal.example/special/signup_ml/").putExtra("title", "Live"));
        // The page's bridge is called directly, as the page's script would call it.
        Html5Util js = (Html5Util) shadowOf((android.webkit.WebView) page.findViewById(R.id.web)).getJavascriptInterface("html5Util");
        // Opening the room from the page starts LiveActivity for the anchor's room, and the anchor
        // joins that room's chat within 5 s.
        js.enterLiveRoom(room().roomId, 10001L, "AnchorOne", "");
        LiveActivity live = await();
        assertEquals(room().roomId, live.getIntent().getIntExtra("roomId", 0));
        until(() -> StandIns.chat().usersIn(room().roomId).contains("10001"), 5000);
    }
}
