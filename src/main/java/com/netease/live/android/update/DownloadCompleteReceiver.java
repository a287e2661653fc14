/*
 * Reacts to the system's download-complete broadcast for the update package. It ignores broadcasts
 * for any download other than the one whose id UpdateManager stored when it enqueued the request.
 * For that download it reads the status and the local file, checks the file's MD5 against the
 * latest version info, and hands a matching file to the installer. After handling its own download
 * it clears the stored id, so a repeated broadcast is ignored.
 */
package com.netease.live.android.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.netease.live.android.R;

import java.io.File;

class DownloadCompleteReceiver extends BroadcastReceiver {

    final UpdateManager manager;

    DownloadCompleteReceiver(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // A null download manager means no download was started through the updater in this
            // process, so there is nothing to match.
            if (manager.downloadManager != null) {
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                // Downloads from other apps share this broadcast, so anything but the tracked id
                // is dropped here.
                if (downloadId != manager.downloadId) {
                    return;
                }
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(manager.downloadId);
                Cursor c = manager.downloadManager.query(query);
                if (c.moveToNext()) {
                    int columnIndex = c
                            .getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = c.getInt(columnIndex);
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        String uriString = c
                                .getString(c
                                        .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        File file = new File(Uri.parse(uriString).getPath());
                        if (file.exists()) {
                            // checked as startDownload checks a file already present
                            if (manager.verifyMd5(UpdateManager.getInstance().getLatestInfo(), file)) {
                                manager.installApk(file);
                            } else {
                                Toast.makeText(context, R.string.update_download_failed,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context,
                                    R.string.update_file_not_exist,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, R.string.update_download_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // Reset for every matched broadcast, whatever the outcome, so isDownloadSuccessful
                // and later broadcasts no longer see this download.
                manager.downloadId = Long.MIN_VALUE;
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
