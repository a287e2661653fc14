/*
 * Sets up app-wide services when the process starts, and offers exit and logout for the whole app.
 * onCreate brings up crash reporting, preferences, login data and HTTP clients in that order, then
 * calls checkDbVersion. That method starts a thread running DbInitRunnable. On a first install or
 * a newer version code, the thread calls initDatabases to copy the bundled database files, then
 * posts VersionSaveRunnable back through the handler to record the version. Activities register
 * through addActivity so exitApp and logout can finish them, and logout also clears room and login
 * state and opens the login screen.
 */
package com.netease.live.android.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.netease.live.android.R;
import com.netease.live.android.activity.LoginActivity;
import com.netease.live.android.entity.LoginAnchor;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.helper.PromptDialogHelper;
import com.netease.live.android.helper.RoomHelper;
import com.netease.live.android.http.HttpUtils;
import com.netease.live.android.lib.org.acra.sender.CrashReportSender;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.settings.PreferenceStore;
import com.netease.live.android.share.ShareManager;
import com.netease.live.android.update.UpdateManager;
import com.netease.live.android.utils.DeviceInfo;
import com.netease.live.android.utils.FileUtils;
import com.netease.live.android.utils.LivePreferences;
import com.netease.live.android.utils.UrsCredentials;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

/**
 * ACRA reads this at init. On a crash it shows the app_crash_tips toast and collects only the
 * listed fields, which the sender installed in onCreate then delivers.
 */
@ReportsCrashes(resToastText = R.string.app_crash_tips, customReportContent = {
        ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.PACKAGE_NAME, ReportField.FILE_PATH,
        ReportField.PHONE_MODEL, ReportField.BRAND, ReportField.ANDROID_VERSION, ReportField.BUILD,
        ReportField.TOTAL_MEM_SIZE, ReportField.AVAILABLE_MEM_SIZE, ReportField.CUSTOM_DATA,
        ReportField.DISPLAY, ReportField.USER_APP_START_DATE, ReportField.USER_CRASH_DATE,
        ReportField.STACK_TRACE, ReportField.LOGCAT }, mode = ReportingInteractionMode.TOAST)
public class LiveApplication extends Application {

    // The application object is built on the main thread, so this handler is bound to the main
    // looper and the version save posted from the database thread runs there.
    private final Handler handler = new Handler();

    // Only addActivity adds entries, and removeActivity takes a destroyed one out. Both finish
    // methods drain the whole list, so after either call nothing stays registered, not even the
    // target.
    private final LinkedList<Activity> activities = new LinkedList<Activity>();

    // Built in initImageLoader and given to the loader as its default display options.
    private DisplayImageOptions imageOptions;


    /**
     * 加载DB
     *
     * @param currVersion
     */
    void initDatabases(int currVersion) {
        // Runs on the thread started by checkDbVersion, on a first install or a higher version
        // code. copyDatabase replaces database files an earlier version left.
        copyDatabase("location.db",
                R.raw.location);
        copyDatabase("location_zh_hant.db", R.raw.location_zh_hant);
        // The version is saved only after both copies return. If either copy throws, the thread
        // ends before this post, the stored version stays old, and the next launch copies again.
        handler.post(new VersionSaveRunnable(this, currVersion));
    }

    /**
     * app版本升级或首次安装，将文件中的数据拷贝到数据库中
     *
     * @param dbName
     * @param dataRes
     */
    private void copyDatabase(String dbName, int dataRes) {
        // Stays null when an old file cannot be removed, so the finally block has nothing to close.
        InputStream dataStream = null;
        try {
            File dbFile = getDatabasePath(dbName);
            // An existing file is deleted first. If deleteDatabase returns false, the copy is
            // skipped and the old file is left in place.
            if (!dbFile.exists() || deleteDatabase(dbName)) {
                // The databases folder may not exist yet on a fresh install, and writing the file
                // would fail without it.
                File parentFolder = new File(dbFile.getParent());
                parentFolder.mkdirs();
                dataStream = getResources().openRawResource(dataRes);
                FileUtils.writeStreamToFile(dataStream, dbFile);
            }
        } finally {
            if (dataStream != null) {
                try {
                    // A failed close is swallowed so that it cannot hide an exception thrown by
                    // the copy itself.
                    dataStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 结束所有activity
     */
    private void finishAllActivities() {
        // poll takes entries from the head, so activities are finished in the order they were
        // added; ones already finishing are only dropped from the list.
        while (!activities.isEmpty()) {
            Activity activity = activities.poll();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束除当前所有activity
     *
     * @param target
     */
    private void finishOtherActivities(Activity target) {
        while (!activities.isEmpty()) {
            Activity activity = activities.poll();
            if (activity != null && activity != target && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 清除应用状态
     */
    private void clearAppState() {
        //清除房间创建相关数据
        PromptDialogHelper.getInstance().recycleBitmap();
        // Resets the room-creation prompt: the bitmap is recycled first, then its path is cleared,
        // then the name flag and cached cover are reset.
        PromptDialogHelper.getInstance().setPath(null);
        RoomHelper.setNameEdited(false);
        RoomHelper.clearCoverCache(this);

        PreferenceStore.reset();
    }

    private void checkDbVersion() {
        // Reads the version saved by VersionSaveRunnable, which defaults to 0, so a first install
        // always counts as changed. For example, stored 0 and current 12 gives true; stored 12 and
        // current 12 gives false; a downgrade to 11 also gives false.
        int versionOld = LivePreferences.getInstance().getInt(
                "versionInitDB", 0);
        int versionCurr = DeviceInfo.getVersionCode(this);
        boolean versionChanged = versionCurr > versionOld;
        // A plain thread keeps the file copying out of onCreate, so image loader setup and the
        // update check go ahead while it runs.
        new Thread(new DbInitRunnable(this, versionChanged, versionCurr)).start();
    }


    /**
     * 退出应用
     */
    public void exitApp() {
        finishAllActivities();
        // finish only requests that each activity close, and exit stops the process at once, so
        // the callbacks that would follow those finish calls do not get to run.
        System.exit(0);
    }

    /**
     * 添加activity到activities队列中
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        // Duplicates are allowed; adding the same activity twice leaves two entries.
        activities.add(activity);
    }

    /**
     * 从activities队列中移除activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        // Removes only the first matching entry, so an activity added twice keeps one entry after
        // this call.
        activities.remove(activity);
    }

    /**
     * 初始化Universal ImageLoader<br>
     * <li>SD卡缓存50M</li>
     *
     * @param context 程序的上下文
     */
    public void initImageLoader(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, so a 2000x1600 image becomes 500x400, and
        // RGB_565 below uses 2 bytes per pixel instead of 4.
        options.inSampleSize = 4;
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).decodingOptions(options)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

        // Loader threads run at priority NORM_PRIORITY - 2 = 3, and LIFO ordering loads the most
        // recently requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new WeakMemoryCache())
                        // 能用弱引用一定要用弱引用
                .threadPoolSize(3)
                        // 线程池内线程的数量
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                        // 50 MiB
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs() // Remove for release app
                .defaultDisplayImageOptions(imageOptions).build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }


    /**
     * 清除登录相关数据
     *
     * @param clearAutoLogin 是否清除自动登录信息
     */
    public void clearLogin(boolean clearAutoLogin) {
        // The token is destroyed only when auto-login should also be forgotten; otherwise it is
        // kept.
        if (clearAutoLogin) {
            LoginInfo.destroyToken();
        }
        // The session gets a fresh empty LoginAnchor, not null, before its cache is cleared.
        AnchorSession.getInstance().setAnchor(new LoginAnchor());
        AnchorSession.getInstance().clearCache();
        LoginInfo.clear(this);
    }

    /**
     * 退出登录
     *
     * @param clearAutoLogin 是否清除自动登录信息
     * @param target         登录界面
     */
    public void logout(boolean clearAutoLogin, Activity target) {
        // Room and login state are cleared before any activity is finished or the login screen is
        // started.
        clearAppState();

        clearLogin(clearAutoLogin);

        // The target, the login screen passed in, is not finished.
        finishOtherActivities(target);
        Intent intent = new Intent(this, LoginActivity.class);
        // Needed because startActivity is called on the application context, not on an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Sent last, after the login screen has been started, for receivers that react to a
        // completed logout.
        sendBroadcast(new Intent(
                "com.netease.live.android.ACTION_LOGOUT_SUCCEEDED"));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Comes first so that a crash during the rest of the setup is still reported.
        ACRA.init(this);

        // Drops ACRA's default senders, so reports go only through CrashReportSender.
        ErrorReporter.getInstance().removeAllReportSenders();
        ErrorReporter.getInstance().setReportSender(
                new CrashReportSender(this));

        // Must precede LoginInfo.init and checkDbVersion, since both read
        // LivePreferences.getInstance.
        LivePreferences.init(getApplicationContext());
        ShareManager.getInstance().initDefault(this);
        //初始化用户信息
        LoginInfo.init(LivePreferences.getInstance());
        // HttpUtils creates its clients here, so a request made through it before this call would
        // hit null clients.
        HttpUtils.init(this);

        UrsCredentials.hasCredentials();
        UrsCredentials.initUrs(this);

        checkDbVersion();

        // 初始化Universal Image Loader
        initImageLoader(getApplicationContext());

        UpdateManager.getInstance().requestCheck();
    }
}
