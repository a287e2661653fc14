/*
 * Holds the state shared by the update classes, plus a few helpers. A single lazily made instance
 * owns one DownloadUpdater, and getInstance hands out that updater rather than the manager itself.
 * The updater, the dialog listeners and DownloadCompleteReceiver then read and write the
 * package-private fields here. verifyMd5 and installApk are used both for a file already on disk
 * and after a download completes.
 */
package com.netease.live.android.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.netease.mobidroid.DATracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UpdateManager {

    private static UpdateManager instance;
    private static DownloadUpdater updater;
    final static String tag = UpdateManager.class.getSimpleName();

    private UpdateManager(){
    }

    /**
     * Turns each byte into two uppercase hex digits, high nibble first, so 0x3C becomes "3C" and a
     * 16-byte MD5 gives 32 characters.
     */
    private String toHex(byte[] data) {
        char[] DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] out = new char[data.length * 2];

        for (int i = 0, j = 0; i < data.length; i++) {
            out[j++] = DIGITS[(0xF0 & data[i]) >>> 4];
            out[j++] = DIGITS[0x0F & data[i]];
        }
        return new String(out);
    }

    /**
     * Opens the package installer for the file through a view intent; the new-task flag allows
     * starting it from whatever context was attached. The file is only marked for deletion when
     * the VM exits.
     */
    void installApk(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
        file.deleteOnExit();
    }

    /**
     * Creates the manager and its updater on first use, and later calls return the same updater.
     */
    public static DownloadUpdater getInstance(){
        if(instance == null){
            instance = new UpdateManager();
        }
        return instance.getUpdater();
    }

    private DownloadUpdater getUpdater(){
        if(updater == null){
            updater = new DownloadUpdater(this);
        }
        return updater;
    }

    /**
     * Streams the file through an MD5 digest and compares the hex result with info.md5, ignoring
     * case. Any algorithm or read error is tracked and yields false.
     */
    public boolean verifyMd5(VersionInfo info, File file) {
        boolean res = false;
        MessageDigest localDigest = null;
        DigestInputStream in = null;
        try {
            localDigest = MessageDigest.getInstance("MD5");
            in = new DigestInputStream(new FileInputStream(file), localDigest);
            byte[] buffer = new byte[1024];
            while (in.read(buffer) > 0) ;
            localDigest = in.getMessageDigest();
            byte[] resultByteArray = localDigest.digest();
            String result = toHex(resultByteArray);
            if (info.md5.toLowerCase().equals(result.toLowerCase())) {
                res = true;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } catch (IOException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } finally {
            try {
                if (in != null)
                	in.close();
            } catch (IOException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            }
        }
        return res;
    }


    /**
     * An existing path is accepted as it is. Otherwise the directory is created and accepted only
     * if it then exists and is writable.
     */
    public boolean ensureDirectory(String path) {
        boolean res = true;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
            res = dir.exists() && dir.canWrite();
        }
        return res;
    }

    Context context;
    DownloadManager downloadManager;
    UpdateDialog forceDialog;
    boolean receiverRegistered = false;
    /**
     * Long.MIN_VALUE marks that no download is being tracked.
     */
    long downloadId = Long.MIN_VALUE;
    final DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(this);


    /**
     * Set by requestCheck and consumed by checkUpdate, so one request allows exactly one check.
     */
    static boolean checkPending = false;
}
