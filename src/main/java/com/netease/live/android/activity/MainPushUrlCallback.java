/*
 * Handles the push URL result for the main screen. The prompt dialog path is reset first. On
 * success the exit state is saved as false, the URL is stored as the path, and the anchor's first
 * room is opened in the live activity when the URL is non-empty. Every other outcome shows an
 * error resource.
 */
package com.netease.live.android.activity;

import android.text.TextUtils;

import com.netease.live.android.R;
import com.netease.live.android.entity.LoginAnchorRoom;
import com.netease.live.android.helper.LiveExitHelper;
import com.netease.live.android.helper.PromptDialogHelper;
import com.netease.live.android.helper.PushUrlCallback;
import com.netease.live.android.settings.AnchorSession;

/**
 * Stores the push URL and refreshes the cover, or shows an error.
 */
class MainPushUrlCallback implements PushUrlCallback {
    final MainActivity activity;
    MainPushUrlCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, int code, String url, Throwable e) {
        // Clearing the path first means any failure leaves it empty.
        PromptDialogHelper.getInstance().setPath("");
        if (success) {
            // Saved before the URL is checked, so even an empty URL clears the exit state.
            LiveExitHelper.getInstance().saveExitState(false);
            PromptDialogHelper.getInstance().setPath(url);
            // Success with an empty URL is still treated as a network error.
            if (!TextUtils.isEmpty(url)) {
                // The room comes from the session's anchor, not from anything in the callback's
                // arguments.
                LoginAnchorRoom room = AnchorSession.getInstance().getAnchor().getFirstRoom();
                activity.openLiveActivity(room);
            } else {
                activity.showErrorRes(R.string.network_error);
            }
        } else {
            // A positive code is passed on as a string resource id; zero or negative falls back to
            // the network error.
            if (code > 0) {
                activity.showErrorRes(code);
            } else {
                activity.showErrorRes(R.string.network_error);
            }
        }
        // Runs on every path, so the search flag is always cleared.
        activity.isUpdatingRoomName = false;
    }
}
