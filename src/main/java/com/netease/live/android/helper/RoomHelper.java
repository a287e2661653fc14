/*
 * Static helpers for an anchor's room. They start ServerApi requests through small callback
 * adapters, keep flags and names in LivePreferences and PreferenceStore, and cap room names at 20
 * as measured by StringUtils.getGbkLength. They also manage the per-user cover image file and
 * build prompt dialogs. Shared state lives in the AnchorSession singleton, which fetchLoginAnchor
 * fills through AnchorInfoCallback and which checkAnchorLevelChange, showAnchorDialog, drawLogo
 * and uploadRoomCover later read. A cover goes from compressCoverBitmap, which crops, scales and
 * saves it to getRoomCoverFile, to getRoomCover, which decodes it back, and to uploadRoomCover,
 * which sends it.
 */
package com.netease.live.android.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.activity.BaseFragmentActivity;
import com.netease.live.android.dialog.ConfirmDialog;
import com.netease.live.android.dialog.MessageDialog;
import com.netease.live.android.dialog.PromptDialog;
import com.netease.live.android.entity.LoginAnchor;
import com.netease.live.android.entity.LoginAnchorRoom;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.settings.PreferenceStore;
import com.netease.live.android.share.ShareManager;
import com.netease.live.android.utils.BitmapUtils;
import com.netease.live.android.utils.FileUtils;
import com.netease.live.android.utils.LivePreferences;
import com.netease.live.android.utils.Logger;
import com.netease.live.android.utils.ScreenUtils;
import com.netease.live.android.utils.StringUtils;
import com.netease.live.android.utils.TrackerEvents;
import com.netease.live.android.view.MainGuideView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoomHelper {

    private static final String REQUEST_UPDATE_NAME = "requestUpdateName";

    private static final String UPDATE_LOCATION = "updateLgtAndLat";

    /**
     * Written only by setCertificationFailShown in this class.
     */
    private static final String LOGIN_FAIL_ALERT_SHOWN_KEY = "anchor_certification_fail_shown";

    private static final String LAST_ANCHOR_LEVEL_KEY = "last_anchor_level";

    /**
     * The user id is appended to this prefix, so each user keeps a separate record of the last
     * prompt index shown.
     */
    private static final String DIALOG_ANCHOR_TYPE_KEY = "dialogAnchorType_";

    private static final String ROOM_NAME_KEY = "saved_room_name";

    private static final String NAME_HAS_BEEN_EDITED = "name_has_been_edited";

    private static final String GUIDE_VIEW_SHOWN = "guide_view_shown";

    /**
     * Shows the guide and sets the flag only when the flag is still false. It returns true exactly
     * when the guide was shown by this call; later calls return false and leave the view alone.
     */
    public static boolean showGuideViewOnce(MainGuideView guideView) {
        boolean shown = LivePreferences.getInstance().getBoolean(GUIDE_VIEW_SHOWN,
                false);
        if (!shown) {
            guideView.show();
            setGuideViewShown();
        }

        return !shown;
    }

    public static void setGuideViewShown() {
        LivePreferences.getInstance().putBoolean(GUIDE_VIEW_SHOWN, true);
    }

    public static void setNameEdited(boolean flag) {
        LivePreferences.getInstance().putBoolean(NAME_HAS_BEEN_EDITED, flag);
    }

    public static boolean isNameEdited() {
        return LivePreferences.getInstance().getBoolean(NAME_HAS_BEEN_EDITED,
                false);
    }

    /**
     * A null or empty name is ignored, so a stored name is never cleared here and getRoomName
     * keeps returning it.
     */
    public static void saveRoomName(String mName) {
        if (!TextUtils.isEmpty(mName)) {
            PreferenceStore.getInstance().putString(ROOM_NAME_KEY, mName);
        }
    }

    public static void fetchLoginAnchor(Context context,
            final ResultCallback listener) {
        ServerApi.queryAnchorInfo(context, new AnchorInfoCallback(listener));
    }
    
    public static void fetchAnchorStatus(Context context, CheckResultCallback listener){
        ServerApi.registerAnchor(context, new CodeCheckResponseHandler(listener));
    }

    /**
     * The user id and number come from the session's anchor at call time. RoomNameCallback applies
     * newName locally only after the server accepts it.
     */
    public static void updateRoomNameRemote(Context context, final String newName,
            final ResultCallback listener) {
        ServerApi.updateAnchorNick(AnchorSession.getInstance().getAnchor().getUserId(),
                AnchorSession.getInstance().getAnchor().getUserNum(), newName,
                new RoomNameCallback(newName, listener));
    }
    
    public static void fetchAnchorStatusByName(Context context, String name,
            CheckResultCallback listener) {
        ServerApi.registerUnofficial(context, name,
                new StatusResponseHandler(listener));
    }

    public static void fetchData(int id, long num, PushUrlCallback callback) {
        ServerApi.createLive(id, num, new PushUrlResponseHandler(callback));
    }

    /**
     * Does nothing unless a cover file exists. Room and anchor ids are read from the session, so
     * an anchor with a first room must be loaded.
     */
    public static void uploadRoomCover(Context context) {
        File avatarFile = RoomHelper.getRoomCoverFile(context);
        if (avatarFile.exists()) {
            int roomId = AnchorSession.getInstance().getAnchor().getFirstRoom()
                    .getRoomId();
            long anchorId = AnchorSession.getInstance().getAnchor().getUserNum();
            Context itx = context.getApplicationContext();
            try {
                ServerApi.uploadCover(roomId, anchorId, avatarFile,
                        new CoverUploadCallback(itx));
            } catch (UnsupportedEncodingException e) {
                Logger.logException(RoomHelper.class, REQUEST_UPDATE_NAME, e);
                Toast.makeText(itx,
                        itx.getResources().getString(R.string.upload_failed),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The name is trimmed first, then accepted when its length is 4 through 20 inclusive. A null
     * name throws a NullPointerException inside the trim.
     */
    public static boolean isValidRoomName(String newName) {
        newName = trimIdeographicSpace(newName);
        int nameLen = StringUtils.getGbkLength(newName);
        return nameLen >= 4
                && nameLen <= 20;
    }

    /**
     * The last three digits become "***" only when the whole string matches isPhoneNumber. For
     * example, "0571-1234567" becomes "0571-1234***", while other strings are returned unchanged.
     */
    public static String maskPhoneNumber(String mName) {
        if (isPhoneNumber(mName)) {
            mName = mName.replaceFirst("\\d{3}$", "***");
        }
        return mName;
    }

    /**
     * Trims ordinary whitespace, then peels U+3000 ideographic spaces off each end, trimming again
     * after every removal so that mixed runs of both kinds come off.
     */
    public static String trimIdeographicSpace(String mName) {
        mName = mName.trim();
        // The length > 1 guard stops at one character, so a string that is a lone U+3000 comes
        // back unchanged and is not emptied.
        while (mName.length() > 1 && mName.startsWith("\u3000")) {
            mName = mName.substring(1, mName.length()).trim();
        }
        while (mName.length() > 1 && mName.endsWith("\u3000")) {
            mName = mName.substring(0, mName.length() - 1).trim();
        }
        return mName;
    }

    /**
     * Both possible cover directories are deleted whatever the current storage state, since
     * getRoomCoverFile may have used either one.
     */
    public static void clearCoverCache(Context context) {
        FileUtils.deleteFile(new File(FileUtils.getAppDir(), "covers"));
        FileUtils.deleteFile(new File(context.getFilesDir(), "covers"));
    }

    /**
     * The file name is per user. The directory is on external storage when it is mounted and under
     * the app's internal files otherwise. Every call creates the directory and deletes its other
     * files, so even a read through getRoomCover removes other users' covers.
     */
    public static File getRoomCoverFile(Context context) {
        String fileName = String.format("room_cover_%1$s",
                LoginInfo.getUserId());
        File avatarDir;
        if (FileUtils.isExternalStorageMounted()) {
            avatarDir = new File(FileUtils.getAppDir(), "covers");
        } else {
            avatarDir = new File(context.getFilesDir(), "covers");
        }
        avatarDir.mkdirs();
        // remove every other cover file in the directory
        File[] otherList = avatarDir.listFiles(new ExcludeNameFilter(fileName));
        if (otherList != null && otherList.length > 0) {
            for (File o : otherList) {
                o.delete();
            }
        }
        return new File(avatarDir, fileName);
    }

    /**
     * Returns null when no cover file exists or when decoding throws; the exception is logged.
     */
    public static Bitmap getRoomCover(Context context) {
        Bitmap cover = null;
        File coverFile = getRoomCoverFile(context);
        if (coverFile.exists()) {
            try {
                cover = BitmapFactory.decodeFile(coverFile.getAbsolutePath());
            } catch (Exception e) {
                Logger.logException(RoomHelper.class, "getRoomCover", e);
            }
        }
        return cover;
    }

    /**
     * The pattern is compiled on each call, and matches() requires the whole string to fit one of
     * the two alternatives.
     */
    private static boolean isPhoneNumber(String mobiles) {
        if (mobiles == null) {
            return false;
        }
        Pattern p = Pattern
                .compile("(^m[1][3,4,5,7,8]\\d{9}$)|(^(\\d{3,4}-)?\\d{7,8})");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * The dismiss listener runs however the dialog closes, including a back press, not only after
     * the confirm button.
     */
    public static void showRenameDialog(Context context) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitleText(R.string.main_title);
        dialog.setMessage(R.string.rename_notice);
        dialog.setConfirmButton(R.string.rename_anchor,
                new ConfirmDialogCancelClickListener(dialog));
        dialog.setOnDismissListener(new RegisterAnchorOnDismissListener(context));
        dialog.show();
    }
    
    public static void showCertificationDialog(Context context) {
        RoomHelper.createCertificationDialog(context, false).show();
    }

    /**
     * As with the rename dialog, the logout listener runs on any dismissal and receives showLogin.
     */
    private static final Dialog createCertificationDialog(Context context,
            boolean showLogin) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitleText(R.string.main_title);
        dialog.setMessage(R.string.identify_fail_notice);
        dialog.setConfirmButton(
                R.string.identify_anchor, new MessageDialogDismissClickListener(dialog));
        dialog.setOnDismissListener(new LogoutOnDismissListener(showLogin, context));
        return dialog;
    }

    public static void showConfirmDialog(BaseFragmentActivity activity) {
        // The tracking event is recorded before the dialog appears, even if the user then cancels.
        TrackerEvents.trackQuitPersonal();
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitleText(R.string.logout_confirm_message);
        dialog.setConfirmButton(R.string.logout_confirm_button,
                new LogoutDialogClickListener(dialog, activity));
        dialog.setCancelButton(R.string.dialog_cancel,
                new DialogDismissClickListener(dialog));
        dialog.show();
    }
    
    public static void saveLastAnchorLevel(int level) {
        PreferenceStore.getInstance().putInt(LAST_ANCHOR_LEVEL_KEY, level);
    }

    /**
     * Returns -1 when nothing has been saved; checkAnchorLevelChange treats -1 as no earlier
     * level.
     */
    public static int getLastAnchorLevel() {
        return PreferenceStore.getInstance().getInt(LAST_ANCHOR_LEVEL_KEY, -1);
    }

    public static void fetchUserInfo(Context context, ResultCallback callback) {
        ServerApi.fetchVerifyInfo(context,
                new AnchorStatusResponseHandler(callback));
    }

    /**
     * For type 1, a changed known level is saved first. For example, last 2 and index 3 saves 3,
     * then index 3 (neither 0 nor 4) shows the prompt. For type 0, any known index shows the
     * prompt and is saved. Whether a prompt actually appears also depends on the per-user record
     * in createAnchorTypeDialog.
     */
    public static void checkAnchorLevelChange(Context context, boolean showLogin) {
        int lastLevel = RoomHelper.getLastAnchorLevel();
        int type = AnchorSession.getInstance().getAnchorType();
        int index = AnchorSession.getInstance().getSelectedIndex();
        if (type == 1 && lastLevel != -1 && index != -1 && index != lastLevel) {
            RoomHelper.saveLastAnchorLevel(index);
        }
        if (type == 0 && index != -1) {
            RoomHelper.showAnchorDialog(context, false, type, index,
                    AnchorSession.getInstance().isLoginFlag(), null);
            RoomHelper.saveLastAnchorLevel(index);
        } else if (type == 1 && index != 0 && index != 4) {
            RoomHelper.showAnchorDialog(context, false, type, index, AnchorSession
                    .getInstance().isLoginFlag(), null);
        }
    }

    /**
     * The index and level arguments are not read; the session's type and selected index are used
     * with force set, which bypasses the per-user shown record.
     */
    public static void showAnchorDialogForced(Context context, int index, int level) {
        RoomHelper.showAnchorDialog(context, true, AnchorSession.getInstance()
                .getAnchorType(), AnchorSession.getInstance().getSelectedIndex(),
                AnchorSession.getInstance().isLoginFlag(), null);
    }

    private static void showAnchorDialog(Context context, boolean force, int type,
            int index, boolean showLogin, DialogInterface.OnDismissListener l) {
        // Nothing is shown without a logged-in user id, because the per-user preference key needs
        // it.
        if (!TextUtils.isEmpty(LoginInfo.getUserId())) {
            Dialog dialog = null;
            if (type == 2) {
                dialog = RoomHelper.createCertificationDialog(context, true);
            } else if (type != Integer.MIN_VALUE) {
                dialog = RoomHelper.createAnchorTypeDialog(context, force, index,
                        showLogin, l);
            }
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    public static void setCertificationFailShown(
            boolean certificationFailAlertShown) {
        PreferenceStore.getInstance().putBoolean(LOGIN_FAIL_ALERT_SHOWN_KEY,
                certificationFailAlertShown);
    }

    /**
     * Maps the tapped share item to a channel and a followQQZone flag. If the provider is
     * unavailable, complete runs at once; otherwise the share text is fetched and
     * RoomLoginResponseHandler gets everything it needs, including complete.
     */
    public static void updateRoomNameFlow(Activity activity,
            ShareManager shareManager, int itemId, String name, Runnable complete) {
        int shareChannel = -1;
        boolean followQQZone;
        switch (itemId) {
            case R.id.main_share_weibo:
                shareChannel = 3;
                followQQZone = false;
                break;
            case R.id.main_share_wechat_message:
                followQQZone = true;
                shareChannel = 0;
                break;
            case R.id.main_share_wechat:
                followQQZone = false;
                shareChannel = 0;
                break;
            // For other items the channel stays -1 and is passed unchanged to the availability
            // check.
            default:
                followQQZone = false;
                break;
        }
        if (!shareManager.isProviderAvailable(activity, shareChannel, true)) {
            complete.run();
            return;
        }
        LoginAnchorRoom title = AnchorSession.getInstance().getAnchor().getFirstRoom();
        String roomNameField;
        // A null name field means the share carries no room-name line; otherwise the name is
        // placed into the share_editor_room_name_prefix format.
        if (TextUtils.isEmpty(name)) {
            roomNameField = null;
        } else {
            roomNameField = String.format(activity.getString(R.string.share_editor_room_name_prefix), name);
        }
        ServerApi.fetchShareText(
                String.valueOf(title.getRoomId()),
                new RoomLoginResponseHandler(activity, shareManager, shareChannel,
                        followQQZone, title, roomNameField, complete));
    }

    /**
     * The watermark is drawn on a mutable copy, so the frame held by PromptDialogHelper stays
     * unmarked. If the copy fails, the original frame is shared without a logo. With no frame,
     * null is passed on.
     */
    static void shareRoom(Activity activity, ShareManager shareManager,
            int shareChannel, boolean followQQZone, LoginAnchorRoom room,
            String text, String extraText) {
        Bitmap frame = PromptDialogHelper.getInstance().getBitmap();
        Bitmap copy;
        if (frame != null) {
            copy = frame.copy(frame.getConfig(), true);
            if (copy != null) {
                drawLogo(activity, copy);
                frame = copy;
            }
        } else {
            copy = null;
        }
        shareManager.shareToPlatform(activity, shareChannel, room.getRoomId(), frame,
                room.getLiveCoverUrl(), text, extraText, followQQZone);
        // The copy is recycled as soon as shareToPlatform returns, so that call must be finished
        // with the bitmap by then.
        if (copy != null && !copy.isRecycled()) {
            copy.recycle();
        }
    }

    /**
     * The white logo is used when the session's login flag is set. The bitmap must be mutable,
     * because a Canvas cannot wrap an immutable bitmap.
     */
    public static void drawLogo(Context context, Bitmap bitmap) {
        Drawable logo;
        if (AnchorSession.getInstance().isLoginFlag()) {
            logo = context.getResources().getDrawable(R.drawable.logo_watermark_white);
        } else {
            logo = context.getResources().getDrawable(R.drawable.logo_watermark);
        }
        // Example: a 640-pixel-wide bitmap gets margin 22, so a logo with an intrinsic size of
        // 200x80 is drawn at bounds (22,22)-(122,62).
        int margin = 11;
        if (bitmap.getWidth() > 320) {
            margin = 22;
        }
        // the logo is drawn at half its intrinsic size
        logo.setBounds(margin, margin, logo.getIntrinsicWidth() / 2 + margin,
                logo.getIntrinsicHeight() / 2 + margin);
        logo.draw(new Canvas(bitmap));
    }

    /**
     * Each index first reads the per-user record of the last index prompted. A dialog is created
     * only when force is set or that record differs, and the record is updated before returning,
     * so each prompt appears once per user until the index changes. Indexes outside 0 to 5 give
     * null.
     */
    private static final Dialog createAnchorTypeDialog(Context context,
            boolean force, int index, boolean isLogin,
            DialogInterface.OnDismissListener l) {
        Dialog dialog = null;
        String userId = LoginInfo.getUserId();
        int selectedIndex = -1;

        switch (index) {
            case 0:
                selectedIndex = LivePreferences.getInstance().getInt(
                        DIALOG_ANCHOR_TYPE_KEY + userId, -1);
                if (force || selectedIndex != index) {
                    dialog = PromptDialog.create(context, PromptDialog.CREATE_TYPE_SET);
                    LivePreferences.getInstance().putInt(
                            DIALOG_ANCHOR_TYPE_KEY + userId, index);
                }
                break;
            case 1:
            case 2:
            case 3:
            case 5:
                selectedIndex = LivePreferences.getInstance().getInt(
                        DIALOG_ANCHOR_TYPE_KEY + userId, -1);
                if (force || selectedIndex != index) {
                    dialog = PromptDialog.create(context, PromptDialog.CREATE_TYPE_ATENCTION);
                    LivePreferences.getInstance().putInt(
                            DIALOG_ANCHOR_TYPE_KEY + userId, index);
                }
                break;
            case 4:
                selectedIndex = LivePreferences.getInstance().getInt(
                        DIALOG_ANCHOR_TYPE_KEY + userId, -1);
                if (force || selectedIndex != index) {
                    dialog = PromptDialog.create(context, PromptDialog.CREATE_TYPE_SET_SUCCESS);
                    LivePreferences.getInstance().putInt(
                            DIALOG_ANCHOR_TYPE_KEY + userId, index);
                }
                break;
            default:
                break;
        }

        // The dismiss listener is attached only when a dialog exists; a null listener is passed
        // through.
        if (dialog != null) {
            dialog.setOnDismissListener(l);
        }
        return dialog;
    }

    /**
     * Only runs for a logged-in user. GPS's last known fix is tried before the network provider.
     * If neither has a fix, or the lookup throws (for example without location permission), 0 and
     * 0 are still uploaded.
     */
    public static void updateLocation(Context context) {
        if (LoginInfo.isLogin()) {
            double longitude = 0;
            double latitude = 0;
            try {
                LocationManager locationManager = (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);
                Location location = locationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    location = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (location != null) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                }
            } catch (Exception e) {
                Logger.logException(RoomHelper.class, UPDATE_LOCATION, e);
            }
            ServerApi.uploadLocation(longitude, latitude);
        }
    }

    /**
     * An empty result after trimming gives "". Otherwise the name is shortened from the end until
     * name plus suffix fits in 20. Example: a name measuring 18 with a suffix measuring 6 gives
     * overflow 4, so the name is cut to at most 14 before the suffix is added.
     */
    public static String formatRoomName(Context context, String name) {
        String filtered = trimIdeographicSpace(name);
        String roomName;
        if (TextUtils.isEmpty(filtered)) {
            roomName = "";
        } else {
            String nameSuffix = context
                    .getString(R.string.personal_title_suffix);
            int nameSuffixLen = StringUtils.getGbkLength(nameSuffix);
            int nameLen = StringUtils.getGbkLength(filtered);
            int overflow = nameSuffixLen + nameLen - 20;
            if (overflow > 0) {
                // Characters are dropped one at a time and the length is measured again after each
                // drop.
                while (StringUtils.getGbkLength(filtered) > nameLen - overflow) {
                    filtered = filtered.substring(0, filtered.length() - 1);
                }
                roomName = filtered + nameSuffix;
            } else {
                roomName = filtered + nameSuffix;
            }
        }
        return roomName;
    }

    /**
     * The user name kept for a web (third-party) login is the user id the page returned;
     * getRoomName cuts it at '@' and masks phone numbers.
     */
    public static String getDisplayName(Context context, String userId) {
        return userId;
    }

    /**
     * A stored room name wins. Without one, the login user name is cut before its first '@' (only
     * when '@' is not the first character), phone-masked, and given the suffix. A user who is not
     * logged in gets the default_halfway_title string.
     */
    public static String getRoomName(Context context) {
        String roomName;
        if (LoginInfo.isLogin()) {
            roomName = PreferenceStore.getInstance().getString(
                    ROOM_NAME_KEY, null);
            if (TextUtils.isEmpty(roomName)) {
                String name = LoginInfo.getUserName();
                int idx = name.indexOf('@');
                name = idx > 0 ? name.substring(0, idx) : name;

                name = maskPhoneNumber(name);

                String nameSuffix = context
                        .getString(R.string.personal_title_suffix);

                int nameSuffixLen = StringUtils.getGbkLength(nameSuffix);
                int nameLen = StringUtils.getGbkLength(name);
                // Example: a name measuring 18 with a suffix measuring 6 gives overflow 4. The
                // loop cuts the name to at most 18-4-3 = 11, and "..." plus the suffix brings the
                // total to at most 20.
                int overflow = nameLen + nameSuffixLen - 20;
                if (overflow > 0) {
                    while (StringUtils.getGbkLength(name) > nameLen - overflow - "...".length()) {
                        name = name.substring(0, name.length() - 1);
                    }
                    roomName = name + "..." + nameSuffix;
                } else {
                    roomName = name + nameSuffix;
                }
            }
        } else {
            roomName = context.getString(R.string.default_halfway_title);
        }
        return roomName;
    }

    /**
     * Orientation 1 tests the screen width and 2 tests the height against 720; any other value
     * returns false.
     */
    private static boolean isHighResolution() {
        return (ScreenUtils.orientation == 1 && ScreenUtils.screenWidth >= 720)
                || (ScreenUtils.orientation == 2 && ScreenUtils.screenHeight >= 720);
    }

    /**
     * A null or recycled source is returned as is. The target is 320x240, or 640x480 on high
     * resolution. With force set, the source is recycled when a new bitmap is returned, so the
     * caller must use only the result.
     */
    public static Bitmap scaleCoverBitmap(Context context, Bitmap src,
            boolean force) {
        if (src == null || src.isRecycled()) {
            return src;
        }

        int coverWidth = 320;
        int coverHeight = 240;

        if (RoomHelper.isHighResolution()) {
            coverWidth = 640;
            coverHeight = 480;
        }

        Bitmap scaled = BitmapUtils.scale(src, coverWidth, coverHeight);
        if (force && src != scaled) {
            src.recycle();
        }
        return scaled;
    }

    /**
     * Rotates by 90 degrees when the image is wider than tall while the display is taller than
     * wide. The input is recycled only when rotation yields a bitmap; otherwise the input itself
     * is returned, so callers must use the returned bitmap.
     */
    private static Bitmap rotateBitmapIfLandscape(Context context,
            Bitmap bitmap) {
        Bitmap scaled;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (width > height && dm.widthPixels < dm.heightPixels) {
            scaled = BitmapUtils.rotate(bitmap, 90);
            if (scaled != null) {
                bitmap.recycle();
            }
        } else {
            scaled = null;
        }
        return scaled != null ? scaled : bitmap;
    }

    /**
     * Returns null when the anchor or its first room is null.
     */
    public static String getFirstRoomName(LoginAnchor anchor) {
        if (anchor != null) {
            LoginAnchorRoom liveRoom = anchor.getFirstRoom();
            if (liveRoom != null) {
                return liveRoom.getName();
            }
        }
        return null;
    }

    /**
     * Turns camera bytes into the saved cover: decode, rotate to portrait when needed, crop the
     * region shown on screen, scale, and save to getRoomCoverFile. The result is a one-element
     * array whose entry is null on any failure, including a save that fails.
     */
    public static Bitmap[] compressCoverBitmap(Context context, byte[] ins,
            boolean forRotation) {
        Bitmap cropped = null;
        Bitmap coverBitmap = null;
        Bitmap scaled = null;
        Bitmap[] rv = new Bitmap[1];
        Bitmap src, rotated;
        try {
            Resources res = context.getResources();
            // Undecodable bytes give null here, which makes rotateBitmapIfLandscape throw, and the
            // catch then returns a null entry.
            src = BitmapFactory.decodeByteArray(ins, 0, ins.length);
            rotated = rotateBitmapIfLandscape(context, src);
            int width = rotated.getWidth();
            int height = rotated.getHeight();
            int screenWidth = res.getDisplayMetrics().widthPixels;
            // Example: a 1080-pixel-wide image on a 720-pixel screen gives scale 1.5. A top of 100
            // maps to 150 pixels, and a bottom of 600 gives available height 120, left
            // (int)(120*1.5)/2 = 90, crop width 900 and crop height 675 (4:3).
            float scale = width * 1.0f / screenWidth;
            int topHeight = res.getDimensionPixelSize(R.dimen.cover_region_top);
            int bottomHeight = res.getDimensionPixelSize(R.dimen.cover_region_bottom);
            int availableHeight = screenWidth - bottomHeight;
            int rh = availableHeight >= 0 ? availableHeight : 0;
            int top = (int) ((topHeight) * scale);
            int left = (int) (rh * scale) / 2;
            int widthRect = (int) (bottomHeight * scale);
            int heightRect = widthRect * 3 / 4;
            // The forRotation crop starts at top from the image's top edge. The other crop is
            // taken the same distance up from the bottom and then flipped vertically.
            if (forRotation) {
                // A crop rectangle outside the image makes createBitmap throw, which ends in the
                // catch with a null entry.
                coverBitmap = Bitmap.createBitmap(rotated, left, top, widthRect,
                        heightRect);
                rotated.recycle();
            } else {
                cropped = Bitmap.createBitmap(rotated, left, height - top - heightRect,
                        widthRect, heightRect);
                rotated.recycle();

                // rotating by 180 and mirroring horizontally flips the crop vertically
                Matrix matrix = new Matrix();
                matrix.postRotate(180);
                matrix.postScale(-1, 1);
                coverBitmap = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(),
                        cropped.getHeight(), matrix, false);
                cropped.recycle();
                cropped = null;
            }

            // force is true, so coverBitmap is recycled whenever scaling returns a new bitmap.
            scaled = scaleCoverBitmap(context, coverBitmap, true);

            // Saving at quality 100 also runs getRoomCoverFile's clean-up of other users' cover
            // files.
            if (!FileUtils
                    .saveBitmap(scaled, getRoomCoverFile(context), 100)) {
                scaled.recycle();
                scaled = null;
            }
        } catch (Exception e) {
            Logger.logException(RoomHelper.class, "getCompressCoverBitmap", e);
            // release the bitmap of the step that failed
            if (scaled != null) {
                scaled.recycle();
            } else if (coverBitmap != null) {
                coverBitmap.recycle();
            } else if (cropped != null) {
                cropped.recycle();
            }
            scaled = null;
        }
        rv[0] = scaled;
        return rv;
    }

}
