/*
 * Tests profile editing from Me: the nick, intro, birthday, location and avatar screens, the
 * values the edit screen shows, and what the server account keeps. Started activities do not run
 * on their own under Robolectric, so openEdit and field act for the system. They take each
 * startActivityForResult intent from the shadow and start a copy. Once the screen finishes, they
 * hand its result code and intent back with receiveResult. spin drags a wheel one pixel at a time
 * until it reaches a target item. DeviceAlbum answers MediaStore queries for the avatar picker
 * with a fixed cursor.
 */
package com.netease.live.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.activity.MineActivity;
import com.netease.live.android.activity.MineCoverCropActivity;
import com.netease.live.android.activity.MineEditActivity;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.view.CircleImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import antistatic.spinnerwheel.AbstractWheel;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HttpStandIn;
import standin.StandIns;

/** Editing the profile: each field's screen, then saving to updateUser.htm. */
public class MineEditTest extends MineTest {

    /**
     * openEdit sets both fields. Tests that hand the edit result back to Me pass toEdit.intent so
     * the result matches Me's request.
     */
    private MineActivity mine;
    private IntentForResult toEdit;

    private MineEditActivity openEdit() {
        mine = openMine();
        mine.findViewById(R.id.mine_edit).performClick();
        toEdit = shadowOf(mine).getNextStartedActivityForResult();
        return start(new Intent(toEdit.intent)); // a copy, as the system hands over: the screen reuses its intent
    }

    /** Opens a field's screen from the edit screen, lets the test act on it, and hands its result back. */
    private void field(Activity edit, int row, Consumer<Activity> act) {
        edit.findViewById(row).performClick();
        IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        Activity screen = start(new Intent(request.intent));
        act.accept(screen);
        // Only a finished screen returns a result. A screen that refused its input stays open, and
        // the edit screen receives nothing.
        if (screen.isFinishing()) {
            shadowOf(edit).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
    }

    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void save(Activity screen) {
        // The title bar action is the save button on the edit screen and on the field screens that
        // have one.
        screen.findViewById(R.id.titlebar_action).performClick();
    }

    /** Drags a wheel until it shows the item steps further on, as a finger would. */
    private static void spin(Activity screen, int wheelId, int steps) {
        AbstractWheel wheel = screen.findViewById(wheelId);
        int target = wheel.getCurrentItem() + steps;
        long t = SystemClock.uptimeMillis();
        // Each move goes one pixel up from y = 1000, and the current item is checked after each
        // move, so the drag stops on the first move that shows the target. Upward moves advance
        // the wheel to later items.
        float y = 1000;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        while (wheel.getCurrentItem() != target) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, --y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void editsEveryFieldAndSaves() {
        MineEditActivity edit = openEdit();
        field(edit, R.id.mine_edit_nick, name -> {
            ((EditText) name.findViewById(R.id.editor)).setText("AnchorUno");
            save(name);
            until(name::isFinishing, 5000);
        });
        field(edit, R.id.mine_edit_intro, intro -> {
            ((EditText) intro.findViewById(R.id.mine_edit_intro_input)).setText("Dancing on weekends");
            // 19 letters count as 9 of the 30 characters
            assertEquals(intro.getString(R.string.nick_remain, 21),
                    ((TextView) intro.findViewById(R.id.mine_edit_intro_count)).getText().toString());
            // The intro screen saves through its right title button.
            intro.findViewById(R.id.titlebar_title_right).performClick();
            until(intro::isFinishing, 5000);
        });
        field(edit, R.id.mine_edit_birth, birth -> {
            // Moves the year, month and day wheels one step each before saving.
            spin(birth, R.id.minemybirthday_year, 1);
            spin(birth, R.id.minemybirthday_month, 1);
            spin(birth, R.id.minemybirthday_day, 1);
            save(birth);
        });
        field(edit, R.id.mine_edit_location, location -> {
            // Moves the province, city and district wheels one step each; the server stores the
            // result as indices 2 3 7.
            spin(location, R.id.province, 1);
            spin(location, R.id.city, 1);
            spin(location, R.id.district, 1);
            save(location);
        });
        // the edit screen shows each value as its screen hands it back
        assertEquals("AnchorUno|Dancing on weekends|1996-06-21|Guangdong Shenzhen",
                shown(edit, R.id.mine_edit_nick_value) + "|" + shown(edit, R.id.mine_edit_intro_value) + "|"
                        + shown(edit, R.id.mine_edit_birth_value) + "|" + shown(edit, R.id.mine_edit_location_value));
        // Choosing female is stored as sex 2.
        edit.findViewById(R.id.female).performClick();
        save(edit);
        until(edit::isFinishing, 5000);

        HttpStandIn.Account a = StandIns.http().account("10001");
        assertEquals("AnchorUno", a.nick);
        assertEquals("Dancing on weekends", a.intro);
        assertEquals(2, a.sex);
        // The birthday is compared as epoch milliseconds of local midnight, because Calendar.clear
        // zeroes the time fields in the default zone.
        Calendar birthday = Calendar.getInstance();
        birthday.clear();
        birthday.set(1996, Calendar.JUNE, 21);
        assertEquals(birthday.getTimeInMillis(), a.birthday);
        // Guangdong, Shenzhen, Nanshan
        assertEquals("2 3 7", a.province + " " + a.city + " " + a.area);
        // Hands the edit screen's result code back to Me with no data. Me's header must then start
        // with the new nick and intro.
        shadowOf(mine).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), null);
        assertTrue(screenText(mine), screenText(mine).startsWith("AnchorUno\nDancing on weekends\n"));
    }

    /** Turns one wheel of the birthday screen and saves; the date the wheels showed is the one the edit screen keeps. */
    private String birthday(MineEditActivity edit, int wheel, int steps) {
        String[] onWheels = new String[1];
        field(edit, R.id.mine_edit_birth, birth -> {
            spin(birth, wheel, steps);
            AbstractWheel year = birth.findViewById(R.id.minemybirthday_year); // from 1901
            AbstractWheel month = birth.findViewById(R.id.minemybirthday_month);
            AbstractWheel day = birth.findViewById(R.id.minemybirthday_day);
            // Year item 0 is 1901, and month and day items count from 0. For example, items 95, 5
            // and 20 give 1996-06-21.
            onWheels[0] = String.format("%d-%02d-%02d", 1901 + year.getCurrentItem(), month.getCurrentItem() + 1, day.getCurrentItem() + 1);
            save(birth);
        });
        // The edit screen must keep exactly the date the wheels showed, including any day the
        // wheels corrected.
        assertEquals(onWheels[0], shown(edit, R.id.mine_edit_birth_value));
        return onWheels[0];
    }

    @Test
    public void aBirthdayKeepsItsDayWithinTheMonthAndUpToToday() {
        Calendar day = Calendar.getInstance();
        int thisYear = day.get(Calendar.YEAR);
        // Expected date after the year step: this year, this month, and today's day capped at 30,
        // because the day wheel already holds 30. The 31st gives 30 and the 15th gives 15.
        String today = String.format("%d-%02d-%02d", thisYear, day.get(Calendar.MONTH) + 1, Math.min(30, day.get(Calendar.DAY_OF_MONTH)));
        day.clear();
        day.set(thisYear - 1, Calendar.OCTOBER, 31);
        StandIns.http().account("10001").birthday = day.getTimeInMillis();
        MineEditActivity edit = openEdit();
        // the 31st moved to November is the 30th
        assertEquals((thisYear - 1) + "-11-30", birthday(edit, R.id.minemybirthday_month, 1));
        // December has 31 days, yet the day stays at 30: the wheel keeps the corrected day and
        // does not go back to the original 31st.
        assertEquals((thisYear - 1) + "-12-30", birthday(edit, R.id.minemybirthday_month, 1));
        // moved to this year, December comes no later than this month, and the 30th no later than today
        assertEquals(today, birthday(edit, R.id.minemybirthday_year, 1));
    }

    @Test
    public void aNewProvinceKeepsItsFirstCityAndDistrict() {
        MineEditActivity edit = openEdit();
        // Only the province wheel moves. City and district fall to the new province's first
        // entries, which the server stores as 2 2 4.
        field(edit, R.id.mine_edit_location, location -> {
            spin(location, R.id.province, 1);
            save(location);
        });
        save(edit);
        until(edit::isFinishing, 5000);
        HttpStandIn.Account a = StandIns.http().account("10001");
        // Guangdong, Guangzhou, Tianhe
        assertEquals("2 2 4", a.province + " " + a.city + " " + a.area);
    }

    @Test
    public void refusedTextsKeepTheirScreenOpen() {
        MineEditActivity edit = openEdit();
        field(edit, R.id.mine_edit_nick, name -> {
            ((EditText) name.findViewById(R.id.editor)).setText("NewbieTwo");
            // The server refuses this nick with the already-used toast.
            save(name);
            until(() -> "the nick is already used".equals(ShadowToast.getTextOfLatestToast()), 5000);
            ((EditText) name.findViewById(R.id.editor)).setText("admin2");
            save(name);
            until(() -> name.getString(R.string.error_have_sensitive_word).equals(ShadowToast.getTextOfLatestToast()), 5000);
            assertFalse(name.isFinishing());
            // typing goes no further than 20 letters
            EditText editor = name.findViewById(R.id.editor);
            editor.setText("TwentyLettersOfNickX");
            editor.setSelection(20);
            // With the cursor at 20, inserting Y would make a 21st letter, so the length limit
            // drops it and the text is unchanged.
            editor.getText().insert(20, "Y");
            assertEquals("TwentyLettersOfNickX", editor.getText().toString());
        });
        field(edit, R.id.mine_edit_intro, intro -> {
            EditText input = intro.findViewById(R.id.mine_edit_intro_input);
            TextView count = intro.findViewById(R.id.mine_edit_intro_count);
            input.setText(String.join("", Collections.nCopies(86, "a"))); // 43 of the 30 characters
            // 86 letters count as 43, which is 13 over the 30 allowed. The counter shows 13/30 in
            // red, and both save buttons are disabled.
            assertEquals("13/30", count.getText().toString());
            assertEquals(Color.RED, count.getCurrentTextColor());
            assertFalse(intro.findViewById(R.id.titlebar_action).isEnabled());
            assertFalse(intro.findViewById(R.id.titlebar_title_right).isEnabled());
            // A shorter text enables saving again. The server then rejects the word admin, and the
            // intro screen stays open.
            input.setText("admin of fun");
            assertTrue(intro.findViewById(R.id.titlebar_title_right).isEnabled());
            intro.findViewById(R.id.titlebar_title_right).performClick();
            until(() -> "sensitive word: admin".equals(ShadowToast.getTextOfLatestToast()), 5000);
            assertFalse(intro.isFinishing());
        });
    }

    @Test
    public void aSaveTheServerRefusesIsShownAndNotKept() {
        MineEditActivity edit = openEdit();
        field(edit, R.id.mine_edit_nick, name -> {
            ((EditText) name.findViewById(R.id.editor)).setText("AnchorUno");
            save(name);
            until(name::isFinishing, 5000);
        });
        // someone else takes the nick before the profile is saved
        StandIns.http().account("10002").nick = "AnchorUno";
        // Saving the profile now fails with the server's toast. The edit screen stays open, and
        // the session anchor keeps the old nick AnchorOne.
        save(edit);
        until(() -> "the nick is already used".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(edit.isFinishing());
        assertEquals("AnchorOne", AnchorSession.getInstance().getAnchor().getNick());
    }

    @Test
    public void picksCropsAndUploadsANewAvatar() throws Exception {
        File picture = new File(app.getExternalFilesDir(null), "beach.png");
        // A 400x300 PNG with all pixels zero becomes the only picture in the album.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        MatrixCursor album = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
        album.addRow(new Object[]{picture.getPath(), "Holiday"});
        // Registering DeviceAlbum under the MediaStore authority makes every query from the picker
        // return this one-row cursor.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new DeviceAlbum(album));

        MineEditActivity edit = openEdit();
        edit.findViewById(R.id.mine_edit_avatar).performClick();
        IntentForResult toPicker = shadowOf(edit).getNextStartedActivityForResult();
        Activity picker = start(new Intent(toPicker.intent));
        GridView grid = picker.findViewById(R.id.mine_edit_avatar_gv_content);
        // The grid reports 2 items for one picture, and the test picks position 1.
        until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 5000);
        grid.performItemClick(null, 1, 1);
        IntentForResult toCrop = shadowOf(picker).getNextStartedActivityForResult();
        Activity crop = start(new Intent(toCrop.intent));
        crop.findViewById(R.id.crop_confirm).performClick();
        until(crop::isFinishing, 10000);
        // Results are returned innermost first: crop to picker, then picker to edit, each with the
        // request intent it answers.
        shadowOf(picker).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(edit).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        save(edit);
        until(edit::isFinishing, 5000);

        String avatar = StandIns.http().account("10001").avatar;
        // The saved avatar must be an uploaded image address. Its bytes are decoded to check the
        // upload is 240x240.
        assertTrue(avatar, avatar.startsWith(HttpStandIn.IMG_BASE + "/upload/"));
        BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(StandIns.http().image(avatar)));
        assertEquals("240x240", uploaded.getWidth() + "x" + uploaded.getHeight());
        // After the upload, the temp folder must be absent or empty.
        String[] left = new File(Environment.getExternalStorageDirectory(), "BoBo_Mobile_Live/temp").list();
        assertTrue(Arrays.toString(left), left == null || left.length == 0);
    }

    @Test
    public void aCoverTheServerRefusesCanBeCroppedAgain() throws Exception {
        Activity main = signIn("anchor01@mail.example", "anchor01pass");
        String room = StandIns.http().roomOf("10001").name;
        until(() -> room.equals(shown(main, R.id.room_number_edit_view)), 5000); // the main screen has renewed the session
        AnchorSession.getInstance().getAnchor().setRoomId(0); // a room the server does not know: it answers error 404
        File picture = new File(app.getExternalFilesDir(null), "beach.png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The crop screen is started directly, with the picture's file uri as its data, without
        // going through the picker.
        Activity crop = start(new Intent(app, MineCoverCropActivity.class).setData(Uri.fromFile(picture)));
        crop.findViewById(R.id.crop_confirm).performClick();
        // The failed upload shows massage_imgUpload_fail and leaves the crop screen open for
        // another try. The latest dialog is closed and the temp folder is emptied.
        until(() -> crop.getString(R.string.massage_imgUpload_fail).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(crop.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String[] left = new File(Environment.getExternalStorageDirectory(), "BoBo_Mobile_Live/temp").list();
        assertTrue(Arrays.toString(left), left == null || left.length == 0);
    }

    @Test
    public void anAvatarViewMadeInCodeDrawsItsImage() {
        // The view is built in code rather than inflated from a layout. Laid out at 40x40, it must
        // draw a circle of radius 20 whose paint has a shader.
        CircleImageView avatar = new CircleImageView(app);
        avatar.layout(0, 0, 40, 40);
        avatar.setImageBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        avatar.draw(canvas);
        ShadowCanvas.CirclePaintHistoryEvent circle = shadowOf(canvas).getDrawnCircle(0);
        assertEquals(20f, circle.radius, 0f);
        assertTrue(circle.paint.getShader() != null);
    }

    /** The device's picture store, holding the rows given. */
    private static final class DeviceAlbum extends ContentProvider {
        /**
         * The same cursor is returned for every query, whatever the uri, projection, selection or
         * order. Inserts return null, and deletes and updates change nothing and return 0.
         */
        private final Cursor rows;

        DeviceAlbum(Cursor rows) {
            this.rows = rows;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return rows;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as created.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
