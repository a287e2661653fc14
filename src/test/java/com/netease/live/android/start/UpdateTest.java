/*
 * Tests the app update flow. A release set on the HTTP side with setRelease (version code, name,
 * pipe-separated numbered features, forced flag, file bytes) is found by the check armed at start
 * and shown in a dialog. Confirming enqueues a DownloadManager request; the test then writes the
 * file itself and broadcasts completion with a status. The app installs only a successful download
 * whose bytes match the release, and toasts otherwise. Skipping a version must stop it being
 * offered again, and a forced update must offer only exit and cannot be cancelled. download must
 * run before complete, because it sets the id that complete broadcasts.
 */
package com.netease.live.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.update.UpdateManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The update check armed at start, its dialog, the download and its completion. */
public class UpdateTest extends StartBase {

    /**
     * The release file served by the HTTP side; a download with other bytes fails the check
     * against the feed's digest.
     */
    private static final byte[] APK = "apk of version 2".getBytes();

    private Dialog updateDialog() {
        // Requiring the OK button rules out other dialogs; up to 8 s, since the check is armed at
        // start.
        until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.updateOKButton) != null, 8000);
        return ShadowDialog.getLatestDialog();
    }

    @Before
    public void freshProcess() {
        // Mounted external storage gives the download a destination to write to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a main screen of an earlier test was never destroyed; in a new process no receiver is registered
        UpdateManager.getInstance().unregister();
    }

    /** The download the app enqueued. */
    private DownloadManager.Request download(DownloadManager downloads) {
        // Exactly one download may have been enqueued; a second confirm or a retry would fail
        // here.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        Cursor c = downloads.query(new DownloadManager.Query());
        assertTrue(c.moveToFirst());
        // Keeps the download id for complete, which broadcasts it.
        id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        return shadowOf(downloads).getRequest(id);
    }

    /**
     * Set by download and read by complete.
     */
    private long id;

    private void complete(DownloadManager.Request request, int status) {
        // The status is set before the broadcast, because the app reads it when the completion
        // arrives.
        shadowOf(request).setStatus(status);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Gives the completion receiver 200 ms to act.
        pass(200);
    }

    @Test
    public void offersNewVersionDownloadsAndInstalls() throws Exception {
        // Features "1.Faster start|2.New filters" are split on the pipe, and the numbering is
        // dropped from each item.
        http().setRelease(2, "2.0", "1.Faster start|2.New filters", false, APK);
        toMain();
        Dialog dialog = updateDialog();
        assertEquals("New version 2.0", ((TextView) dialog.findViewById(R.id.title_text_view)).getText().toString());
        ListView features = dialog.findViewById(R.id.feature_list);
        // Item 1 is the second feature, without its "2." prefix.
        assertEquals("New filters", features.getAdapter().getItem(1));
        dialog.findViewById(R.id.updateOKButton).performClick();

        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        DownloadManager.Request request = download(downloads);
        assertEquals("http://www.liveapp.example/special/applive-android/live-2.apk",
                shadowOf(request).getUri().toString());
        // the platform downloads the file and reports the download complete
        File apk = new File(shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        // Writes the bytes the server serves at the request's address, so the file matches the
        // release.
        Files.write(apk.toPath(), http().image(shadowOf(request).getUri().toString()));
        complete(request, DownloadManager.STATUS_SUCCESSFUL);
        // A successful, matching download starts an ACTION_VIEW of the file as a package archive,
        // which is the install.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void downloadNotMatchingTheFeedsMd5IsNotInstalled() throws Exception {
        http().setRelease(2, "2.0", "1.Faster start", false, APK);
        toMain();
        updateDialog().findViewById(R.id.updateOKButton).performClick();
        DownloadManager.Request request = download(app.getSystemService(DownloadManager.class));
        File apk = new File(shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        // Bytes from another build, so the digest no longer matches the release.
        Files.write(apk.toPath(), "apk of another build".getBytes());
        complete(request, DownloadManager.STATUS_SUCCESSFUL);
        // Nothing is installed; the mismatch is reported like a failed download.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("The update download failed", toast());
    }

    @Test
    public void failedDownloadIsToasted() {
        http().setRelease(2, "2.0", "1.Faster start", false, APK);
        toMain();
        updateDialog().findViewById(R.id.updateOKButton).performClick();
        // A failed status alone is enough for the failure toast; no file is written.
        complete(download(app.getSystemService(DownloadManager.class)), DownloadManager.STATUS_FAILED);
        assertEquals("The update download failed", toast());
    }

    @Test
    public void skippedVersionIsNotOfferedAgain() {
        http().setRelease(2, "2.0", "1.Faster start", false, APK);
        toMain();
        Dialog dialog = updateDialog();
        // Checking "don't notify" before cancel records the skip for version 2.
        dialog.<android.widget.CheckBox>findViewById(R.id.dont_notify_checkbox).setChecked(true);
        dialog.findViewById(R.id.updateCancelButton).performClick();
        assertFalse(dialog.isShowing());
        // Forgets earlier dialogs, so the final null check sees only dialogs from the next start.
        ShadowDialog.reset();
        // next start
        UpdateManager.getInstance().requestCheck();
        toMain();
        pass(2000);
        // Two seconds later no dialog has appeared: the skipped version 2 is not offered again.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        // A forced release, version 3.
        http().setRelease(3, "3.0", "1.Security fix", true, APK);
        toMain();
        Dialog dialog = updateDialog();
        // A forced update offers Exit instead of Cancel.
        assertEquals("Exit", ((TextView) dialog.findViewById(R.id.updateCancelButton)).getText().toString());
        assertFalse(dialog.findViewById(R.id.dont_notify_checkbox).isShown());
        // A forced dialog cannot be cancelled, and its skip checkbox is hidden.
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
