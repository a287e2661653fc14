/*
 * Tests that a share's result reaches both the user and an open special page. page() opens a
 * SpecialActivity, and script() lets time pass and then reads the last URL loaded into that page's
 * WebView, which is how the javascript callback the page received is seen. The success test shares
 * through ShareManager once per platform and waits for the platform's entry screen to be started.
 * The failure test starts each entry activity directly with error extras. Each check pairs a toast
 * with a script, so both come from the same result.
 */
package com.netease.live.android.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.netease.live.android.R;
import com.netease.live.android.activity.MainActivity;
import com.netease.live.android.activity.SpecialActivity;
import com.netease.live.android.share.ShareManager;
import com.netease.live.android.wbapi.WBEntryActivity;
import com.netease.live.android.wxapi.WXEntryActivity;
import com.netease.live.android.yxapi.YXEntryActivity;

import org.junit.Test;

/**
 * Share results coming back from WeChat, Weibo and Yixin: a toast, a broadcast that the open
 * special page hands to its script, then the entry screen finishes.
 */
public class ShareResultTest extends CertTest {

    /**
     * Opens the share_live page for room 1001, the same room id that the success test shares.
     */
    SpecialActivity page() {
        return start(new Intent(app, SpecialActivity.class)
                .putExtra("url", "http://live.example/special/share_live/?roomId=1001").putExtra("title", "Share"));
    }

    String script(SpecialActivity page) {
        // Lets queued work run for 50 ms first, so the broadcast reaches the page and the page
        // loads its script before the URL is read.
        pass(50);
        return shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
    }

    @Test
    public void sharesToEachPlatformComeBackToThePage() {
        MainActivity main = start(new Intent(app, MainActivity.class));
        SpecialActivity page = page();
        String[] names = {"WeChat", "Weibo", "Yixin"};
        // Platform codes are paired with the names above by index: 0 with WeChat, 3 with Weibo and
        // 1 with Yixin.
        int[] platforms = {0, 3, 1};
        for (int i = 0; i < platforms.length; i++) {
            ShareManager.getInstance().shareToPlatform(main, platforms[i], 1001,
                    Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888), null, "AnchorOne is live", "Come and watch", true);
            // Waits up to 3000 ms until the share has recorded a started activity; next() then
            // brings that entry screen up.
            until(() -> shadowOf(app).peekNextStartedActivity() != null, 3000);
            Activity entry = next();
            assertEquals(names[i] + " share succeeded", toast());
            assertTrue(entry.isFinishing());
            // The same page is reused in every round, so this reads the newest load, which is
            // onSuccess(0) for each platform.
            assertEquals("javascript:onSuccess(0);", script(page));
        }
    }

    @Test
    public void cancelledAndFailedShares() {
        SpecialActivity page = page();
        // Error code -2 from WeChat is expected to read as a cancel: a cancel toast and
        // onCancel(0) on the page.
        start(new Intent(app, WXEntryActivity.class).putExtra("wxapi_resp_errcode", -2));
        assertEquals("Share cancelled|javascript:onCancel(0);", toast() + "|" + script(page));
        // For Weibo, the response's error message is appended after "Error Message: " in the
        // failure toast.
        start(new Intent(app, WBEntryActivity.class).putExtra("wbapi_resp_errcode", 2).putExtra("wbapi_resp_errmsg", "auth expired"));
        assertEquals("Share failed Error Message: auth expired|javascript:onFail(0);", toast() + "|" + script(page));
        // Without a message extra, the Yixin failure toast is the bare text and the page still
        // gets onFail(0).
        start(new Intent(app, YXEntryActivity.class).putExtra("yxapi_resp_errcode", -4));
        assertEquals("Share failed|javascript:onFail(0);", toast() + "|" + script(page));
    }
}
