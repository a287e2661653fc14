/*
 * Drives the whole update flow and keeps its per-flow state, while everything shared lives in the
 * UpdateManager fields. After attach supplies an Activity context, requestCheck arms a single
 * check, and checkUpdate then runs UpdateCheckTask. Its result comes back through the
 * UpdateCallback methods and opens a normal or a forced UpdateDialog. Confirming that dialog calls
 * startDownload, which either reuses a verified file already on disk or enqueues a DownloadManager
 * request, and the DownloadCompleteReceiver registered by register finishes the install.
 * unregister saves the pending download id so that a later start can find the running download
 * again.
 */
package com.netease.live.android.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.utils.DeviceInfo;
import com.netease.live.android.utils.FileUtils;
import com.netease.live.android.utils.Logger;
import com.netease.live.android.utils.NetworkUtils;

import java.io.File;

public class DownloadUpdater implements UpdateCallback, UpdateLifecycle, DialogListener {

    /**
     * The shared state holder: context, download manager, receiver and download id all live there.
     */
    final UpdateManager manager;
    private String apkUrl;
    private VersionParser parser;
    private VersionInfo latestInfo;
    /**
     * An optional outside listener; onNoUpdate and onUpdateAvailable are forwarded to it only when
     * it is non-null.
     */
    private UpdateCallback callback;

    public DownloadUpdater(UpdateManager manager) {
        this.manager = manager;
    }

    /**
     * Stores the id in the "download_id" preferences with a blocking commit, so it is on disk
     * before the receiver is unregistered.
     */
    private void saveDownloadId(long downloadId) {
        SharedPreferences prefs = manager.context.getSharedPreferences(
                "download_id", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("id", downloadId);
        editor.commit();
    }

    private void checkLatest(boolean allowForce) {
        // Without a network the check is skipped silently and no callback fires.
        if (NetworkUtils.isNetworkAvailable(manager.context)) {
            new UpdateCheckTask(manager.context, parser, this, allowForce)
                    .execute(apkUrl);
        }
    }

    /**
     * Builds the file name for the package in Downloads. If a dot appears in the URL's last five
     * characters, the text after the final separator is used, up to any query, so ".../live.apk"
     * becomes "live.apk". Otherwise the name is "_temp@" followed by the URL's hash code.
     */
    private String fileNameFor(String url) {
        String resultName = "_temp@" + url.hashCode();
        if (url.substring(url.length() - 5, url.length()).contains(".")) {
            int idx = url.lastIndexOf("?");
            idx = idx == -1 ? url.length() : idx;
            resultName = url.substring(url.lastIndexOf(File.separator) + 1, idx);
        }
        Logger.logInfo(UpdateManager.tag, "extract name " + resultName);
        return resultName;
    }

    private void showUpdateDialog(VersionInfo info) {
        UpdateDialog dialog = new UpdateDialog();
        dialog.setListener(this);
        // The context must be an Activity, and no dialog is shown for one that is finishing.
        if (!((Activity) manager.context).isFinishing()) {
            dialog.show(manager.context, info);
        }
    }

    private void showForceUpdateDialog(VersionInfo info) {
        manager.forceDialog = new UpdateDialog(true);
        manager.forceDialog.setListener(this);
        if (!((Activity) manager.context).isFinishing()) {
            manager.forceDialog.show(manager.context, info);
        }
    }

    /**
     * Returns true only while the tracked download is in the running state, so startDownload does
     * not enqueue a second copy. It also fetches the DownloadManager service that the enqueue and
     * the receiver rely on.
     */
    private boolean isDownloadSuccessful() {
        boolean res = false;
        // After a restart the in-memory id is unset, so the id saved by unregister is loaded
        // instead.
        if (manager.downloadId == Long.MIN_VALUE) {
            manager.downloadId = loadDownloadId();
        }
        if (manager.context != null) {
            manager.downloadManager = (DownloadManager) manager.context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(manager.downloadId);
            Cursor c = manager.downloadManager.query(query);
            if (c.moveToNext()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = c.getInt(columnIndex);
                if (DownloadManager.STATUS_RUNNING == status) {
                    res = true;
                }
            }
            c.close();
        }
        return res;
    }

    /**
     * Long.MIN_VALUE means that no download id was ever saved.
     */
    private long loadDownloadId() {
        SharedPreferences prefs = manager.context.getSharedPreferences(
                "download_id", 0);
        return prefs.getLong("id", Long.MIN_VALUE);
    }

    @Override
    public void onNoUpdate() {
        if (callback != null) {
            callback.onNoUpdate();
        }
    }

    @Override
    public void attach(Context context) {
        manager.context = context;
    }

    public void setParser(VersionParser parser) {
        this.parser = parser;
    }

    @Override
    public void checkUpdate(VersionParser parser, boolean allowForce) {
        DeviceInfo.getPackageName(manager.context);
        // Proceeds only once per requestCheck: the pending flag is consumed here, and a call
        // without it returns at once.
        if(manager.checkPending){
            manager.checkPending = false;
        }
        else{
            return;
        }
        setApkUrl("http://www.liveapp.example/special/applive-android/");
        setParser(parser);
        checkLatest(allowForce);
    }

    @Override
    public void onUpdateAvailable(VersionInfo info) {
        if (callback != null) {
            callback.onUpdateAvailable(info);
        }
        // Stored before the dialog opens, because onConfirm downloads whatever getLatestInfo
        // returns.
        this.latestInfo = info;
        showUpdateDialog(info);
    }

    @Override
    public void onForceUpdate(VersionInfo versionInfo) {
        // A forced offer skips the outside callback and goes straight to the non-cancelable
        // dialog.
        this.latestInfo = versionInfo;
        showForceUpdateDialog(versionInfo);
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    @Override
    public void register() {
        // The flag keeps the receiver from being registered twice.
        if (!manager.receiverRegistered) {
            manager.receiverRegistered = true;
            IntentFilter filter = new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE);

            manager.context.registerReceiver(manager.receiver, filter);
        }
    }

    @Override
    public void unregister() {
        if (manager.receiverRegistered) {
            manager.receiverRegistered = false;
            try {
                // Saved so that a download still running when the screen goes away can be found
                // again by isDownloadSuccessful.
                if (manager.downloadId != Long.MIN_VALUE) {
                    saveDownloadId(manager.downloadId);
                }
                manager.context.unregisterReceiver(manager.receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null info does nothing. Storage is checked first, and a running download stops here. An
     * existing file with the right MD5 is installed directly, while a mismatched one is deleted
     * before a fresh request is enqueued.
     */
    public void startDownload(VersionInfo info) {
        if (info != null) {
            Logger.logInfo(UpdateManager.tag, "download start");
            String fileName = fileNameFor(info.downloadUrl);
            String storagePath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            if (!manager.ensureDirectory(storagePath)) {
                Toast.makeText(manager.context, R.string.update_cant_access_storage, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!FileUtils.isExternalStorageMounted()) {
                Toast.makeText(manager.context, R.string.update_cant_access_storage, Toast.LENGTH_SHORT).show();
                return;
            }
            // Must run before the enqueue below, because this call is what sets
            // manager.downloadManager.
            if (this.isDownloadSuccessful()) {
                return;
            }
            if (!storagePath.endsWith(File.separator)) {
                storagePath += File.separator;
            }
            storagePath += fileName;
            File file = new File(storagePath);
            if (file.exists()) {
                if (manager.verifyMd5(info, file)) {
                    manager.installApk(file);
                    return;
                } else {
                    // Deleted so that the new download can reuse the same file name.
                    file.delete();
                }
            }
            Request req = new Request(Uri.parse(info.downloadUrl));
            req.setTitle(info.versionName);
            req.setDescription(info.feature);
            req.setVisibleInDownloadsUi(true);
            req.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);
            req.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS, fileName);
            // The returned id is what DownloadCompleteReceiver compares incoming broadcasts
            // against.
            manager.downloadId = manager.downloadManager.enqueue(req);
        }
    }

    @Override
    public void onConfirm() {
        Logger.logInfo(UpdateManager.tag, "click on OK");
        startDownload(this.getLatestInfo());
    }

    @Override
    public void onCancel() {

    }

    /**
     * Arms the next checkUpdate. The flag is static on UpdateManager, so every user of the
     * singleton shares it.
     */
    public void requestCheck() {
        manager.checkPending = true;
    }

    public VersionInfo getLatestInfo() {
        return latestInfo;
    }
}
