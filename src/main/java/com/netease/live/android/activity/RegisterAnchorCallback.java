/*
 * Handles the anchor registration check. Success shows the close button and sends message 100 to
 * the activity's handler after 1000 ms, while failure passes every value to onRegisterResult.
 */
package com.netease.live.android.activity;

import android.view.View;

import com.netease.live.android.helper.CheckResultCallback;

class RegisterAnchorCallback implements CheckResultCallback {
    final RegisterAnchorActivity activity;
    RegisterAnchorCallback(RegisterAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String msg, boolean isCache, Throwable e) {
        if (success) {
            activity.closeButton.setVisibility(View.VISIBLE);
            activity.handler.sendEmptyMessageDelayed(100, 1000);
        } else {
            activity.onRegisterResult(success, msg, isCache, e);
        }
    }
}
